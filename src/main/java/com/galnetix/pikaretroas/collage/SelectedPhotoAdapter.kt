/*
 * Binds a list of picked image paths into a RecyclerView, each row showing the photo and a delete
 * button. The adapter holds the caller's list by reference and never changes it itself. Removal
 * belongs to the delete listener, which must notify the adapter after changing the list, or the
 * rows and the list go out of step.
 */
package com.galnetix.pikaretroas.collage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galnetix.pikaretroas.R
import java.io.File

/**
 * The strip of picked photos; each item's delete button hands its path to the listener, which
 * removes it from the list and refreshes.
 */
class SelectedPhotoAdapter(
    private val paths: ArrayList<String>,
    private val deleteListener: OnDeleteButtonClickListener
) : RecyclerView.Adapter<SelectedPhotoAdapter.SelectedPhotoHolder>() {

    /**
     * Both child views are looked up once per holder, so binding only sets content.
     */
    class SelectedPhotoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectedImage: ImageView = itemView.findViewById(R.id.selectedImage)
        val deleteView: ImageView = itemView.findViewById(R.id.deleteView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedPhotoHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_selected_photo, parent, false)
        return SelectedPhotoHolder(view)
    }

    override fun getItemCount(): Int = paths.size

    override fun onBindViewHolder(holder: SelectedPhotoHolder, position: Int) {
        val path = paths[position]
        Glide.with(holder.selectedImage).load(File(path)).centerCrop().into(holder.selectedImage)
        // The click passes the path captured at bind time rather than a position; if the same path
        // appears twice the listener gets no way to tell the rows apart.
        holder.deleteView.setOnClickListener {
            deleteListener.onDeleteButtonClick(path)
        }
    }

    interface OnDeleteButtonClickListener {
        fun onDeleteButtonClick(str: String)
    }
}
