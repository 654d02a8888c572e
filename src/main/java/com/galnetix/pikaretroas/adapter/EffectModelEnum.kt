/*
 * Lists the selectable effects, each with a display nickname, drawable, VIP flag and position;
 * ModeEffectAdapter shows them in declaration order, so the numbers in the constant names do not
 * follow the displayed order.
 */
package com.galnetix.pikaretroas.adapter

import com.galnetix.pikaretroas.R

/**
 * position equals each constant's declaration index, from 0 to 9, and EFFECT1 is the only entry
 * with isVip false.
 */
enum class EffectModelEnum(val nickname: String, val drawableId: Int ,val isVip: Boolean,
                           val position: Int
) {
    EFFECT1("还原",R.drawable.mode_effect_ic_ori,false,0),
    EFFECT2("灰白",R.drawable.mode_effect_ic_hb,true,1),
    EFFECT3("港风",R.drawable.mode_effect_ic_gf,true,2),
    EFFECT8("Red",R.drawable.mode_effect_ic_r,true,3),
    EFFECT9("MAX",R.drawable.mode_effect_ic_max,true,4),
    EFFECT6("影视",R.drawable.mode_effect_ic_film,true,5),
    EFFECT7("露光",R.drawable.mode_effect_ic_lg,true,6),
    EFFECT4("电影",R.drawable.mode_effect_ic_m,true,7),
    EFFECT5("暗溪",R.drawable.mode_effect_ic_ax,true,8),
    EFFECT10("CCD",R.drawable.mode_effect_ic_ccd,true,9);
}
