/*
 * Shows a list of photo files and, while manage mode is on, lets the user pick some of them. The
 * picks live in chosenList, which the adapter edits in place, so the caller that passed it in sees
 * every toggle. Binding draws a shadow over each row in manage mode and a tick on each chosen
 * file.
 */
package com.galnetix.pikaretroas.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galnetix.pikaretroas.databinding.ItemPhotoBinding

import java.io.File

/**
 * Membership in chosenList uses File equality, so a file counts as chosen whenever an equal path
 * is in the list.
 */
class PhotosAdapter(private val list: List<File> ,
                    private val chosenList:MutableList<File>
): RecyclerView.Adapter<PhotosAdapter.ItemViewHolder>() {

    // when set, clicking a photo toggles whether it is chosen
    var isManageMode=false

    inner class ItemViewHolder(val binding: ItemPhotoBinding
    ): RecyclerView.ViewHolder(binding.root){
        init {
            binding.root.setOnClickListener {
                // Outside manage mode a tap neither changes chosenList nor refreshes the row.
                if(!isManageMode)return@setOnClickListener
                if(chosenList.contains(list[adapterPosition]))
                    chosenList.remove(list[adapterPosition])
                else chosenList.add(list[adapterPosition])
                notifyItemChanged(adapterPosition)
            }
        }}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding=ItemPhotoBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.binding.imgIv.setImageURI(Uri.fromFile(list[position]))
        // isManageMode is read only while binding, so changing it leaves the shadows of rows
        // already bound unchanged until those rows are rebound.
        holder.binding.shadowV.visibility= if(isManageMode) View.VISIBLE else View.GONE
        holder.binding.tickIv.visibility= if(chosenList.contains(list[position])) View.VISIBLE
                                                                            else View.GONE
    }

}
