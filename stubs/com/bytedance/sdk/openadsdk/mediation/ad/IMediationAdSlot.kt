// Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) IMediationAdSlot: the type AdSlot takes
// for the mediation part of a request.
package com.bytedance.sdk.openadsdk.mediation.ad

interface IMediationAdSlot
