// Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) CSJAdError: why an ad did not load or
// render.
package com.bytedance.sdk.openadsdk

class CSJAdError(val code: Int, val msg: String)
