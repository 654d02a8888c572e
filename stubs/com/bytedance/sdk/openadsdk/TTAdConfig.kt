// Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) TTAdConfig: the settings TTAdSdk.init
// takes, built by its Builder.
package com.bytedance.sdk.openadsdk

class TTAdConfig private constructor(
    internal val appId: String,
    internal val useMediation: Boolean,
    internal val allowShowNotify: Boolean,
    internal val debug: Boolean,
    internal val directDownloadNetworkTypes: IntArray,
    internal val supportMultiProcess: Boolean,
) {
    class Builder {
        private var appId = ""
        private var useMediation = false
        private var allowShowNotify = false
        private var debug = false
        private var directDownloadNetworkTypes = IntArray(0)
        private var supportMultiProcess = false

        fun appId(appId: String) = apply { this.appId = appId }

        fun useMediation(use: Boolean) = apply { useMediation = use }

        fun allowShowNotify(allow: Boolean) = apply { allowShowNotify = allow }

        fun debug(debug: Boolean) = apply { this.debug = debug }

        /** Network types on which downloads start without asking. */
        fun directDownloadNetworkType(vararg types: Int) = apply { directDownloadNetworkTypes = types }

        fun supportMultiProcess(support: Boolean) = apply { supportMultiProcess = support }

        fun build() = TTAdConfig(
            appId, useMediation, allowShowNotify, debug, directDownloadNetworkTypes,
            supportMultiProcess
        )
    }
}
