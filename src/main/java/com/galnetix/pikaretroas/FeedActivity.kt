/*
 * Feedback screen that rejects empty input with a toast and otherwise shows a thank-you toast and
 * closes; the typed text is not used beyond that check.
 */
package com.galnetix.pikaretroas

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galnetix.pikaretroas.databinding.ActivityFeedBinding

class FeedActivity : AppCompatActivity() {

    companion object {

        /**
         * Starts the screen with no extras, since nothing is read from the intent.
         */
        fun forward(context: Context) {
            context.startActivity(Intent(context, FeedActivity::class.java))
        }
    }

    private val binding by lazy { ActivityFeedBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backIv.setOnClickListener { finish() }
        binding.commitBtn.setOnClickListener {
            val inputText = binding.contentEt.text
            // Whitespace-only input such as two spaces is not empty and passes this check.
            if (inputText.isNullOrEmpty()) {
                Toast.makeText(this, "内容不能空，请重新提交", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            Toast.makeText(this, "提交成功，感谢您的反馈", Toast.LENGTH_LONG).show()
            finish()
        }
    }
}
