/*
 * Shows a profile-style screen whose buttons go back, show a contact message in a dialog, open
 * ProtocolActivity with the argument 2, or open FeedActivity. Other screens open it through the
 * companion forward.
 */
package com.galnetix.pikaretroas

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galnetix.pikaretroas.databinding.ActivityMeBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MeActivity:BaseActivity() {
    private val binding by lazy {
        ActivityMeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.backIv.setOnClickListener {
            finish()
        }

        binding.contactBtn.setOnClickListener {
            MaterialAlertDialogBuilder(this).apply {
                setMessage("邮箱：support@retroapp.example")
                create()
            }.show()
        }

        binding.privacyBtn.setOnClickListener {
            // The value 2 is handed unchanged to ProtocolActivity.forward.
            ProtocolActivity.forward(this,2)
        }

        binding.feedbackBtn.setOnClickListener {
            FeedActivity.forward(this)
        }
    }

    companion object{
        /**
         * Starts MeActivity with a plain explicit Intent and no extra flags or data.
         */
        fun forward(context: Context){
            context.startActivity(Intent(context,MeActivity::class.java))
        }
    }
}
