package com.obvinor.feature.user.ui.resign_in

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.user.R
import com.obvinor.feature.user.repo.entity.UserEntity
import com.obvinor.feature.user.repo.pojo.ReSignInInfo
import com.obvinor.feature.user.ui.AccountServerRule
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ResignInActivityTest {
    @get:Rule
    val account = AccountServerRule()
    private val day = 24 * 60 * 60 * 1000L
    // 2026-12-10 12:00 at GMT+8
    private val tenth = 1796875200000L
    private val reSigned = CopyOnWriteArrayList<String>()

    /** One card left; of the 9th to the 7th only the 8th was signed. */
    private fun serve(count: Int) {
        account.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.startsWith("/client/user/GetReSignInCount") ->
                    MockResponse().setBody("""{"code":200,"body":{"Value":$count}}""")
                request.path!!.startsWith("/client/user/GetSignInRecords") -> MockResponse().setBody(
                    """{"code":200,"body":{"startTime":$tenth,"endTime":${tenth - 3 * day},"signLogs":[{"signDate":${tenth - 2 * day}}]}}"""
                )
                else -> {
                    reSigned.add(request.body.readUtf8())
                    MockResponse().setBody("""{"code":200,"body":{}}""")
                }
            }
        }
    }

    private fun open(): ResignInActivity {
        UserEntity.token = "t0k"
        val intent = Intent(ApplicationProvider.getApplicationContext(), ResignInActivity::class.java)
        return Robolectric.buildActivity(ResignInActivity::class.java, intent).setup().get()
    }

    private fun days(activity: ResignInActivity) =
        ViewModelProvider(activity)[ResignInViewModel::class.java].getReSignInInfosLiveData().value

    @Test
    fun theCardsGoToTheNewestMissedDays() {
        serve(1)
        val activity = open()
        val title = activity.findViewById<TextView>(R.id.tv_resign_in_calendar_title)!!
        account.await { title.text.isNotEmpty() }
        assertEquals("剩余补签卡 1 张", activity.binding.cardCountText.text.toString())
        assertEquals("2026年12月", title.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.resign_in_calendar_progressBar)!!.visibility)
        assertEquals(
            listOf(20261209 to ReSignInInfo.STATUS_SIGN_ENABLE, 20261208 to ReSignInInfo.STATUS_SINGED,
                20261207 to ReSignInInfo.STATUS_SIGN_DISABLE),
            days(activity)!!.map { it.dayStamp to it.status }
        )
    }

    @Test
    fun confirmingADaySendsItAndReturnsOk() {
        serve(1)
        val activity = open()
        account.await { days(activity)?.firstOrNull()?.status == ReSignInInfo.STATUS_SIGN_ENABLE }
        activity.onDateClick(days(activity)!!.first())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        account.await { shadowOf(activity).resultCode == Activity.RESULT_OK }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("dates=2026-12-09T23%3A59%3A59%2B0800", reSigned.single())
    }
}
