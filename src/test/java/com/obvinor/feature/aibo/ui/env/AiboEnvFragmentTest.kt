package com.obvinor.feature.aibo.ui.env

import account.AppPreferences
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.gson.Gson
import com.obvinor.feature.aibo.R
import com.obvinor.feature.user.repo.response.User
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import storage.InstallPromptHolder
import java.io.File
import java.util.Collections

/**
 * HomeActivity refuses to start without the release signature, so the room list it opens in its
 * container is shown here in a plain activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiboEnvFragmentTest {

    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = MockWebServer()
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    private val controller = Robolectric.buildActivity(Host::class.java)

    @Before
    fun startServer() {
        Kotpref.init(app)
        Kotpref.gson = Gson()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request.path!!
                return MockResponse().setBody(
                    """{"code":"200","data":[{"id":9,"code":"env-rain","fileName":"Rain","type":4}],"page":1,"next":false,"total":1}"""
                )
            }
        }
        server.start()
        System.setProperty("obvinor.api.base", server.url("/").toString())
    }

    @After
    fun stopServer() {
        controller.destroy()
        AppPreferences.currentUser = null
        System.clearProperty("obvinor.api.base")
        server.shutdown()
    }

    private fun names(): List<String>? {
        val host = controller.get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, AiboEnvFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.aibo_env_list)!!
        for (i in 0 until 150) {
            ShadowLooper.idleMainLooper()
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            if (list.childCount > 0) {
                return (0 until list.childCount).map {
                    list.getChildAt(it).findViewById<TextView>(R.id.aibo_env_name)!!.text.toString()
                }
            }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun listsTheLocalRoomsAheadOfTheServersAndShowsTheList() {
        AppPreferences.currentUser = Gson().fromJson("""{"Token":"t-1"}""", User::class.java)
        controller.setup()

        assertEquals(listOf("不使用房间", "少年派", "少女心", "Rain"), names())
        assertTrue(requests.single().startsWith("/client/assist/packages?type=4&page=1&"))
        val previewWrap = controller.get().findViewById<View>(R.id.aibo_env_preview_wrap)!!
        assertEquals(View.GONE, previewWrap.visibility)

        // A bundled room is installed from the app's assets, then previewed.
        val list = controller.get().findViewById<RecyclerView>(R.id.aibo_env_list)!!
        list.getChildAt(1).performClick()
        for (i in 0 until 150) {
            ShadowLooper.idleMainLooper()
            if (previewWrap.visibility == View.VISIBLE) break
            Thread.sleep(20)
        }
        assertEquals(View.VISIBLE, previewWrap.visibility)
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.aibo_env_list_wrap)!!.visibility)
        assertTrue(File(InstallPromptHolder.envDir(), "env-boy/" + AiboEnvViewModel.BOY_HASH).exists())
    }

    @Test
    fun signedOutAsksNothingAndListsNoRoom() {
        controller.setup()

        val list = controller.get().run {
            supportFragmentManager.beginTransaction().add(android.R.id.content, AiboEnvFragment()).commitNow()
            findViewById<RecyclerView>(R.id.aibo_env_list)!!
        }
        val refresh = controller.get().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.aibo_env_refresh)!!
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (list.adapter!!.itemCount == 0 && !refresh.isRefreshing && i > 10) break
            Thread.sleep(20)
        }
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(requests.isEmpty())
    }
}
