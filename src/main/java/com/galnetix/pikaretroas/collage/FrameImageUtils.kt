/*
 * Builds the collage templates in code, count by count from 1 to MAX_PHOTOS. For each count it
 * makes six candidate layouts, drops any layout equal to one already kept, and wraps each
 * remaining layout's slots in PhotoItems inside a TemplateItem. A layout is a list of four-float
 * arrays whose values the builders use as left, top, right and bottom fractions of the canvas. The
 * result is ordered by photo count, and within a count the order is columns, rows, grid,
 * transposed grid and the two large-first layouts.
 */
package com.galnetix.pikaretroas.collage

import android.content.Context
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * The collage templates. Every photo count from 1 to MAX_PHOTOS gets its own set, built from a few
 * arrangements of slots (columns, rows, grids, one large photo beside the rest); arrangements that
 * come out the same for a count are kept once.
 */
object FrameImageUtils {

    private const val MAX_PHOTOS = 10

    /** The share of the canvas the first photo of a large-first template takes. */
    private const val LARGE = 0.6f

    /** A fresh list on every call, so the paths set into one list's slots stay out of the next. */
    fun loadFrameImages(context: Context): ArrayList<TemplateItem> {
        val templates = ArrayList<TemplateItem>()
        for (count in 1..MAX_PHOTOS) {
            val layouts = ArrayList<List<FloatArray>>()
            for (layout in listOf(
                columns(count), rows(count), grid(count, false), grid(count, true),
                largeFirst(count, false), largeFirst(count, true)
            )) {
                // Small counts collapse. For 1, all six candidates give one full-canvas slot, so
                // there is one template; for 2, the grid equals the columns and the transposed
                // grid equals the rows, which leaves four.
                if (layouts.none { same(it, layout) }) layouts.add(layout)
            }
            for (layout in layouts) {
                val items = ArrayList<PhotoItem>()
                for (b in layout) items.add(PhotoItem(b[0], b[1], b[2], b[3]))
                templates.add(TemplateItem(items))
            }
        }
        return templates
    }

    private fun same(a: List<FloatArray>, b: List<FloatArray>): Boolean {
        if (a.size != b.size) return false
        // Compares slot by slot, in order, with exact float equality; equal layouts come from the
        // same divisions, so they match exactly.
        return a.indices.all { a[it].contentEquals(b[it]) }
    }

    /** count side-by-side columns of the full height. */
    private fun columns(count: Int): List<FloatArray> =
        (0 until count).map { floatArrayOf(it / count.toFloat(), 0f, (it + 1) / count.toFloat(), 1f) }

    /** count stacked rows of the full width. */
    private fun rows(count: Int): List<FloatArray> =
        (0 until count).map { floatArrayOf(0f, it / count.toFloat(), 1f, (it + 1) / count.toFloat()) }

    /**
     * Nearly square grid filled row by row (column by column when transposed); the last line shares
     * its length among the photos left for it.
     */
    private fun grid(count: Int, transposed: Boolean): List<FloatArray> {
        // Example for 3: perLine is ceil(1.73) = 2 and lines is 2. The first line holds two
        // half-width slots and the last line's single slot takes the full width, giving
        // [0,0,.5,.5], [.5,0,1,.5] and [0,.5,1,1].
        val perLine = ceil(sqrt(count.toDouble())).toInt()
        val lines = ceil(count / perLine.toDouble()).toInt()
        val result = ArrayList<FloatArray>()
        for (line in 0 until lines) {
            // Only the last line can be short, because every earlier line is full.
            val inLine = minOf(perLine, count - line * perLine)
            for (i in 0 until inLine) {
                val a0 = i / inLine.toFloat()
                val a1 = (i + 1) / inLine.toFloat()
                val b0 = line / lines.toFloat()
                val b1 = (line + 1) / lines.toFloat()
                // Transposing swaps the two axes, so the lines become columns.
                result.add(if (transposed) floatArrayOf(b0, a0, b1, a1) else floatArrayOf(a0, b0, a1, b1))
            }
        }
        return result
    }

    /**
     * The first photo takes the left LARGE share of the width (of the height when vertical); the
     * others share the rest in a column (a row).
     */
    private fun largeFirst(count: Int, vertical: Boolean): List<FloatArray> {
        // A single photo has nothing to share the rest with, so it falls back to one full-canvas
        // slot.
        if (count < 2) return columns(count)
        val rest = count - 1
        val result = ArrayList<FloatArray>()
        // Example for 3 side by side: [0,0,.6,1] for the large photo, then [.6,0,1,.5] and
        // [.6,.5,1,1] stacked in the remaining 40 percent.
        result.add(if (vertical) floatArrayOf(0f, 0f, 1f, LARGE) else floatArrayOf(0f, 0f, LARGE, 1f))
        for (i in 0 until rest) {
            val a0 = i / rest.toFloat()
            val a1 = (i + 1) / rest.toFloat()
            result.add(if (vertical) floatArrayOf(a0, LARGE, a1, 1f) else floatArrayOf(LARGE, a0, 1f, a1))
        }
        return result
    }
}
