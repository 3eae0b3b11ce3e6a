package com.obvinor.mimikkoui.ui.security

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.goodiebag.pinview.Pinview
import com.obvinor.mimikkoui.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The youth-guardian PIN dialogs, shown in their activity, against a local account server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YouthGuardianDialogsTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("obvinor.api.base", server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("obvinor.api.base")
        server.shutdown()
    }

    private fun <F : DialogFragment> show(fragment: F): F {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment.show(activity.supportFragmentManager, "yg")
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /** Types [digits] into the PIN boxes and taps the button (after the button's repeat-click pause). */
    private fun DialogFragment.enter(digits: String) {
        val pin = requireView().findViewById<Pinview>(R.id.app_yg_pincode)!!
        digits.forEachIndexed { i, c -> (pin.getChildAt(i) as EditText).setText(c.toString()) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        requireView().findViewById<Button>(R.id.app_yg_next)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun openAsksTheSamePinTwiceThenTurnsTeenModeOn() {
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"flag":true}}"""))
        val dialog = show(YouthGuardianOpenFragment())

        dialog.enter("1234")
        val title = dialog.requireView().findViewById<TextView>(R.id.app_yg_password_title)!!
        assertEquals("确认密码", title.text.toString())

        dialog.requireView().findViewById<Pinview>(R.id.app_yg_pincode)!!.clearValue()
        dialog.enter("1235")
        assertEquals("阁下输入的密码和上次不一样呢…", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)

        dialog.requireView().findViewById<Pinview>(R.id.app_yg_pincode)!!.clearValue()
        dialog.enter("1234")
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/client/user/CheckTeenModePassword", request.path)
        assertEquals("""{"password":"1234"}""", request.body.readUtf8())
        idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        assertEquals("阁下已经开启青少年守护模式啦~", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun closeSendsTheFullPinOnly() {
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"flag":true}}"""))
        val dialog = show(YouthGuardianCloseFragment())

        dialog.enter("123")
        assertEquals("阁下需要完整的输入密码哦~", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)

        dialog.enter("1234")
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/client/user/CloseTeenMode", request.path)
        assertEquals("""{"password":"1234"}""", request.body.readUtf8())
    }
}
