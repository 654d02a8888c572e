/*
 * Lists the images under assets/background as tappable thumbnails in a RecyclerView. Each bind
 * opens and decodes the asset again and colours the item's frame by comparing its position with
 * selectedindex. A tap records the position, hands the decoded drawable to the listener and
 * rebinds every item so the highlight moves; an unreadable folder gives an empty list.
 */
package com.galnetix.pikaretroas.collage

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.galnetix.pikaretroas.R

/**
 * The background images: one item per image in assets/background, the picked one marked in the
 * theme colour; a click hands its drawable to the listener.
 */
class BackgroundAdapter(context: Context, bgClickListener: OnBGClickListener) : RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder>() {

    /** Highlighted position; none until an image is picked. */
    var selectedindex = -1

    var mContext: Context = context
    var bgListener: OnBGClickListener = bgClickListener

    /** Asset file names under background, in list order. */
    var mImages: Array<String> = context.assets.list("background") ?: arrayOf()

    class BackgroundHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img_frame: ImageView = itemView.findViewById(R.id.img_frame)
        var ll_itemframe: LinearLayout = itemView.findViewById(R.id.ll_itemframe)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_frame, parent, false)
        return BackgroundHolder(view)
    }

    override fun getItemCount(): Int {
        return mImages.size
    }

    override fun onBindViewHolder(holder: BackgroundHolder, position: Int) {
        // The asset is decoded again on every bind, on the main thread, and the stream is closed
        // by use; a file that is not an image gives a null drawable.
        val drawable = mContext.assets.open("background" + "/" + mImages[position]).use {
            Drawable.createFromStream(it, null)
        }
        holder.img_frame.setImageDrawable(drawable)
        if (selectedindex == position) {
            holder.ll_itemframe.setBackgroundColor(mContext.resources.getColor(R.color.theme))
        } else {
            holder.ll_itemframe.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
        }
        holder.img_frame.setOnClickListener {
            selectedindex = position
            // A null drawable still moves the highlight but tells the listener nothing.
            if (drawable != null) bgListener.onBGClick(drawable)
            // Every item is rebound, since both the old and the new highlighted items must change
            // colour.
            notifyDataSetChanged()
        }
    }

    interface OnBGClickListener {
        fun onBGClick(drawable: Drawable)
    }
}
