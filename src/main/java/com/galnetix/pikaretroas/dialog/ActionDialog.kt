/*
 * Shows a full-width popup that sends the user to this app's page in system settings, with a close
 * button and a title the caller can set. The popup only sizes and wires itself here; the caller
 * decides where and when it appears.
 */
package com.galnetix.pikaretroas.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import com.galnetix.pikaretroas.databinding.DialogActionBinding

// 弹出框：引导用户前往应用详情设置页开启权限
class ActionDialog(context: Context) : PopupWindow(context) {

    private val binding = DialogActionBinding.inflate(LayoutInflater.from(context))

    init {
        // Full width, height of the content.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The popup takes its own size, not the root's layout params.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        contentView = binding.root
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.btnEnable.setOnClickListener {
            // The package URI points the settings screen at this app, and NEW_TASK lets the launch
            // work even when context is not an Activity.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data= Uri.fromParts("package", context.packageName, null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }


    /**
     * Only changes the title text view, so it can be called before or after the popup is shown.
     */
    fun setTitle(text: String) {
        binding.titleTv.text = text
    }
}
