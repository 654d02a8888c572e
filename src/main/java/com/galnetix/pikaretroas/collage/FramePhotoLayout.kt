/*
 * Places a template's photos on a canvas and renders the result. build must come first: it fixes
 * the canvas size, output scale, space and corner, then creates one SlotView per PhotoItem, loads
 * its photo and sizes it with slotParams. On-screen drawing and createImage both go through
 * slotBounds and drawPhoto, so the saved bitmap matches the view multiplied by outputScale. The
 * PhotoItems belong to the caller's list, and instance state saves and restores only their image
 * paths.
 */
package com.galnetix.pikaretroas.collage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import java.io.File
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The collage canvas: one view per photo item of a template, each placed into the item's bounds
 * (fractions of the canvas) inset by the space, its photo centre-cropped and its corners rounded.
 */
class FramePhotoLayout(context: Context, private val photoItems: ArrayList<PhotoItem>) : FrameLayout(context) {

    /**
     * Canvas size in view pixels; it stays zero until build, and every slot bound depends on it.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Output pixels per view pixel, used by createImage and to size photo decoding.
     */
    private var outputScale = 1f
    private var space = 0f
    private var corner = 0f
    /**
     * In the same order as photoItems, one view per item, filled by build.
     */
    private val slotViews = ArrayList<SlotView>()

    /** Creates the photo views for a canvas of width x height and lays them out. */
    fun build(width: Int, height: Int, outputScale: Float, space: Float, corner: Float) {
        viewWidth = width
        viewHeight = height
        this.outputScale = outputScale
        this.space = space
        this.corner = corner
        // Clearing first makes a second build replace the slots instead of adding to them.
        removeAllViews()
        slotViews.clear()
        for (item in photoItems) {
            val view = SlotView(context, item)
            view.loadImage()
            slotViews.add(view)
            addView(view, slotParams(item))
        }
    }

    /** Lays the photos out again with another space and corner radius. */
    fun setSpace(space: Float, corner: Float) {
        // Photos are not decoded again, so their sample size stays what build chose; setting
        // layoutParams requests a new layout.
        this.space = space
        this.corner = corner
        for (view in slotViews) {
            view.layoutParams = slotParams(view.item)
            view.invalidate()
        }
    }

    /** The collage at the output scale: the photos on a transparent bitmap. */
    fun createImage(): Bitmap {
        // Example: a 540 x 720 canvas at scale 2 gives 1080 x 1440. Rounding and the floor of 1
        // keep a zero-size canvas from making createBitmap fail.
        val bitmap = Bitmap.createBitmap(
            max(1, (viewWidth * outputScale).roundToInt()),
            max(1, (viewHeight * outputScale).roundToInt()),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        for (view in slotViews) {
            // Slots without a photo are skipped and stay transparent in the output.
            val photo = view.photo ?: continue
            val bounds = slotBounds(view.item)
            val dst = RectF(
                bounds.left * outputScale, bounds.top * outputScale,
                bounds.right * outputScale, bounds.bottom * outputScale
            )
            // Bounds and corner are both multiplied by outputScale, so the output is the on-screen
            // layout scaled up.
            drawPhoto(canvas, photo, dst, corner * outputScale)
        }
        return bitmap
    }

    fun saveInstanceState(outState: Bundle) {
        // An empty string stands for a slot without a photo, and restore turns it back into null.
        outState.putStringArrayList(KEY_PATHS, ArrayList(photoItems.map { it.imagePath ?: "" }))
    }

    /** Puts the saved photos back into the slots they were in and shows them. */
    fun restoreInstanceState(savedInstanceState: Bundle) {
        val paths = savedInstanceState.getStringArrayList(KEY_PATHS) ?: return
        // Paths are matched to slots by index. With a different slot count only the shared prefix
        // is restored, and the other slots keep their current paths.
        for (i in 0 until minOf(paths.size, photoItems.size)) {
            photoItems[i].imagePath = paths[i].ifEmpty { null }
        }
        // Only existing slot views are reloaded, so build has to run before this.
        for (view in slotViews) {
            view.loadImage()
            view.invalidate()
        }
    }

    /** The item's bounds in canvas pixels, inset by the space on every side. */
    private fun slotBounds(item: PhotoItem): RectF {
        // Example: with width 1000, space 10 and an item from 0.5 to 1, the slot runs from 510 to
        // 990.
        val rect = RectF(
            item.left * viewWidth + space, item.top * viewHeight + space,
            item.right * viewWidth - space, item.bottom * viewHeight - space
        )
        // A space wider than half a slot would invert it; the clamp leaves a zero-size slot, which
        // drawPhoto skips.
        if (rect.right < rect.left) rect.right = rect.left
        if (rect.bottom < rect.top) rect.bottom = rect.top
        return rect
    }

    private fun slotParams(item: PhotoItem): LayoutParams {
        val bounds = slotBounds(item)
        // Size and margins are rounded separately, so neighbouring slots can differ by a pixel.
        val params = LayoutParams(bounds.width().roundToInt(), bounds.height().roundToInt())
        params.leftMargin = bounds.left.roundToInt()
        params.topMargin = bounds.top.roundToInt()
        return params
    }

    /** Draws photo centre-cropped into dst with corners of the given radius. */
    private fun drawPhoto(canvas: Canvas, photo: Bitmap, dst: RectF, radius: Float) {
        if (dst.width() <= 0f || dst.height() <= 0f) return
        // Cover scaling: the larger ratio fills dst in both directions, and the centring offset
        // crops the overflow equally from both sides. Example: a 1000 x 500 photo drawn into 200 x
        // 200 scales by 0.4 to 400 x 200 and shifts 100 px left.
        val scale = max(dst.width() / photo.width, dst.height() / photo.height)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(
            dst.left + (dst.width() - photo.width * scale) / 2f,
            dst.top + (dst.height() - photo.height * scale) / 2f
        )
        // The photo is painted only where the rounded rect is drawn, which both crops it to dst
        // and rounds its corners.
        val shader = BitmapShader(photo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(matrix)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.shader = shader
        canvas.drawRoundRect(dst, radius, radius, paint)
    }

    private inner class SlotView(context: Context, val item: PhotoItem) : View(context) {
        var photo: Bitmap? = null

        /** Decodes the item's photo, sampled down to about the size it takes in the saved image. */
        fun loadImage() {
            val path = item.imagePath
            // A missing path, or a path that is not a file, clears the photo, so restoring an
            // empty slot blanks it.
            if (path.isNullOrEmpty() || !File(path).isFile) {
                photo = null
                return
            }
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // The first pass reads only the size; the file is opened again for the real decode.
            File(path).inputStream().use { BitmapFactory.decodeStream(it, null, options) }
            val bounds = slotBounds(item)
            val wanted = max(1f, max(bounds.width(), bounds.height()) * outputScale)
            var sample = 1
            // The sample doubles while the halved longest side still reaches wanted, so the
            // decoded photo stays at least that large. Example: 4000 x 3000 with wanted 1000 gives
            // sample 4 and about 1000 x 750. An unreadable size is negative and keeps sample at 1.
            while (max(options.outWidth, options.outHeight) / (sample * 2) >= wanted) sample *= 2
            options.inJustDecodeBounds = false
            options.inSampleSize = sample
            // The result is null when the file is not an image, and the slot then draws nothing.
            photo = File(path).inputStream().use { BitmapFactory.decodeStream(it, null, options) }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val bitmap = photo ?: return
            // Draws in the view's own coordinates with the unscaled corner, the same shape
            // createImage draws before scaling.
            drawPhoto(canvas, bitmap, RectF(0f, 0f, width.toFloat(), height.toFloat()), corner)
        }
    }

    private companion object {
        const val KEY_PATHS = "FramePhotoLayout.paths"
    }
}
