package base

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.lib.cyborg.entity.Reaction
import com.obvinor.lib.cyborg.renderer.IBusRenderer
import com.obvinor.lib.persona.repo.local.PersonaDataSource
import ic.CyborgBody
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import subtitle.SubtitleProvider
import yc.Subtitle

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseViewTest {

    class Board : SubtitleProvider {
        override val subtitle: Subtitle? = null
        override val renderer: IBusRenderer.Layer? = null
        override fun describe(reaction: Reaction): CharSequence? = reaction.doc
        override fun start() {}
        override fun release() {}
    }

    class PersonaView(activity: Activity) : BaseView(activity) {
        override val body: CyborgBody? = null
        override fun createSubtitleProvider(): SubtitleProvider = Board()
    }

    @After
    fun tearDown() {
        runCatching { PersonaDataSource.getDatabase().close() }
    }

    @Test
    fun viewInsideTheAppRunsItsPersonaFromResumeToDestroy() {
        Kotpref.init(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PersonaView(activity)
        view.onResume()
        val persona = view.persona!!
        assertFalse(persona.isExternal)
        assertNotNull(view.link)
        // The persona describes reactions through the view's board.
        assertNotNull(persona.getReaction(Reaction("hi", doc = "Hi")))
        view.onPause()
        view.onDestroy()
        assertNull(view.persona)
        assertNull(view.link)
    }
}
