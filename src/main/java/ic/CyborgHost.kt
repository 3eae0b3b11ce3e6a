package ic

import android.content.Context
import cyborg.Link
import cyborg.Soul

/**
 * The service that hosts a cyborg: it owns the link to the app, the body being shown and its soul.
 */
interface CyborgHost {
    var link: CyborgLink?

    val ctx: Context

    val body: CyborgBody?

    val soul: Soul? get() = null

    val configProvider: Link.ConfigProvider? get() = null

    /** Asks the active engine for a new frame. */
    fun refresh()
}
