/*
 * On startup, stores the application instance globally and requests a fresh access token when the
 * saved expiry is under a day away.
 */
package com.galnetix.pikaretroas

import android.app.Application
import com.galnetix.pikaretroas.api.ApiTool

class App : Application() {
    companion object {
        lateinit var sInstance: App
    }

    override fun onCreate() {
        super.onCreate()
        sInstance = this

        val curTime = System.currentTimeMillis() / 1000
        val expireTime = FileUtils.getLongValue("expire_time")
        // A past expiry gives a negative gap, which is also below 86400, so it refreshes too.
        if (expireTime - curTime < 86400) {
            ApiTool.generateAccessToken()
        }
    }
}
