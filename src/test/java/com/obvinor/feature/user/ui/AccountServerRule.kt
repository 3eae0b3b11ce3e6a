package com.obvinor.feature.user.ui

import okhttp3.mockwebserver.MockWebServer
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper

/** The account server a test gives its replies to, reached through `obvinor.api.base`. */
class AccountServerRule : ExternalResource() {
    val server = MockWebServer()

    override fun before() {
        server.start()
        System.setProperty("obvinor.api.base", server.url("/").toString())
    }

    override fun after() {
        System.clearProperty("obvinor.api.base")
        server.shutdown()
    }

    /** Runs the main looper until [done] holds, for at most about two seconds. */
    fun await(done: () -> Boolean) {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }
}
