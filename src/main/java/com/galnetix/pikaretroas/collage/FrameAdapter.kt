/*
 * Shows the collage templates as small previews drawn in code rather than loaded from images. Each
 * bind draws a fresh square from the template's photo item fractions and colours the frame from
 * the template's own selected flag. The adapter keeps no selection of its own, so the click
 * listener has to update the flags and refresh the list.
 */
package com.galnetix.pikaretroas.collage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnetix.pikaretroas.R
import com.galnetix.pikaretroas.databinding.ItemFrameBinding

/**
 * The template row: each item shows a preview drawn from its photo bounds; the selected template is
 * marked in the theme colour. A click hands the template to the listener, which moves the selection.
 */
class FrameAdapter(
    context: Context,
    private val templates: ArrayList<TemplateItem>,
    private val frameListener: OnFrameClickListener
) : RecyclerView.Adapter<FrameAdapter.FrameHolder>() {

    private val mContext: Context = context
    /**
     * Side of the square preview in pixels, from ImageUtils.pxFromDp(56) truncated to an int.
     */
    private val previewSize = ImageUtils.pxFromDp(context, 56f).toInt()

    class FrameHolder(val binding: ItemFrameBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameHolder {
        return FrameHolder(ItemFrameBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = templates.size

    override fun onBindViewHolder(holder: FrameHolder, position: Int) {
        val templateItem = templates[position]
        // A new bitmap is drawn on every bind, including for a recycled holder.
        holder.binding.imgFrame.setImageBitmap(drawPreview(templateItem))
        holder.binding.llItemframe.setBackgroundColor(
            mContext.resources.getColor(if (templateItem.selected) R.color.theme else R.color.transparent)
        )
        holder.binding.imgFrame.setOnClickListener {
            frameListener.onFrameClick(templateItem)
        }
    }

    /** Grey slots on a white square, a thin gap between them. */
    private fun drawPreview(templateItem: TemplateItem): Bitmap {
        val bitmap = Bitmap.createBitmap(previewSize, previewSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.GRAY
        // Each rect is shrunk by gap on all four sides, so neighbouring slots end 2 gaps apart.
        // For a 168 px preview the gap is 6 px, and a slot from 0.5 to 1 spans 90 to 162.
        val gap = previewSize / 28f
        for (item in templateItem.photoItemList) {
            canvas.drawRect(
                item.left * previewSize + gap, item.top * previewSize + gap,
                item.right * previewSize - gap, item.bottom * previewSize - gap, paint
            )
        }
        return bitmap
    }

    interface OnFrameClickListener {
        fun onFrameClick(templateItem: TemplateItem)
    }
}
