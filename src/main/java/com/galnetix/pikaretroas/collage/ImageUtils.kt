/*
 * Two size helpers: one turns dp into pixels by the display density, the other gives the factor
 * that scales a canvas so its longer side reaches the saved collage size.
 */
package com.galnetix.pikaretroas.collage

import android.content.Context
import kotlin.math.max

object ImageUtils {

    /** The longer side, in pixels, a saved collage gets whatever the size of the screen canvas. */
    private const val OUTPUT_SIZE = 1440f

    /**
     * Example: at density 3.0, 4 dp gives 12 px.
     */
    fun pxFromDp(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    /**
     * The factor that brings a canvas of width x height to OUTPUT_SIZE on its longer side, so the
     * saved image has a usable resolution on small and large screens alike. A canvas not laid out
     * yet (0 wide or high) keeps scale 1.
     */
    fun calculateOutputScaleFactor(width: Int, height: Int): Float {
        // Example: a 1080 x 1920 canvas gives 1440 / 1920 = 0.75, a 720 x 480 one gives 2.0.
        val longer = max(width, height)
        if (longer <= 0) return 1.0f
        return OUTPUT_SIZE / longer
    }
}
