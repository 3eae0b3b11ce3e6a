package com.obvinor.feature.user.ui.feedback

import android.app.Application
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import account.AppPreferences
import com.obvinor.feature.user.R
import com.obvinor.feature.user.repo.pojo.FeedbackTempInfo
import com.obvinor.feature.user.ui.AccountServerRule
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @get:Rule
    val account = AccountServerRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Stands for the home screen's fragment destination, which the nav graph starts on. */
    @Navigator.Name("fragment")
    class HomeDestinations : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    @Before
    fun setUp() {
        AppPreferences.load(app)
        AppPreferences.userEntity.token = "t0k"
        AppPreferences.userEntity.userName = "mika"
    }

    @After
    fun tearDown() {
        AppPreferences.store().feedbackTemp = null
        AppPreferences.userEntity.userName = null
    }

    /** Opens the form as the home drawer's feedback entry does. */
    private fun openFromHome(): ActivityController<FeedbackActivity> {
        val nav = NavController(app)
        nav.navigatorProvider.addNavigator(HomeDestinations())
        nav.setGraph(com.obvinor.mimikkoui.R.xml.home_navigation)
        nav.navigate(com.obvinor.mimikkoui.R.id.action_home_to_feedback)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().visible()
    }

    private fun FeedbackActivity.content() =
        binding.contentLayout.findViewById<EditText>(R.id.et_user_input_content)!!

    @Test
    fun theHomeEntryOpensTheFormFilledFromTheDraft() {
        AppPreferences.store().feedbackTemp =
            FeedbackTempInfo(1, "the widget shows yesterday", null, "12345", null, null, "签到")
        val controller = openFromHome()
        val activity = controller.get()
        assertEquals("提建议", activity.binding.typeLayout.getContentText())
        assertEquals("the widget shows yesterday", activity.content().text.toString())
        assertEquals("12345", activity.binding.qqLayout.getContentText())
        assertEquals("签到", activity.binding.modulesLayout.getContentText())
        assertEquals(Build.MODEL, activity.binding.phoneModelLayout.getContentText())
        assertEquals("474", activity.findViewById<TextView>(R.id.tv_user_input_content_num)!!.text.toString())
        // only the add slot is listed
        assertEquals(1, activity.binding.annexList.adapter!!.itemCount)
        // closing keeps the form as the draft, its type too
        activity.content().setText("the widget shows last week")
        controller.pause().stop().destroy()
        val draft = AppPreferences.store().feedbackTemp!!
        assertEquals(1, draft.feedbackType)
        assertEquals("the widget shows last week", draft.feedbackContent)
    }

    @Test
    fun aShortTextIsRefusedAndAValidFormIsSentAndClearsTheDraft() {
        val controller = openFromHome()
        val activity = controller.get()
        activity.binding.qqLayout.setContentText("12345")
        activity.content().setText("too short")
        activity.binding.requestButton.performClick()
        shadowOf(activity.mainLooper).idle()
        assertEquals("反馈内容至少需要12个字", ShadowToast.getTextOfLatestToast())
        assertEquals(0, account.server.requestCount)

        account.server.enqueue(MockResponse().setBody("""{"code":200,"body":{"Value":"9"}}"""))
        activity.content().setText("the sign-in widget stays empty")
        activity.binding.requestButton.performClick()
        account.await { ShadowDialog.getLatestDialog() != null }
        val request = account.server.takeRequest()
        assertEquals("/client/feedback/SubmitFeedback", request.path)
        val form = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
        assertTrue(form, form.contains("qqNumber=12345"))
        assertTrue(form, form.contains("content=the sign-in widget stays empty"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("反馈已提交，感谢阁下", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(activity.mainLooper).idle()
        assertTrue(activity.isFinishing)
        controller.destroy()
        assertNull(AppPreferences.store().feedbackTemp)
    }

    @Test
    fun anAddedPictureIsCompressedAndUploaded() {
        account.server.enqueue(MockResponse().setBody("""{"code":200,"body":{"Value":"https://cdn.test/pic/1.webp"}}"""))
        val activity = openFromHome().get()
        val picture = File(app.cacheDir, "shot.png")
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val viewModel = ViewModelProvider(activity)[FeedbackViewModel::class.java]
        viewModel.addFile(picture.absolutePath)
        val file = viewModel.getReadyFiles().single()
        account.await { file.fileStatus == 3 }
        assertEquals(10, file.fileType)
        val upload = account.server.takeRequest().requestUrl!!
        assertEquals("/client/feedback/UploadFile", upload.encodedPath)
        assertEquals("feedback/pic", upload.queryParameter("path"))
        assertEquals("https://cdn.test/pic/1.webp", file.remotePath)
        assertEquals(2, activity.binding.annexList.adapter!!.itemCount)
        // an uploaded picture shows no play mark
        val list = activity.binding.annexList
        val mark = { list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.iv_feedback_files_video) }
        account.await {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 600)
            mark()?.visibility == View.GONE
        }
        assertEquals(View.GONE, mark()!!.visibility)
    }
}
