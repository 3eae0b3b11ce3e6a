package com.obvinor.feature.aibo

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.gson.Gson
import com.obvinor.feature.user.repo.response.User
import com.obvinor.feature.user.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The assistant's "not ready" notice: confirming opens the duty tab when signed in, else sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiboVerifyMessageActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        Kotpref.init(app)
        Kotpref.gson = Gson()
    }

    @After
    fun tearDown() {
        AppPreferences.currentUser = null
    }

    private fun confirm(): Pair<Intent, Boolean> {
        val controller = Robolectric.buildActivity(AiboVerifyMessageActivity::class.java,
            Intent(app, AiboVerifyMessageActivity::class.java)).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.aibo_message_not_installed), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(controller.get()).nextStartedActivity
        val finishing = controller.get().isFinishing
        controller.destroy()
        return started to finishing
    }

    @Test
    fun confirmOpensTheDutyTabWhenSignedInElseSignIn() {
        val (signIn, closed) = confirm()
        assertEquals(LoginActivity::class.java.name, signIn.component?.className)
        assertTrue(closed)

        AppPreferences.currentUser = Gson().fromJson("""{"Token":"t-1"}""", User::class.java)
        val (aibo, _) = confirm()
        assertEquals(AiboActivity::class.java.name, aibo.component?.className)
        assertEquals(2, aibo.getIntExtra(AiboActivity.EXTRA_TAB_INDEX, 0))
    }
}
