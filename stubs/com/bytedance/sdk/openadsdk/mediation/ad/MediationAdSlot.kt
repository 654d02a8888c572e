// Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) MediationAdSlot: the mediation settings
// of one ad request (fallback splash source, reward name and amount), built by its Builder.
package com.bytedance.sdk.openadsdk.mediation.ad

class MediationAdSlot private constructor(
    internal val mediationSplashRequestInfo: MediationSplashRequestInfo?,
    internal val rewardName: String,
    internal val rewardAmount: Int,
) : IMediationAdSlot {
    class Builder {
        private var splashRequestInfo: MediationSplashRequestInfo? = null
        private var rewardName = ""
        private var rewardAmount = 0

        fun setMediationSplashRequestInfo(info: MediationSplashRequestInfo) = apply {
            splashRequestInfo = info
        }

        fun setRewardName(name: String) = apply { rewardName = name }

        fun setRewardAmount(amount: Int) = apply { rewardAmount = amount }

        fun build() = MediationAdSlot(splashRequestInfo, rewardName, rewardAmount)
    }
}
