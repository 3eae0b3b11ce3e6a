package com.obvinor.feature.user.ui.sign_in_record

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.user.R
import com.obvinor.feature.user.repo.response.SignInRecord
import com.obvinor.feature.user.repo.response.SignInRecordWrap
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SignInRecordActivityTest {
    private val server = MockWebServer()
    private val day = 24 * 60 * 60 * 1000L
    // 2026-12-10 12:00 at GMT+8
    private val tenth = 1796875200000L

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

    @Test
    fun showsTheDaysOfTheRecordNewestFirst() {
        server.enqueue(MockResponse().setBody(
            """{"code":200,"body":{"startTime":$tenth,"endTime":${tenth - 2 * day},"signLogs":[{"signDate":${tenth - day}}]}}"""
        ))
        val intent = Intent(ApplicationProvider.getApplicationContext(), SignInRecordActivity::class.java)
        val activity = Robolectric.buildActivity(SignInRecordActivity::class.java, intent).setup().get()
        val list = activity.binding.rlvSignInRecordList
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if ((list.adapter?.itemCount ?: 0) > 0) break
            Thread.sleep(20)
        }
        assertEquals(3, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        fun row(i: Int, id: Int) = list.getChildAt(i).findViewById<TextView>(id)!!.text.toString()
        assertEquals("2026年12月10日", row(0, R.id.tv_sign_record_date))
        assertEquals("未签到", row(0, R.id.tv_sign_record_status))
        assertEquals("2026年12月09日", row(1, R.id.tv_sign_record_date))
        assertEquals("已签到", row(1, R.id.tv_sign_record_status))
        assertEquals("/client/user/GetSignInRecords?page=0&size=30", server.takeRequest().path)
    }

    @Test
    fun processDataMarksEachDayBetweenEndAndStart() {
        val model = SignInRecordViewModel(ApplicationProvider.getApplicationContext<Application>())
        val days = model.processData(SignInRecordWrap(tenth, tenth - 4 * day, 0, listOf(SignInRecord(tenth - 3 * day))))
        assertEquals(listOf(1, 1, 1, 2, 1), days.map { it.status })
    }
}
