package com.obvinor.feature.user.ui.deregister

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.user.R
import com.obvinor.feature.user.ui.AccountServerRule
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeregisterActivityTest {
    @get:Rule
    val account = AccountServerRule()

    /** Started as the settings screen starts it: by class name. */
    private fun start(): DeregisterActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent().setClassName(app, "com.obvinor.feature.user.ui.deregister.DeregisterActivity")
        return Robolectric.buildActivity(DeregisterActivity::class.java, intent).setup().visible().get()
    }

    private fun DeregisterActivity.shown(): Fragment {
        val host = supportFragmentManager.findFragmentById(R.id.deregister_fragment_container) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    @Test
    fun aRejectedRequestShowsWhyAndANewOneLeadsToItsState() {
        account.server.enqueue(MockResponse().setBody("""{"code":200,"body":{"status":4,"nickname":"Mio","rejectReason":"unpaid order"}}"""))
        account.server.enqueue(MockResponse().setBody("""{"code":200,"body":{"status":1,"nickname":"Mio","surplusDay":7,"reason":"moving on"}}"""))
        val activity = start()
        account.await { activity.binding.loadingLayout.visibility == View.GONE }
        assertEquals("/client/user/GetDeregisterStatus", account.server.takeRequest().path)
        val form = (activity.shown() as DeregisterFragment).binding
        assertEquals("Mio", form.layoutDeregisterAccount.getContentText())
        assertEquals(View.VISIBLE, form.cardDeregisterRejected.visibility)
        assertEquals("unpaid order", form.layoutDeregisterRejected.getContentText())

        form.layoutDeregisterPhoneOrEmail.setContentText("13800000000")
        form.layoutDeregisterCode.setContentText("1234")
        form.layoutDeregisterContent.findViewById<EditText>(R.id.et_user_input_content)!!.setText("moving on")
        assertTrue(!form.btnDeregisterRequest.isEnabled)
        form.checkDeregisterAgreement.isChecked = true
        form.btnDeregisterRequest.performClick()

        account.await { activity.shown() is DeregisterStatusFragment }
        val request = account.server.takeRequest()
        assertEquals("/client/user/DeregisterWithReason", request.path)
        assertEquals("""{"Account":"13800000000","Code":"1234","Reason":"moving on"}""", request.body.readUtf8())
        val state = (activity.shown() as DeregisterStatusFragment).binding
        account.await { state.tvDeregisterStatus.text.isNotEmpty() }
        assertEquals("The account will be deregistered in 7 days", state.tvDeregisterStatus.text.toString())
        assertEquals("moving on", state.layoutDeregisterContent.getContentText())
    }

    @Test
    fun aPendingRequestIsCancelledFromItsState() {
        account.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.path == "/client/user/Deregister") """{"code":200,"body":{"status":0,"nickname":"Mio"}}"""
                else """{"code":200,"body":{"status":1,"nickname":"Mio","surplusDay":7,"reason":"moving on"}}"""
            )
        }
        val activity = start()
        account.await { activity.shown() is DeregisterStatusFragment }
        (activity.shown() as DeregisterStatusFragment).binding.btnDeregisterRequest.performClick()
        account.await { activity.shown() is DeregisterCancelFragment }
        val form = (activity.shown() as DeregisterCancelFragment).binding
        assertEquals("Mio", form.layoutDeregisterAccount.getContentText())
        assertEquals("Cancel deregistration", activity.title)

        form.layoutDeregisterPhoneOrEmail.setContentText("13800000000")
        form.layoutDeregisterCode.setContentText("1234")
        form.btnDeregisterRequest.performClick()
        account.await { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals("Deregistration cancelled", ShadowToast.getTextOfLatestToast())
        val cancel = generateSequence { account.server.takeRequest(0, TimeUnit.SECONDS) }
            .first { it.path == "/client/user/Deregister" }
        assertEquals("""{"Account":"13800000000","Code":"1234"}""", cancel.body.readUtf8())
    }
}
