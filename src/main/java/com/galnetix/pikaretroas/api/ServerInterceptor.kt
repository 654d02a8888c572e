/*
 * Rewrites each outgoing request's scheme, host and port from the pika.server system property, and
 * leaves the path, query, method, headers and body as they were. The property is read on every
 * request, so setting or clearing it takes effect at once.
 */
package com.galnetix.pikaretroas.api

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The `pika.server` setting: when the JVM property is set (e.g. http://127.0.0.1:8080), every
 * request goes to that origin instead, keeping its path and query. Unset, requests pass unchanged.
 */
class ServerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val server = System.getProperty("pika.server")
        if (server.isNullOrEmpty()) {
            return chain.proceed(original)
        }
        // A value that toHttpUrl cannot parse as an http or https URL makes it throw, and the
        // request fails.
        val origin = server.toHttpUrl()
        // The property's port replaces the original port even when the property names none,
        // because the scheme's default port is used then. For example, an https request for
        // /v1/effects/dehaze goes over http to the property's host and port with the same path and
        // query.
        val url = original.url.newBuilder()
            .scheme(origin.scheme)
            .host(origin.host)
            .port(origin.port)
            .build()
        return chain.proceed(original.newBuilder().url(url).build())
    }
}
