// Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) CSJSplashAd: a rendered splash ad. Its
// view is a plain coloured panel with a skip button; skip or the end of the countdown closes it.
package com.bytedance.sdk.openadsdk

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

class CSJSplashAd internal constructor(private val codeId: String) {
    interface SplashAdListener {
        fun onSplashAdShow(ad: CSJSplashAd?)

        fun onSplashAdClick(ad: CSJSplashAd?)

        fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int)
    }

    private var listener: SplashAdListener? = null
    private var splashView: FrameLayout? = null
    private var secondsLeft = COUNTDOWN_SECONDS
    private val handler = TTAdSdk.mainHandler

    fun setSplashAdListener(listener: SplashAdListener?) {
        this.listener = listener
    }

    /** Adds the ad's view over [container]; the show report follows on the main thread. */
    fun showSplashView(container: ViewGroup?) {
        if (container == null || splashView != null) return
        val context = container.context
        val skip = TextView(context).apply {
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#99000000"))
            setPadding(24, 12, 24, 12)
            setOnClickListener { close(CLOSE_SKIP) }
        }
        val view = FrameLayout(context).apply {
            setBackgroundColor(Color.parseColor("#FF2D6CDF"))
            addView(TextView(context).apply {
                text = "开屏广告 $codeId"
                setTextColor(Color.WHITE)
                textSize = 24f
                setOnClickListener { listener?.onSplashAdClick(this@CSJSplashAd) }
            }, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
            addView(skip, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END
            ).apply { setMargins(0, 48, 48, 0) })
        }
        container.addView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        splashView = view
        handler.post { listener?.onSplashAdShow(this) }
        tick(skip)
    }

    /** Shows the seconds left on the skip button, closing the ad when they run out. */
    private fun tick(skip: TextView) {
        if (splashView == null) return
        if (secondsLeft == 0) {
            close(CLOSE_COUNT_DOWN_OVER)
            return
        }
        skip.text = "跳过 $secondsLeft"
        secondsLeft--
        handler.postDelayed({ tick(skip) }, 1000L)
    }

    private fun close(closeType: Int) {
        val view = splashView ?: return
        splashView = null
        (view.parent as? ViewGroup)?.removeView(view)
        listener?.onSplashAdClose(this, closeType)
    }

    private companion object {
        const val COUNTDOWN_SECONDS = 5
        const val CLOSE_SKIP = 1
        const val CLOSE_COUNT_DOWN_OVER = 2
    }
}
