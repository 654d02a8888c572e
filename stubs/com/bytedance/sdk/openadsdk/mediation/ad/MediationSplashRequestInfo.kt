// Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) MediationSplashRequestInfo: the network,
// ad unit, app id and app key of a fallback splash request; apps subclass it.
package com.bytedance.sdk.openadsdk.mediation.ad

abstract class MediationSplashRequestInfo(
    internal val adnName: String,
    internal val adnSlotId: String,
    internal val appId: String,
    internal val appKey: String,
)
