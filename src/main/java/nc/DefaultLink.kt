package nc

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.view.MotionEvent
import androidx.lifecycle.MutableLiveData
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.entity.Reaction
import com.obvinor.lib.cyborg.provider.CyborgProvider
import cyborg.Link
import event.Event
import ic.CyborgComponent
import ic.CyborgHost
import util.Logger

/**
 * Links a host to the app through [CyborgProvider]: on create it hands the provider a messenger
 * (as the primary host, or as the core one when [core] is set), and the reactions the app sends
 * arrive at the host.
 */
open class DefaultLink(private val host: CyborgHost, private val core: Boolean) : Link {

    /** The model file the persona shows; the body follows it. */
    val appearance = MutableLiveData<String?>()

    /** The figure's position and scale. */
    val position = MutableLiveData<FloatArray>()

    /** The persona's last event. */
    val events = MutableLiveData<Event>()

    /** The last reaction accepted. */
    val reactions = MutableLiveData<Reaction>()

    override val config: Link.ConfigProvider? get() = host.configProvider

    override fun dispatch(event: Event) {
        events.postValue(event)
    }

    override fun setAppearance(path: String?) {
        appearance.postValue(path)
    }

    override fun applyFloats(floats: FloatArray) {
        position.postValue(floats)
    }

    /**
     * A forced reaction always plays; any other plays when its priority is at least the last
     * priority the app set through the provider.
     */
    override fun isAllowed(reaction: Reaction): Boolean {
        val allowed = reaction.priority == Reaction.PRIORITY_FORCE ||
            reaction.flatPriority >= Cyborg.IntHolder.value
        if (allowed) {
            reactions.postValue(reaction)
            handler.post { (host as? CyborgComponent)?.onReaction(reaction) }
        }
        return allowed
    }

    override val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            onMessage(msg)
        }
    }

    private val messenger = Messenger(handler)

    private val uri: Uri get() = Uri.parse("content://${host.ctx.packageName}$AUTHORITY_SUFFIX")

    override fun onCreate() {
        call(if (core) CyborgProvider.ACTION_START_CORE else CyborgProvider.ACTION_START_UP)
    }

    override fun onDestroy() {
        call(CyborgProvider.ACTION_SHUT_DOWN)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun onPortrait() {}

    override fun onBodyAttached() {}

    override fun onTouchEvent(event: MotionEvent?) {}

    protected open fun onMessage(msg: Message) {
        val data = msg.data.apply { classLoader = Reaction::class.java.classLoader }
        val reaction = when (msg.what) {
            MSG_SOUL_REACTION -> data.getString(CyborgProvider.KEY_REACTION_COMMAND)?.let {
                Reaction(it, type = data.getInt(CyborgProvider.KEY_REACTION_TYPE, Reaction.TYPE_COMMON))
            }
            MSG_REACTION -> data.getParcelable(CyborgProvider.KEY_REACTION)
            else -> null
        } ?: return
        (host as? CyborgComponent)?.onReaction(reaction)
    }

    private fun call(method: String) {
        val extras = Bundle().apply { putBinder(CyborgProvider.KEY_SERVICE, messenger.binder) }
        // Without the provider (another app build) the host runs unlinked.
        runCatching { host.ctx.contentResolver.call(uri, method, null, extras) }
            .onFailure { Logger.error(it, "Cyborg link: $method") }
    }

    companion object {
        const val AUTHORITY_SUFFIX = ".cyborg"
        const val MSG_SOUL_REACTION = 4097
        const val MSG_REACTION = 4098
    }
}
