package com.galnetix.pikaretroas

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galnetix.pikaretroas.databinding.ActivityBaseBinding

/**
 * Sets a shared layout and a window background drawable for every subclass; a subclass that calls
 * setContentView after super.onCreate replaces the layout but keeps the window background.
 */
open class BaseActivity : AppCompatActivity() {
    private val binding by lazy {
        ActivityBaseBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_base))
    }
}
