/*
 * Shows every EffectModelEnum entry as a row and keeps one row marked as chosen through
 * chosenPosition. Tapping an unchosen row refreshes the old and new rows, moves chosenPosition and
 * reports the new effect to the hosting activity. onBindViewHolder then marks only the chosen
 * row's name as selected.
 */
package com.galnetix.pikaretroas.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galnetix.pikaretroas.PikaCameraActivity
import com.galnetix.pikaretroas.databinding.ItemModeEffectBinding

/**
 * context must be a PikaCameraActivity, since clicks cast it to that type; chosenPosition names
 * the row shown as chosen at start.
 */
class ModeEffectAdapter(private val context: Context,
                        private var chosenPosition: Int
): RecyclerView.Adapter<ModeEffectAdapter.ItemViewHolder>() {
    private val list=EffectModelEnum.values()

    inner class ItemViewHolder(val binding: ItemModeEffectBinding
    ): RecyclerView.ViewHolder(binding.root){
        init {
            binding.root.setOnClickListener {
                // Tapping the chosen row does nothing. For example, with row 0 chosen, tapping row
                // 3 refreshes rows 0 and 3, sets chosenPosition to 3 and passes EFFECT8 to
                // setEffect.
                if(adapterPosition!=chosenPosition){
                    // The old row is notified before chosenPosition is overwritten, because after
                    // that its index is gone.
                    notifyItemChanged(chosenPosition)
                    notifyItemChanged(adapterPosition)
                    chosenPosition =adapterPosition
                    (context as PikaCameraActivity).setEffect(list[adapterPosition])
                }
            }
        }}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding=
            ItemModeEffectBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.binding.imgIv.setImageResource(list[position].drawableId)
        holder.binding.nameTv.setText(list[position].nickname)
        holder.binding.nameTv.isSelected=position==chosenPosition
    }

}
