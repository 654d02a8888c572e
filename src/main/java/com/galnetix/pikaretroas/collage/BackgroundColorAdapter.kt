/*
 * Shows each file in the backgroundColor assets folder as a list item and highlights the item at
 * selectedindex with the theme color. Each bind decodes its asset again. A tap stores the
 * position, passes the decoded drawable to the listener, then redraws every row so that only the
 * new choice stays highlighted.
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

class BackgroundColorAdapter(context: Context, bgClickListener: OnBGColorClickListener) : RecyclerView.Adapter<BackgroundColorAdapter.BackgroundColorHolder>() {

    /**
     * Starts at 0, so the first item is highlighted before any tap.
     */
    var selectedindex = 0

    var mContext: Context = context
    var bgListener: OnBGColorClickListener = bgClickListener

    /**
     * The file names are read once at construction, and an empty folder gives zero items.
     */
    var mImages: Array<String> = context.assets.list("backgroundColor")

    class BackgroundColorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img_frame: ImageView = itemView.findViewById(R.id.img_frame)
        var ll_itemframe: LinearLayout = itemView.findViewById(R.id.ll_itemframe)
    }

    // create a new view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundColorHolder {
        // create a new view
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_frame, parent, false)
        return BackgroundColorHolder(view)
    }

    override fun getItemCount(): Int {
        return mImages.size
    }

    // binds the selectedData in the list to the view
    override fun onBindViewHolder(holder: BackgroundColorHolder, position: Int) {
        // The stream is closed by use, and createFromStream can return null for a file it cannot
        // decode.
        val drawable = mContext.assets.open("backgroundColor" + "/" + mImages[position]).use { stream ->
            Drawable.createFromStream(stream, null)
        }
        holder.img_frame.setImageDrawable(drawable)
        // Both branches set a color because a reused holder keeps the background from its last
        // item.
        if (selectedindex == position) {
            holder.ll_itemframe.setBackgroundColor(mContext.resources.getColor(R.color.theme))
        } else {
            holder.ll_itemframe.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
        }

        holder.img_frame.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The position was captured at bind time, and the full refresh below rebinds every
                // row with fresh listeners.
                selectedindex = position
                // A file that failed to decode still becomes the selection, but the listener is
                // not told about it.
                if (drawable != null) bgListener.onBGColorClick(drawable)
                notifyDataSetChanged()
            }
        })
    }

    interface OnBGColorClickListener {
        fun onBGColorClick(drawable: Drawable)
    }
}
