// Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) TTAdManager, the factory of ad loaders.
package com.bytedance.sdk.openadsdk

import android.content.Context

class TTAdManager internal constructor() {
    fun createAdNative(context: Context) = TTAdNative(context)
}
