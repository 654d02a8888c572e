/*
 * Shows a full-width popup with a title and body text that callers fill in before or after
 * showing. It sets no listeners of its own, so showing and dismissing are left to the caller.
 */
package com.galnetix.pikaretroas.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import com.galnetix.pikaretroas.databinding.DialogTipBinding

class TipDialog(context: Context) : PopupWindow(context) {

    private val binding = DialogTipBinding.inflate(LayoutInflater.from(context))

    init {
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The popup takes its own size, not the root's layout params.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    /**
     * Both setters only write into the inflated views, so either can be called any number of
     * times.
     */
    fun setTitle(text: String) {
        binding.titleTv.text = text
    }

    fun setContent(text: String) {
        binding.contentTv.text = text
    }
}
