/*
 * Keeps at most one LoopbackServer and publishes its base URL in the pika.server system property
 * for the app to use. Every start first stops the previous server, so only one server runs at a
 * time.
 */
package com.galnetix.pikaretroas

import standin.LoopbackServer

/** The loopback server stand-in for tests: the app backend and the image-effect service. */
object ServerHost {
    private var server: LoopbackServer? = null

    /** Starts a fresh server answering ads on or off and points the app at it (`pika.server`). */
    fun start(adsOn: Boolean = false): LoopbackServer {
        stop()
        return LoopbackServer.start(adsOn).also {
            server = it
            System.setProperty("pika.server", it.baseUrl)
        }
    }

    /** Points the app at a server that is not running: every request fails to connect. */
    fun down() {
        // Starting and then stopping leaves pika.server on a URL where nothing listens.
        start().stop()
        server = null
    }

    /** Stops the server; the app's requests then go to the fixed URLs again. */
    fun stop() {
        server?.stop()
        server = null
        System.clearProperty("pika.server")
    }
}
