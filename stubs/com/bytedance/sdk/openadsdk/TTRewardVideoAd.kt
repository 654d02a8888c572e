// Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) TTRewardVideoAd: a loaded reward video.
// Showing it covers the activity with a plain panel and reports show, video complete, reward
// arrived and close, in that order, on the main thread.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager

class TTRewardVideoAd internal constructor(private val codeId: String) {
    interface RewardAdInteractionListener {
        fun onAdShow()

        fun onAdVideoBarClick()

        fun onAdClose()

        fun onVideoComplete()

        fun onVideoError()

        fun onRewardVerify(b: Boolean, i: Int, s: String, i1: Int, s1: String)

        fun onRewardArrived(b: Boolean, i: Int, bundle: Bundle)

        fun onSkippedVideo()
    }

    private var listener: RewardAdInteractionListener? = null
    private var shown = false
    private var destroyed = false

    /** Destroying the ad keeps it from being shown (again). */
    val mediationManager: MediationRewardManager = object : MediationRewardManager {
        override fun destroy() {
            destroyed = true
        }
    }

    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener?) {
        this.listener = listener
    }

    /** Plays the video over [activity]; an ad plays once, and not after destroy. */
    fun showRewardVideoAd(activity: Activity?) {
        val content = activity?.findViewById<ViewGroup>(android.R.id.content)
        if (content == null || shown || destroyed) {
            Log.w("TTRewardVideoAd", "$codeId cannot be shown")
            return
        }
        shown = true
        val video = TextView(content.context).apply {
            text = "激励视频 $codeId"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#FF7B3FD0"))
        }
        content.addView(video, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        val handler = TTAdSdk.mainHandler
        handler.post { listener?.onAdShow() }
        handler.post { listener?.onVideoComplete() }
        handler.post { listener?.onRewardArrived(true, REWARD_TYPE, Bundle()) }
        handler.post {
            content.removeView(video)
            listener?.onAdClose()
        }
    }

    private companion object {
        const val REWARD_TYPE = 0
    }
}
