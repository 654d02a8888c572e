// Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) mediation manager of a reward video ad.
package com.bytedance.sdk.openadsdk.mediation.manager

interface MediationRewardManager {
    fun destroy()
}
