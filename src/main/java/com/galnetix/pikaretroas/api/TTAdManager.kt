/*
 * Starts the ad SDK at most once after a successful start. It returns early when initialization
 * already succeeded; otherwise it initializes with the application context and a fixed config,
 * then starts the SDK and only logs the result.
 */
package com.galnetix.pikaretroas.api

import android.content.Context
import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

object TTAdManager {
    fun init(context: Context) {
        if (TTAdSdk.isInitSuccess()) {
            return
        }

        TTAdSdk.init(
            context.applicationContext, TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useMediation(false)
                .allowShowNotify(true)
                .debug(true)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build()
        )

        // Start runs after init, and its result arrives through this callback.
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                Log.d("CSJAdSdk", "start success.");
            }

            override fun fail(code: Int, msg: String) {
                Log.e("CSJAdSdk", "start fail. code = $code, msg = $msg.");
            }
        })
    }
}
