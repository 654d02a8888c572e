/*
 * Scales a bitmap with filtering to an exact size and clamps each side to at least 1, so a zero or
 * negative size, such as that of an unmeasured view, still gives a bitmap instead of an exception
 * from createScaledBitmap.
 */
package com.galnetix.pikaretroas.collage

import android.graphics.Bitmap
import kotlin.math.max

object AndroidUtils {

    /** A copy of bitmap scaled (filtered) to width x height; sizes below 1 become 1. */
    fun resizeImageToNewSize(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        return Bitmap.createScaledBitmap(bitmap, max(1, width), max(1, height), true)
    }
}
