/*
 * Shows a consent dialog with a text body holding two tappable links that open ProtocolActivity.
 * Back and outside taps do nothing, leaving the two buttons as the way forward. Refusing finishes
 * the launching activity, and accepting stores the acceptance flag and calls its init.
 */
package com.galnetix.pikaretroas.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog

import com.galnetix.pikaretroas.FileUtils
import com.galnetix.pikaretroas.LauncherActivity
import com.galnetix.pikaretroas.ProtocolActivity
import com.galnetix.pikaretroas.databinding.DialogProtocolBinding

class ProtocolDialog(context: Context) : AppCompatDialog(context){
    private val binding = DialogProtocolBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val attributes = window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = attributes

        // Both buttons cast context to LauncherActivity, so the dialog must be built with that
        // activity as its context.
        binding.refuseBtn.setOnClickListener {
            (context as LauncherActivity).finish()
        }
        binding.acceptBtn.setOnClickListener {
            // The flag is saved first, so the acceptance is already stored when init runs.
            FileUtils.putBooleanValue(FileUtils.HAVE_PROTOCOL_ACCEPTED, true)
            (context as LauncherActivity).init()
        }

        val builder = SpannableStringBuilder().apply {
            append("感谢您选择皮咔相机。 为使用我们的产品与服务，您应当仔细阅读并遵守")
            // Each span starts at the length before its title is appended and ends at the length
            // after, so it covers exactly the six characters of the bracketed title.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended beside it, such as 和, outside the link.
            val type1Start = length
            append("《用户协议》")
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ProtocolActivity.forward(context, 1)
                }
            }, type1Start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("和")
            val type2Start = length
            append("《隐私政策》")
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ProtocolActivity.forward(context, 2)
                }
            }, type2Start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("。\n")
            append("\n使用本软件过程中，需要您授权以下权限保证正常功能使用：\n")
            append("\n1，读取和写入存储——用于导入手机图片，并保存拍照后的图片。\n")
            append("\n2，需要访问您的相机，用于帮助您拍摄照片\n")
            append("\n3，需要访问您的加速度传感器权限，用于帮助您拍摄照片，设置横竖屏的功能\n")
        }

        binding.contentTv.text = builder
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        binding.contentTv.movementMethod = LinkMovementMethod.getInstance()
    }
}
