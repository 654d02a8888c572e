/*
 * Feeds a list of drawable resource ids to the banner library, inflating one item layout per page
 * and showing that page's image in it.
 */
package com.galnetix.pikaretroas.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galnetix.pikaretroas.databinding.ItemHomeBannerBinding
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(list: List<Int>) :
    BannerAdapter<Int, HomeBannerAdapter.ItemViewHolder>(list) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        val binding=ItemHomeBannerBinding.inflate(LayoutInflater.from(parent?.context),parent,false)
        return ItemViewHolder(binding)
    }

    override fun onBindView(holder: ItemViewHolder?, data: Int?, position: Int, size: Int) {
        // A null id makes requireNotNull throw IllegalArgumentException, while a null holder
        // simply skips the bind.
        holder?.binding?.imgIv?.setImageResource(requireNotNull(data))
    }

    inner class ItemViewHolder(val binding: ItemHomeBannerBinding)
        : RecyclerView.ViewHolder(binding.root)
}
