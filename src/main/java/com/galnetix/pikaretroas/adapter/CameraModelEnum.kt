/*
 * Lists the selectable camera modes, each pairing a display nickname with a drawable, a VIP flag
 * and a list position; ModeCameraAdapter shows them in declaration order and hands the tapped
 * constant to the camera activity.
 */
package com.galnetix.pikaretroas.adapter

import com.galnetix.pikaretroas.R

/**
 * position equals each constant's declaration index, from 0 to 13, and GF9 is the only entry with
 * isVip false.
 */
enum class CameraModelEnum(val nickname: String, val drawableId: Int,
                           val isVip: Boolean, val position: Int
) {
    GF9("Black H",R.drawable.mode_camera_1,false,0),
    R5A("R5A",R.drawable.mode_camera_2,true,1),
    QL17("LOMO",R.drawable.mode_camera_3,true,2),
    MINI7C("CR 90",R.drawable.mode_camera_4,true,3),
    MINI11("ES 30",R.drawable.mode_camera_5,true,4),
    MINI90("INS 100",R.drawable.mode_camera_6,true,5),
    X100V("RETRO 1",R.drawable.mode_camera_7,true,6),
    MP("NK X",R.drawable.mode_camera_8,true,7),
    MINI8("GX 70",R.drawable.mode_camera_9,true,8),
    MINI9("MIX",R.drawable.mode_camera_10,true,9),
    MINI14("MINI10",R.drawable.mode_camera_11,true,10),
    MINI12("STE 30",R.drawable.mode_camera_12,true,11),
    MINI13("TAX",R.drawable.mode_camera_13,true,12),
    MINI10("CR 80",R.drawable.mode_camera_14,true,13);
}
