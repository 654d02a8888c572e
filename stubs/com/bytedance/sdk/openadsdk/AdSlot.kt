// Stand-in for the ad SDK's (com.bytedance.sdk.openadsdk) AdSlot: the request parameters of one
// ad load, built by its Builder.
package com.bytedance.sdk.openadsdk

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot

class AdSlot private constructor(
    internal val codeId: String,
    internal val mediationAdSlot: IMediationAdSlot?,
    internal val expressViewWidth: Float,
    internal val expressViewHeight: Float,
    internal val imageWidth: Int,
    internal val imageHeight: Int,
    internal val orientation: Int,
) {
    class Builder {
        private var codeId = ""
        private var mediationAdSlot: IMediationAdSlot? = null
        private var expressViewWidth = 0f
        private var expressViewHeight = 0f
        private var imageWidth = 0
        private var imageHeight = 0
        private var orientation = 1

        fun setCodeId(codeId: String) = apply { this.codeId = codeId }

        fun setMediationAdSlot(slot: IMediationAdSlot?) = apply { mediationAdSlot = slot }

        /** Size of a template ad in dp. */
        fun setExpressViewAcceptedSize(width: Float, height: Float) = apply {
            expressViewWidth = width
            expressViewHeight = height
        }

        /** Size of an image ad in px. */
        fun setImageAcceptedSize(width: Int, height: Int) = apply {
            imageWidth = width
            imageHeight = height
        }

        /** 1 portrait, 2 landscape. */
        fun setOrientation(orientation: Int) = apply { this.orientation = orientation }

        fun build() = AdSlot(
            codeId, mediationAdSlot, expressViewWidth, expressViewHeight, imageWidth, imageHeight,
            orientation
        )
    }
}
