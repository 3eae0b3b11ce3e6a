package io.github.ralvonia.betterresult

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.activity.ComponentActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BetterResultTest {

    private fun launch(resultCode: Int, data: Intent?): Pair<Long, Int>? {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val contract = createContract<Unit, Pair<Long, Int>> {
            setIntentConfig { component = ComponentName(activity, Activity::class.java) }
            setResultParser { code, intent ->
                if (code == Activity.RESULT_OK && intent != null) {
                    intent.getLongExtra("args_birthday", 0L) to intent.getIntExtra("args_identity", 0)
                } else null
            }
        }
        val result = GlobalScope.async(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
            activity.launchForResult("init", contract)
        }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Activity::class.java.name, started.intent.component!!.className)
        shadowOf(activity).receiveResult(started.intent, resultCode, data)
        shadowOf(activity.mainLooper).idle()
        return result.getCompleted()
    }

    @Test
    fun resultOfLaunchedActivityIsParsed() {
        val data = Intent().putExtra("args_birthday", 42L).putExtra("args_identity", 3)
        assertEquals(42L to 3, launch(Activity.RESULT_OK, data))
    }

    @Test
    fun cancelledLaunchGivesNull() {
        assertNull(launch(Activity.RESULT_CANCELED, null))
    }
}
