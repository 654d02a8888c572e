/*
 * Offers a reward video ad whose completion unlocks use by storing a value through FileUtils.
 * Building the dialog starts loading the ad, and the load listener fills mTTRewardVideoAd.
 * Pressing accept polls that field on the main thread until it is set or the wait times out, then
 * shows the ad. The first finishing callback seen while the dialog shows stores the unlock,
 * destroys the ad and dismisses. An outside tap or the close icon cancels the shared scope and
 * destroys the ad.
 */
package com.galnetix.pikaretroas.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.galnetix.pikaretroas.FileUtils
import com.galnetix.pikaretroas.databinding.DialogAdBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class AdDialog(context: Context, private val activity: Activity) : AppCompatDialog(context) {
    private val binding = DialogAdBinding.inflate(layoutInflater)

    /**
     * Null until a load or cache callback delivers an ad; the polling loop in showRewardVideoAd
     * reads it to decide when to show.
     */
    internal var mTTRewardVideoAd: TTRewardVideoAd? = null
    private var mRewardVideoListener: TTAdNative.RewardVideoAdListener? = null
    private var mRewardVideoAdInteractionListener: TTRewardVideoAd.RewardAdInteractionListener? = null

    /**
     * With the 5000 ms timeout, the loop checks the field about ten times before giving up.
     */
    internal val pollingInterval = 500L
    private val timeout = 5000L

    /**
     * Bound to Dispatchers.Main, so the polling loop and its UI changes run on the main thread;
     * cancelling it stops a pending wait.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    init {
        setContentView(binding.root)
        setCancelable(false)
        // Back cannot close the dialog, but a tap outside can; like the close button, it stops the
        // wait for the ad and destroys it.
        setCanceledOnTouchOutside(true)
        setOnCancelListener {
            coroutineScope.cancel()
            destroyAd()
        }
        val attributes = window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = attributes
        binding.acceptBtn.setOnClickListener {
            showRewardVideoAd()
        }
        binding.adCloseIv.setOnClickListener {
            coroutineScope.cancel()
            destroyAd()
            dismiss()
        }
        // Loading starts when the dialog is built, so the ad may already be ready when accept is
        // pressed.
        loadRewardVideoAd()
    }

    private fun loadRewardVideoAd() {
        val mAdSlot = AdSlot.Builder() // 广告位ID
                .setCodeId("YOUR_REWARD_AD_CODE_ID")
                .setOrientation(1)
                .setMediationAdSlot(
                        MediationAdSlot.Builder() // 以下代码，自定义服务器的奖励名称和奖励数量
                                .setRewardName("rewardName").setRewardAmount(100).build()
                )
                .build()
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(context)
        // Listeners must exist before the load call, because the load listener is passed here and
        // would otherwise be null.
        initListeners()
        mTTAdNative.loadRewardVideoAd(mAdSlot, mRewardVideoListener)
    }

    private fun showRewardVideoAd() {
        // Hiding the accept button while waiting stops a second press from starting a parallel
        // wait.
        binding.acceptBtn.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE


        coroutineScope.launch {
            // 轮询等待广告加载完成，超时则提示失败
            val result = withTimeoutOrNull(timeout) {
                while (true) {
                    if (mTTRewardVideoAd != null) {
                        handleAdAvailable()
                        break
                    }
                    delay(pollingInterval)
                }
            }
            // withTimeoutOrNull returns Unit when the loop breaks and null only on timeout, so
            // only a timeout restores the button and shows the failure toast.
            result ?: handleTimeout()
        }
    }

    private fun handleTimeout() {
        binding.progressBar.visibility = View.GONE
        binding.acceptBtn.visibility = View.VISIBLE
        Toast.makeText(context, "解锁失败，请重新解锁", Toast.LENGTH_SHORT).show()
    }

    /**
     * Precondition: mTTRewardVideoAd is non-null, which the polling loop checks just before
     * calling. The interaction listener is set before the ad is shown so its callbacks reach this
     * dialog.
     */
    internal fun handleAdAvailable() {
        binding.progressBar.visibility = View.GONE
        binding.acceptBtn.visibility = View.VISIBLE

        mTTRewardVideoAd!!.setRewardAdInteractionListener(mRewardVideoAdInteractionListener)
        mTTRewardVideoAd!!.showRewardVideoAd(activity)
    }

    private fun initListeners() {
        // Either the load or the cache callback can supply the ad; whichever arrives sets the
        // field the polling loop watches.
        mRewardVideoListener = object : TTAdNative.RewardVideoAdListener {
            override fun onError(i: Int, s: String) {
                Log.i("Const.TAG", "reward load fail: errCode: $i, errMsg: $s")
            }

            override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {
                Log.i("Const.TAG", "reward load success")
                mTTRewardVideoAd = ttRewardVideoAd
            }

            override fun onRewardVideoCached() {
                Log.i("Const.TAG", "reward cached success")
            }

            override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd) {
                Log.i("Const.TAG", "reward cached success 2")
                mTTRewardVideoAd = ttRewardVideoAd
            }
        }
        mRewardVideoAdInteractionListener = object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                Log.i("Const.TAG", "reward show")
            }

            override fun onAdVideoBarClick() {
                Log.i("Const.TAG", "reward click")
            }

            override fun onAdClose() {
                Log.i("Const.TAG", "reward close")
                // If close comes before any finishing callback, adVideoFinish then sees isShowing
                // false and nothing unlocks.
                dismiss()
            }

            // Completion, error, skip and both reward callbacks all count as finished, so
            // unlocking does not depend on the reward being verified. One view may trigger several
            // of them; only the first, while the dialog still shows, unlocks.
            override fun onVideoComplete() {
                Log.i("Const.TAG", "reward onVideoComplete")
                adVideoFinish()
            }

            override fun onVideoError() {
                Log.i("Const.TAG", "reward onVideoError")
                adVideoFinish()
            }

            override fun onRewardVerify(b: Boolean, i: Int, s: String, i1: Int, s1: String) {
                Log.i("Const.TAG", "reward onRewardVerify")
                adVideoFinish()
            }

            override fun onRewardArrived(b: Boolean, i: Int, bundle: Bundle) {
                Log.i("Const.TAG", "reward onRewardArrived")
                adVideoFinish()
            }

            override fun onSkippedVideo() {
                Log.i("Const.TAG", "reward onSkippedVideo")
                adVideoFinish()
            }
        }
    }

    private fun adVideoFinish() {
        if (!isShowing) return
        // Stores the unlock, frees the ad, then dismisses; the dismiss makes later callbacks
        // return at the guard above.
        adLook()
        destroyAd()
        dismiss()
        Toast.makeText(context, "已解锁所有使用权限", Toast.LENGTH_SHORT).show()
    }

    /**
     * Releases only the mediation manager, and only when both it and the ad exist; the field keeps
     * its reference.
     */
    private fun destroyAd() {
        if (mTTRewardVideoAd != null) {
            if (mTTRewardVideoAd!!.mediationManager != null) {
                mTTRewardVideoAd!!.mediationManager.destroy()
            }
        }
    }

    private fun adLook() {
        // Writes 1 every time, so repeated views set the same value rather than counting up.
        FileUtils.putIntValue("FREE_COUNT", 1)
    }
}
