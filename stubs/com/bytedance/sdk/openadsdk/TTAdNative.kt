// Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) TTAdNative ad loader. Results come on the
// main thread: no fill unless a test set TTAdSdk.fill.
package com.bytedance.sdk.openadsdk

import android.content.Context

class TTAdNative internal constructor(private val context: Context) {
    interface CSJSplashAdListener {
        fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?)

        fun onSplashLoadFail(csjAdError: CSJAdError?)

        fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd?)

        fun onSplashRenderFail(csjSplashAd: CSJSplashAd?, csjAdError: CSJAdError?)
    }

    interface RewardVideoAdListener {
        fun onError(i: Int, s: String)

        fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd)

        fun onRewardVideoCached()

        fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd)
    }

    /** Loads and renders a splash ad, or reports no fill; [timeout] ms bound the wait. */
    fun loadSplashAd(adSlot: AdSlot, listener: CSJSplashAdListener, timeout: Int) {
        val fill = TTAdSdk.fill
        TTAdSdk.mainHandler.post {
            if (fill) {
                val ad = CSJSplashAd(adSlot.codeId)
                listener.onSplashLoadSuccess(ad)
                listener.onSplashRenderSuccess(ad)
            } else {
                listener.onSplashLoadFail(CSJAdError(NO_FILL, "no ad for ${adSlot.codeId} within $timeout ms"))
            }
        }
    }

    /** Loads a reward video ad, or reports no fill through onError. */
    fun loadRewardVideoAd(adSlot: AdSlot, listener: RewardVideoAdListener?) {
        val fill = TTAdSdk.fill
        TTAdSdk.mainHandler.post {
            if (listener == null) return@post
            if (fill) {
                val ad = TTRewardVideoAd(adSlot.codeId)
                listener.onRewardVideoAdLoad(ad)
                listener.onRewardVideoCached()
                listener.onRewardVideoCached(ad)
            } else {
                listener.onError(NO_FILL, "no ad for ${adSlot.codeId} in ${context.packageName}")
            }
        }
    }

    private companion object {
        const val NO_FILL = 20001
    }
}
