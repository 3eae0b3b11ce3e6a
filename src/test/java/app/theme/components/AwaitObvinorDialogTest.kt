package app.theme.components

import android.app.Application
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.fragment.app.FragmentActivity
import com.obvinor.app.lib.theme.components.ObvinorDialogFragment
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AwaitObvinorDialogTest {

    @Test
    fun dialogShowsContentAndResumesCallerOnClose() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var shownIn: Any? = null
        var scope: Any? = null
        val content = composableLambdaInstance(1, true) { s: Any?, dialog: Any?, _: Composer, _: Int ->
            scope = s
            shownIn = dialog
        }
        val size = (200f.toRawBits().toLong() shl 32) or (100f.toRawBits().toLong() and 0xffffffffL)
        val result = GlobalScope.async(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
            activity.awaitObvinorDialog(Alignment.Center, 8f, size, {}, content)
        }
        shadowOf(activity.mainLooper).idle()
        val fragment = activity.supportFragmentManager.fragments.single() as ObvinorDialogFragment
        assertTrue(fragment.dialog!!.isShowing)
        assertSame(fragment, shownIn)
        assertTrue(scope is BoxWithConstraintsScope)
        assertTrue(result.isActive)

        fragment.close()
        shadowOf(activity.mainLooper).idle()
        assertTrue(result.isCompleted)
        assertNull(result.getCompleted())
    }
}
