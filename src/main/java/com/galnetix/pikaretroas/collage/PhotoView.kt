/*
 * Records finger strokes as Paths and draws them in red over what lies beneath. onTouchEvent
 * starts a new path on each down and extends the last one on move and up, then invalidates so
 * onDraw repaints every stroke. getImage replays the same paths with the same paint onto a new
 * bitmap enlarged by a factor, such as the one from ImageUtils.calculateOutputScaleFactor.
 */
package com.galnetix.pikaretroas.collage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The drawing layer over the collage: each finger stroke stays as a line; getImage gives the strokes
 * alone, at a scale, on a transparent bitmap.
 */
class PhotoView(context: Context) : View(context) {

    private val strokes = ArrayList<Path>()
    /**
     * One paint serves both the screen and getImage, so saved strokes match shown ones; its width
     * is in pixels and grows with the getImage scale.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = ImageUtils.pxFromDp(context, 4f)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> strokes.add(Path().apply { moveTo(event.x, event.y) })
            // lastOrNull covers a move or up that arrives with no stroke started; other actions go
            // to View's default handling.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> strokes.lastOrNull()?.lineTo(event.x, event.y)
            else -> return super.onTouchEvent(event)
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (stroke in strokes) canvas.drawPath(stroke, paint)
    }

    fun getImage(scale: Float): Bitmap? {
        // max(1, ...) keeps the bitmap at least 1 x 1, since createBitmap rejects a zero size, as
        // for a view not laid out yet; a 400 x 300 view at scale 2 gives 800 x 600.
        val bitmap = Bitmap.createBitmap(
            max(1, (width * scale).roundToInt()),
            max(1, (height * scale).roundToInt()),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Scaling the canvas maps view coordinates onto the larger bitmap, and the stroke width
        // grows by the same factor.
        canvas.scale(scale, scale)
        for (stroke in strokes) canvas.drawPath(stroke, paint)
        return bitmap
    }
}
