/*
 * Copies each outgoing request and adds a token header when FileUtils holds a non-empty token,
 * then passes the request on.
 */
package com.galnetix.pikaretroas.api

import com.galnetix.pikaretroas.FileUtils
import kotlin.text.Charsets
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
        if (FileUtils.getStringValue(FileUtils.TOKEN) != "") {
            builder.addHeader("token", FileUtils.getStringValue(FileUtils.TOKEN).toString())
        }

        val newRequest = builder.build()

        val response = chain.proceed(newRequest)

        return response
    }

    /**
     * Writes the request body into an okio Buffer and reads it back as UTF-8 text, so a request
     * with no body yields an empty string.
     */
    private fun getRequestBody(request: Request): String {
        val requestBody = request.body
        val buffer = Buffer()
        requestBody?.writeTo(buffer)
        val charset = Charsets.UTF_8
        requestBody?.contentType()?.charset(charset)
        return buffer.readString(charset)
    }
}
