/*
 * Shows one of two fixed texts, the privacy policy or the user agreement, chosen by the int extra
 * that forward puts in the launching intent; the back icon only finishes the screen.
 */
package com.galnetix.pikaretroas

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galnetix.pikaretroas.databinding.ActivityProtocolBinding

/**
 * Shows the user agreement (type 1) or the privacy policy (type 2).
 */
class ProtocolActivity : BaseActivity() {
    private val binding by lazy { ActivityProtocolBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backIv.setOnClickListener { finish() }
        // Only 2 picks the privacy policy. A missing extra defaults to 1, and every other value
        // also shows the user agreement.
        if (intent.getIntExtra(TYPE, 1) == 2) {
            binding.titleTv.text = "隐私政策"
            binding.contentTv.text = "皮咔相机仅在您授权后访问相机与相册，用于拍摄、导入和保存图片。" +
                    "图片特效处理时，所选图片会发送至图片处理服务，处理完成后不会保留。" +
                    "我们不会收集与功能无关的个人信息。"
        } else {
            binding.titleTv.text = "用户协议"
            binding.contentTv.text = "欢迎使用皮咔相机。使用本软件即表示您同意遵守本协议。" +
                    "您应合法使用拍照、拼图、裁剪及特效功能，不得用于侵犯他人权益的用途。" +
                    "因网络或第三方服务造成的功能中断，我们将尽力恢复。"
        }
    }

    companion object {
        private const val TYPE = "TYPE"

        fun forward(context: Context, type: Int) {
            val intent = Intent(context, ProtocolActivity::class.java)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
        }
    }
}
