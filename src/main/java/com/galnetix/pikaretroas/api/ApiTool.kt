/*
 * Fetches the image-effect service's access token with the client-credentials grant and stores it,
 * with its expiry, under FileUtils' ACCESS_TOKEN and EXPIRE_TIME keys. generateAccessToken returns
 * at once, the values are written later from OkHttp's callback thread, and ImageEffectUtil reads
 * the stored token when it sends an effect.
 */
package com.galnetix.pikaretroas.api

import android.util.Log
import com.galnetix.pikaretroas.FileUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Access token of the image-effect service, which ImageEffectUtil sends with every effect.
 */
object ApiTool {
    private const val TOKEN_URL = "https://image.effects.example/oauth/2.0/token"
    private const val API_KEY = "YOUR_API_KEY"
    private const val SECRET_KEY = "YOUR_SECRET_KEY"

    /**
     * Asks the service for a new token on OkHttp's threads and stores it with its expiry time in
     * seconds (now plus the lifetime). A failed call leaves the stored values as they were.
     */
    fun generateAccessToken() {
        // The body is form-encoded, as the client-credentials grant expects: the grant type plus
        // the client id and secret.
        val body = FormBody.Builder()
            .add("grant_type", "client_credentials")
            .add("client_id", API_KEY)
            .add("client_secret", SECRET_KEY)
            .build()
        val request = Request.Builder().url(TOKEN_URL).post(body).build()
        // enqueue returns at once, so the caller cannot tell when, or whether, a token was stored.
        ApiClient.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("ApiTool", "access token failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // The body is read in full before the status check, so a failure can be logged
                    // with the server's text; a missing body reads as empty.
                    val text = it.body?.string().orEmpty()
                    if (!it.isSuccessful) {
                        Log.e("ApiTool", "access token failed: ${it.code} $text")
                        return
                    }
                    try {
                        val json = JSONObject(text)
                        // The expiry is in seconds: read at second 1000 with expires_in 2592000,
                        // it stores 2593000.
                        val curTime = System.currentTimeMillis() / 1000
                        FileUtils.putStringValue(FileUtils.ACCESS_TOKEN, json.getString("access_token"))
                        FileUtils.putLongValue(FileUtils.EXPIRE_TIME, curTime + json.getLong("expires_in"))
                    } catch (e: JSONException) {
                        // A non-JSON body or a missing field ends here. The token is written
                        // before expires_in is read, so a body with a token but no lifetime still
                        // stores the token.
                        Log.e("ApiTool", "access token answer unreadable: $text")
                    }
                }
            }
        })
    }
}
