/*
 * Decides at launch whether a splash ad runs before HomeActivity opens, and then opens it. Once
 * the protocol is accepted, init asks the server for the ad setting. A value of 1 stores HAVE_AD
 * true, starts the ad SDK and loads a splash ad. Any other value, an HTTP error or a network
 * failure stores HAVE_AD false and goes home. Every load or render callback cancels a 3600 ms
 * timeout posted on handlerAd, and closing a shown ad also goes home. After the screen has been
 * stopped, onResume goes home as well.
 */
package com.galnetix.pikaretroas

import android.app.ActivityOptions
import android.content.ContentValues.TAG
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.galnetix.pikaretroas.api.ApiClient
import com.galnetix.pikaretroas.api.ApiResponse
import com.galnetix.pikaretroas.api.TTAdManager
import com.galnetix.pikaretroas.databinding.ActivityLauncherBinding
import com.galnetix.pikaretroas.dialog.ProtocolDialog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LauncherActivity : AppCompatActivity() {
    private val binding:ActivityLauncherBinding by lazy {
        ActivityLauncherBinding.inflate(layoutInflater)
    }
    /**
     * handler only carries forwardHome's delayed navigation, and handlerAd only carries the splash
     * timeout, so removeCallbacks on handlerAd never cancels a pending forwardHome.
     */
    private val handler = Handler()
    private val handlerAd = Handler()
    /**
     * Assigned only in initAdSdk before loadSplashAd reads it; on the no-ad path it stays unset,
     * and reading it there would throw UninitializedPropertyAccessException.
     */
    private lateinit var ttAdNative:TTAdNative
    /**
     * Stays false until the first onStop, so the onResume that follows onCreate never navigates;
     * it only navigates when the user leaves and comes back, for example while an ad is showing.
     */
    private var forceGoHome = false

    override fun onResume() {
        // The protocol check keeps a user who left while ProtocolDialog was still open from being
        // sent home before accepting.
        if (forceGoHome && FileUtils.getBooleanValue(FileUtils.HAVE_PROTOCOL_ACCEPTED)){
            forwardHome()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        forceGoHome = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        //首次进入App
        if (FileUtils.getBooleanValue(FileUtils.HAVE_PROTOCOL_ACCEPTED)){
            init()
        }else{
            ProtocolDialog(this).show()
        }
    }

    fun init(){
        // Reset to 0 on every launch that reaches init.
        FileUtils.putIntValue("FREE_COUNT",0)

        // Must run before adConfig, which reads ApiClient.apiService.
        ApiClient.init()

        adConfig()
    }

    private fun adConfig(){
        val json = JSONObject()
        json.put("appCode", ApiClient.APP_CODE)
        json.put("platform", ApiClient.PLATFORM)
        json.put("version", ApiClient.APP_VERSION)
        // The body is one JSON object with the keys appCode, platform and version, sent as
        // application/json.
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), json.toString())
        val call = ApiClient.apiService.adConfig("https://www.retroapp.example/app/apiSys/appApi/adConfigVersion",requestBody)
        call.enqueue(object : Callback<ApiResponse<Int>> {
            override fun onResponse(
                call: Call<ApiResponse<Int>>,
                response: Response<ApiResponse<Int>>
            ){
                println("ad广告 onResponse: $response")
                if (response.isSuccessful) {
                    // 处理成功响应
                    val data: ApiResponse<Int>? = response.body()
                    // A null body, a null data field, 0 or any number other than 1 counts as ads
                    // off, so for example {"data":0} goes home and {"data":1} loads the splash ad.
                    val isAdOnline = data?.data == 1
                    if (isAdOnline){
                        Log.i(TAG, "ad广告 onResponse: 开启")
                        FileUtils.putBooleanValue("HAVE_AD",true)
                        initAdSdk()
                    }else{
                        Log.i(TAG, "ad广告 onResponse: 关闭")
                        FileUtils.putBooleanValue("HAVE_AD",false)
                        forwardHome()
                    }
                } else {
                    // 处理失败响应
                    FileUtils.putBooleanValue("HAVE_AD",false)
                    forwardHome()
                }
            }

            override fun onFailure(call: Call<ApiResponse<Int>>, t: Throwable) {
                // 处理网络请求失败
                println("ad广告 onFailure: ${t.localizedMessage}")
                FileUtils.putBooleanValue("HAVE_AD",false)
                forwardHome()
            }
        })
    }

    private fun initAdSdk(){
        // 初始化穿山甲广告
        TTAdManager.init(this)
        // ttAdNative is created here, after TTAdManager.init, and before loadSplashAd uses it.
        ttAdNative = TTAdSdk.getAdManager().createAdNative(this)

        loadSplashAd()
    }

    private fun loadSplashAd() {
        // A density of zero or less is replaced by 1 so the pixel-to-dp division below never
        // divides by zero.
        var density: Float = resources.displayMetrics.density
        if (density <= 0f){
            density = 1f
        }
        // Full-screen pixels are turned into dp for the express size, for example 1080 px at
        // density 2.75 gives 1080 / 2.75 + 0.5 ≈ 393.23 dp, while the image size stays in raw
        // pixels.
        val expressViewWidth = resources.displayMetrics.widthPixels
        val expressViewHeight = resources.displayMetrics.heightPixels
        val mMediationSplashRequestInfo: MediationSplashRequestInfo = object : MediationSplashRequestInfo("pangle", "YOUR_CODE_ID", "YOUR_APP_ID", "") {
        }
        //创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_CODE_ID")
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMediationSplashRequestInfo(mMediationSplashRequestInfo)
                    .build()
            )
            //模板的宽高，单位dp
            .setExpressViewAcceptedSize(
                expressViewWidth / density + 0.5f,
                expressViewHeight / density + 0.5f
            )
            .setImageAcceptedSize(expressViewWidth, expressViewHeight).build()

        // 超时处理
        val timeoutRunnable = Runnable {
            // Unlike forwardHome, the timeout path navigates at once, with no 2000 ms delay, and
            // like it, not after another navigation has finished the screen.
            if (isFinishing) return@Runnable
            binding.root.removeAllViews()

            //跳转到首页
            val intent = Intent(this, HomeActivity::class.java)
            val options = ActivityOptions.makeCustomAnimation(this, 0, 0)
            startActivity(intent, options.toBundle())
            finish()
        }
        // The local 3600 ms timeout is 100 ms longer than the 3500 given to loadSplashAd, so the
        // SDK can report its own failure first; if neither answers, the timeout navigates without
        // forwardHome's 2000 ms wait.
        handlerAd.postDelayed(timeoutRunnable, 3600L)
        ttAdNative.loadSplashAd(
            adSlot,
            object : TTAdNative.CSJSplashAdListener {
                // A successful load only cancels the timeout; navigation waits for a render
                // callback or for the ad to close.
                override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
                    Log.d("CSJAdSdk", "splash load success.")
                    // 加载成功，移除超时处理
                    handlerAd.removeCallbacks(timeoutRunnable)
                }

                override fun onSplashLoadFail(csjAdError: CSJAdError?) {
                    Log.e(
                        "CSJAdSdk", "splash load fail. code = " + csjAdError?.code
                                + ", msg = " + csjAdError?.msg + '.'
                    )
                    // 加载失败，移除超时处理
                    handlerAd.removeCallbacks(timeoutRunnable)
                    forwardHome()
                }

                override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd?) {
                    Log.d("CSJAdSdk", "splash render success.")
                    // A render success with a null ad is handled like a failure: cancel the
                    // timeout, then go home.
                    if (csjSplashAd == null) {
                        // 成功但结果为空时，移除超时处理
                        handlerAd.removeCallbacks(timeoutRunnable)
                        forwardHome()
                    } else {
                        // 广告结果加载成功，展示广告，移除超时处理
                        handlerAd.removeCallbacks(timeoutRunnable)
                        // The ad view is attached to binding.root, and the listener is set so that
                        // closing the ad calls forwardHome.
                        csjSplashAd.showSplashView(binding.root)
                        csjSplashAd.setSplashAdListener(splashAdListener)
                        // 显示广告标识并置于最上层
                        binding.adSignV.visibility = View.VISIBLE
                        // The ad label is raised above the ad view just added, so it stays visible
                        // on top of the ad.
                        binding.adSignV.parent?.bringChildToFront(binding.adSignV)
                    }
                }

                override fun onSplashRenderFail(csjSplashAd: CSJSplashAd?, csjAdError: CSJAdError?) {
                    Log.e(
                        "CSJAdSdk", "splash render fail. code = " + csjAdError?.code
                                + ", msg = " + csjAdError?.msg + '.'
                    )
                    // 失败，移除超时处理
                    handlerAd.removeCallbacks(timeoutRunnable)
                    forwardHome()
                }
            },
            3500
        )
    }

    /**
     * Every failure path, the ad-off path and ad close reach here, and each call posts its own
     * delayed run on handler.
     */
    private fun forwardHome(){
        // Waits 2000 ms before opening HomeActivity and finishing. Home opens once: a navigation
        // that comes due after another has finished the screen does nothing.
        handler.postDelayed({
            if (isFinishing) return@postDelayed
            binding.root.removeAllViews()

            //跳转到首页
            val intent = Intent(this, HomeActivity::class.java)
            val options = ActivityOptions.makeCustomAnimation(this, 0, 0)
            startActivity(intent, options.toBundle())
            finish()
        }, 2000L)
    }

    /**
     * Only onSplashAdClose navigates; show and click just log. As a property it is set at
     * construction, before loadSplashAd can attach it.
     */
    private val splashAdListener: CSJSplashAd.SplashAdListener = object : CSJSplashAd.SplashAdListener {
        override fun onSplashAdShow(ad: CSJSplashAd?) {
            Log.d("CSJAdSdk", "splash ad show.")
        }

        override fun onSplashAdClick(ad: CSJSplashAd?) {
            Log.d("CSJAdSdk", "splash ad click.")
        }

        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
            Log.d("CSJAdSdk", "splash ad close.")
            forwardHome()
        }
    }
}
