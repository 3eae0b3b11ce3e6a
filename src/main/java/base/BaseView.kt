package base

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.obvinor.lib.persona.IPersona
import com.obvinor.mimikkoui.R
import ic.CyborgBody
import ic.CyborgHost
import ic.CyborgLink
import nc.DefaultLink
import persona.PersonaFactory
import subtitle.SubtitleProvider

/**
 * The persona inside the app: a view that links to the cyborg provider as its core host, shows
 * the body its subclass gives and runs a persona with the subclass's subtitle board. Its owner
 * passes on resume, pause and destroy.
 */
abstract class BaseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), CyborgHost {

    override var link: CyborgLink? = null

    override val ctx: Context
        get() = context

    /** The persona, created with the link on the first resume. */
    var persona: IPersona? = null
        private set

    /** The colour behind the figure. */
    var cleanColor: Int = 0
        private set

    abstract fun createSubtitleProvider(): SubtitleProvider

    fun setTintColor(color: Int) {
        val layer = (background as? LayerDrawable)?.findDrawableByLayerId(R.id.cyborg_tint_layer) ?: return
        DrawableCompat.setTint(layer.mutate(), color)
        invalidate()
    }

    fun setCleanColor(color: Int) {
        cleanColor = color
        invalidate()
    }

    fun playEnterAnimation() {
        alpha = 0f
        animate().alpha(1f).setDuration(ENTER_DURATION_MS).start()
    }

    open fun onResume() {
        val current = link ?: DefaultLink(this, true).also {
            link = it
            it.onCreate()
            body?.onCreate()
        }
        if (persona == null) {
            persona = PersonaFactory.createPersona(current) {
                setHost(false)
                setView(createSubtitleProvider())
            }
        }
        current.onResume()
        persona?.onResume()
    }

    open fun onPause() {
        persona?.onPause()
        link?.onPause()
    }

    open fun onDestroy() {
        persona?.shutdown()
        persona = null
        body?.onDestroy()
        link?.onDestroy()
        link = null
    }

    override fun refresh() {
        invalidate()
    }

    companion object {
        const val ENTER_DURATION_MS = 300L
    }
}
