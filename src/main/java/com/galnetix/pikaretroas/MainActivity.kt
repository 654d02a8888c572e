/*
 * Shows the home_banner_j drawable in showImgV as a copy drawn onto a new ARGB_8888 bitmap.
 * startAnimation runs a linear ValueAnimator from 0 to 1 that repeats forever, reversing each
 * pass, and on every frame turns the progress into a sine-shaped angle.
 */
package com.galnetix.pikaretroas

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import com.galnetix.pikaretroas.databinding.ActivityMainBinding
import kotlin.math.PI
import kotlin.math.sin

class MainActivity : AppCompatActivity() {
    private val binding:ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * One pass lasts 800 ms, so with REVERSE a full 0→1→0 swing takes 1600 ms.
     */
    private val shakeDuration = 800L  // 摇头动画时间
    private val shakeAmplitude = 20f // 摇头角度
    private val shakeCount = 50       // 摇头个数

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val result = BitmapFactory.decodeResource(resources, R.drawable.home_banner_j)
        // 创建可变的Bitmap并绘制原图
        val mutableBitmap = Bitmap.createBitmap(result.width, result.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mutableBitmap)
        canvas.drawBitmap(result, 0f, 0f, Paint())
        binding.showImgV.setImageBitmap(mutableBitmap)
    }

    fun startAnimation(){
        val shake = ValueAnimator.ofFloat(0f, 1f).apply {
            // 设置动画时间
            duration = shakeDuration

            // 设置动画效果
            interpolator = LinearInterpolator()

            // 重复执行
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE

            // 添加动画监听
            addUpdateListener {
                // sin(progress·π)·20 gives 0 at progress 0 or 1 and 20 at 0.5, so the angle peaks
                // mid-pass and never goes negative.
                val progress = it.animatedValue as Float
                // 计算偏移量，未应用到视图
                val offset = sin(progress * PI) * shakeAmplitude
            }
        }
        shake.start()
    }
}
