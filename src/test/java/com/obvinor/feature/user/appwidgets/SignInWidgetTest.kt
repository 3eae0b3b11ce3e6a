package com.obvinor.feature.user.appwidgets

import account.AppPreferences
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.obvinor.feature.user.repo.response.User
import com.obvinor.lib.tools.R
import com.obvinor.lib.tools.api.IRemoteRepo
import com.obvinor.lib.tools.service.ObvinorWidgetService
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SignInWidgetTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))
    private val server = MockWebServer()

    @After
    fun tearDown() {
        AppPreferences.currentUser = null
        System.clearProperty("obvinor.api.base")
        server.shutdown()
    }

    private fun startServer() {
        server.start()
        System.setProperty("obvinor.api.base", server.url("/").toString())
        // the client is kept from the first request of the run: start from this server's
        IRemoteRepo.Companion::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the widget service on [intent] and waits for the views it pushes to [widgetId]. */
    private fun runService(intent: Intent, widgetId: Int, viewId: Int): View {
        Robolectric.buildService(ObvinorWidgetService::class.java, intent).create().startCommand(0, 1)
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            widgets.getViewFor(widgetId)?.findViewById<View>(viewId)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("widget $widgetId never showed view $viewId")
    }

    @Test
    fun updateBroadcastHasTheServiceShowTheLoginPrompt() {
        val id = widgets.createWidget(SignInWidgetSmall::class.java, R.layout.sign_in_widget_small)
        shadowOf(context as android.app.Application).clearStartedServices()

        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(ComponentName(context, SignInWidgetSmall::class.java))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
        )
        ShadowLooper.idleMainLooper()

        val request = shadowOf(context as android.app.Application).nextStartedService
        assertEquals(ObvinorWidgetService::class.java.name, request.component!!.className)
        assertEquals(id, request.getIntArrayExtra("widget_ids")!!.single())
        assertNotNull(runService(request, id, R.id.sign_in_small_view))
    }

    @Test
    fun failedSignStatusTurnsTheWidgetDead() {
        server.enqueue(MockResponse().setResponseCode(500))
        startServer()
        AppPreferences.currentUser = Gson().fromJson("""{"Token":"t-1"}""", User::class.java)
        val id = widgets.createWidget(SignInWidgetBig::class.java, R.layout.sign_in_widget_big)

        val refreshAll = Intent(context, ObvinorWidgetService::class.java)
            .setAction("com.obvinor.mp.lib.tools.REFRESH_ACTION")
            .putExtra("component_name", ComponentName(context, SignInWidgetBig::class.java))
        assertNotNull(runService(refreshAll, id, R.id.sign_in_big_dead_view))
        assertEquals("/client/user/GetUserSignedInformation", server.takeRequest().path)
    }

    @Test
    fun hostUpdateOfEachSizeShowsTodaysSignStatus() {
        startServer()
        AppPreferences.currentUser = Gson().fromJson("""{"Token":"t-1"}""", User::class.java)
        val app = shadowOf(context as android.app.Application)
        for ((widget, id, views) in listOf(
            Triple(SignInWidgetBig::class.java, 71, R.id.sign_status to R.drawable.tools_im_sign_in),
            Triple(SignInWidgetSmall::class.java, 72, R.id.title to R.drawable.tools_im_sign_in_title)
        )) {
            server.enqueue(MockResponse().setBody("""{"code":200,"body":{"IsSign":true}}"""))
            val component = ComponentName(context, widget)
            widgets.putWidgetInfo(id, AppWidgetProviderInfo().apply { provider = component })
            app.clearStartedServices()
            context.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
            )
            ShadowLooper.idleMainLooper()
            val request = generateSequence { app.nextStartedService }
                .first { it.getParcelableExtra<ComponentName>("component_name") == component }
            Robolectric.buildService(ObvinorWidgetService::class.java, request).create().startCommand(0, 1)
            val shown = { widgets.getViewFor(id)?.findViewById<ImageView>(views.first)?.drawable?.let { shadowOf(it).createdFromResId } }
            for (i in 0 until 100) if (shown() != views.second) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
            assertEquals(views.second, shown())
            assertEquals("/client/user/GetUserSignedInformation", server.takeRequest().path)
        }
    }

    @Test
    fun restoreRequestHandsTheOldAndTheNewIdsToTheDelegate() {
        val changes = ArrayList<List<Int>?>()
        val recorder = object : ObvinorWidgetService.WidgetDelegate<SignInWidgetSmall>() {
            override val widgetClass = SignInWidgetSmall::class.java
            override fun onWidgetIdsChanged(context: Context, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
                changes.add(oldWidgetIds?.toList())
                changes.add(newWidgetIds?.toList())
            }
        }
        val restore = Intent(context, ObvinorWidgetService::class.java)
            .setAction("com.obvinor.mp.lib.tools.ACTION_RESTORE")
            .putExtra("component_name", ComponentName(context, SignInWidgetSmall::class.java))
            .putExtra("old_widget_ids", intArrayOf(3, 4))
            .putExtra("widget_ids", intArrayOf(8, 9))
        val service = Robolectric.buildService(ObvinorWidgetService::class.java, restore).create()
        service.get().registerDelegates(recorder)
        service.startCommand(0, 1)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(listOf(3, 4), listOf(8, 9)), changes)
    }
}
