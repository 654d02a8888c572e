/*
 * A plain holder: the four bounds are fixed at construction, while imagePath alone can change as
 * photos are placed.
 */
package com.galnetix.pikaretroas.collage

/**
 * One photo slot of a template. left/top/right/bottom place it in the canvas as fractions of the
 * canvas width and height (0..1); imagePath is the photo shown there, null while the slot is empty.
 */
class PhotoItem(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    var imagePath: String? = null
}
