/*
 * Sends a bitmap to one of three effect endpoints and returns the processed image as a base64
 * string. All three public effects share request: it encodes the bitmap as PNG base64, adds the
 * stored access token as a query parameter, posts the form and passes the response's image field
 * to the callback. stringToBitmap turns that string back into a bitmap. The callback runs on an
 * OkHttp worker thread, so UI work has to be moved to the main thread.
 */
package com.galnetix.pikaretroas.api

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.galnetix.pikaretroas.FileUtils
import java.io.ByteArrayOutputStream
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject

/**
 * Client of the image-effect service. Each effect sends the image as base64 with the stored
 * access token and calls back, off the main thread, with the returned image string; a failed call
 * calls back with an empty string.
 */
object ImageEffectUtil {
    private const val COLOURIZE_URL = "https://image.effects.example/v1/effects/colourize"
    private const val DEFINITION_ENHANCE_URL =
        "https://image.effects.example/v1/effects/definition-enhance"
    private const val DEHAZE_URL = "https://image.effects.example/v1/effects/dehaze"

    /** Colourizes an old black-and-white photo. */
    fun tint(bitmap: Bitmap, callback: (String) -> Unit) {
        request(COLOURIZE_URL, bitmap, callback)
    }

    /** Enhances the definition (sharpness) of a blurred photo. */
    fun defog(bitmap: Bitmap, callback: (String) -> Unit) {
        request(DEFINITION_ENHANCE_URL, bitmap, callback)
    }

    /** Removes the haze from a photo. */
    fun dehaze(bitmap: Bitmap, callback: (String) -> Unit) {
        request(DEHAZE_URL, bitmap, callback)
    }

    /** Decodes a base64 image string; an empty or undecodable string gives null. */
    fun stringToBitmap(image: String): Bitmap? {
        if (image.isEmpty()) return null
        return try {
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null for bytes that are not an image.
            val bytes = Base64.decode(image, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun bitmapToString(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality of 100 is ignored and the service gets the bitmap's
        // pixels unchanged.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        // NO_WRAP keeps the string on one line, with no newlines inside the form value.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    private fun request(url: String, bitmap: Bitmap, callback: (String) -> Unit) {
        // Running on the dispatcher's executor keeps the blocking execute below off the caller's
        // thread and uses the client's own pool.
        val client = ApiClient.client
        // Encoding, the call and the callback all run on the client's worker threads.
        client.dispatcher.executorService.execute {
            val result = try {
                // The token is read at send time, so a token that generateAccessToken stores later
                // is used by the next effect.
                val httpUrl = url.toHttpUrl().newBuilder()
                    .addQueryParameter(
                        "access_token",
                        FileUtils.getStringValue(FileUtils.ACCESS_TOKEN)
                    )
                    .build()
                val body = FormBody.Builder().add("image", bitmapToString(bitmap)).build()
                client.newCall(Request.Builder().url(httpUrl).post(body).build()).execute()
                    .use { response ->
                        val text = response.body?.string().orEmpty()
                        // A success without an image field also gives the empty string, so an
                        // empty result always means no image.
                        if (response.isSuccessful) JSONObject(text).optString("image") else ""
                    }
            } catch (e: Exception) {
                // Every failure (network, URL or JSON) becomes an empty result here.
                e.printStackTrace()
                ""
            }
            // Outside the try, so the callback runs exactly once, whatever the outcome.
            callback(result)
        }
    }
}
