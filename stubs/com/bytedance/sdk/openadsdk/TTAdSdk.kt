// Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) TTAdSdk entry point. This plain stand-in
// fills no ad: loads report no fill unless a test sets [fill] itself.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

object TTAdSdk {
    /** Whether ad loads find an ad. Off unless a test's own call turns it on. */
    @Volatile
    var fill = false

    private var config: TTAdConfig? = null
    private var initSuccess = false
    private val adManager = TTAdManager()
    internal val mainHandler: Handler
        get() = Handler(Looper.getMainLooper())

    interface Callback {
        fun success()

        fun fail(code: Int, msg: String)
    }

    /** Keeps the settings; init succeeds when they name an app id. */
    fun init(context: Context, config: TTAdConfig) {
        this.config = config
        initSuccess = config.appId.isNotEmpty()
        if (config.debug) {
            Log.d("TTAdSdk", "init ${config.appId} in ${context.packageName}: $initSuccess")
        }
    }

    fun isInitSuccess() = initSuccess

    /** Reports on the main thread whether init succeeded. */
    fun start(callback: Callback) {
        mainHandler.post {
            if (initSuccess) callback.success() else callback.fail(4000, "init has not succeeded")
        }
    }

    fun getAdManager(): TTAdManager = adManager
}
