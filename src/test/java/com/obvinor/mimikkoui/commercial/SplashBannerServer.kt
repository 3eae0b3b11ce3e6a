package com.obvinor.mimikkoui.commercial

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/**
 * A server on this machine that stands in for the app's server: it answers the splash banner
 * request with [body] and is reached through the `obvinor.api.base` setting until closed.
 */
class SplashBannerServer(body: String = ONE_BANNER) : AutoCloseable {
    var requests = 0
        private set

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/client/v3/mall/banners/splash") { exchange ->
            requests++
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    init {
        System.setProperty("obvinor.api.base", "http://127.0.0.1:${server.address.port}/")
    }

    override fun close() {
        server.stop(0)
        System.clearProperty("obvinor.api.base")
    }

    companion object {
        const val ONE_BANNER =
            """{"code":0,"data":[{"id":"1","title":"春季","imageUrl":"http://127.0.0.1/a.png","path":"shop/1"}]}"""
    }
}
