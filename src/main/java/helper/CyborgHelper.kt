package helper

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.provider.CyborgProvider
import nc.DefaultLink

/**
 * The app's side of the cyborg: starts its host service and sends requests to the hosts through
 * [CyborgProvider].
 */
class CyborgHelper(private val context: Context) {

    private val uri: Uri = Uri.parse("content://${context.packageName}${DefaultLink.AUTHORITY_SUFFIX}")

    fun startService(service: Class<out Service>) {
        context.startService(Intent(context, service))
    }

    /** Shows the stage [persona] on the hosts. */
    fun setStage(persona: String?) {
        call(CyborgProvider.ACTION_SWITCH_STAGE, Bundle().apply { putString(CyborgProvider.KEY_PERSONA, persona) })
    }

    /** Has the hosts load [persona] again, e.g. after it was installed anew. */
    fun reloadPersona(persona: String) {
        call(CyborgProvider.ACTION_SWITCH_PERSONA, Bundle().apply { putString(CyborgProvider.KEY_PERSONA, persona) })
    }

    /** Has the persona react to [command] (a reaction group or a file), as a reaction of [type]. */
    fun trigger(command: String, type: Int) {
        call(CyborgProvider.ACTION_DO_SOUL_REACTION, Bundle().apply {
            putString(CyborgProvider.KEY_REACTION_COMMAND, command)
            putInt(CyborgProvider.KEY_REACTION_TYPE, type)
        })
    }

    private fun call(method: String, extras: Bundle): Bundle? =
        context.contentResolver.call(uri, method, null, extras)

    // The package install worker's reloads

    /** Has the hosts put on the appearance [skin] of [persona] again, after its package was installed anew. */
    fun reloadMainPackage(persona: String, skin: String) {
        call(CyborgProvider.ACTION_SWITCH_SKIN, Bundle().apply {
            putString(CyborgProvider.KEY_PERSONA, persona)
            putString(CyborgProvider.KEY_SKIN, skin)
        })
    }

    /** Has the hosts load the action pack [soul] of [persona] again, after its package was installed anew. */
    fun reloadVicePackage(persona: String, soul: String) {
        call(CyborgProvider.ACTION_SWITCH_SOUL, Bundle().apply {
            putString(CyborgProvider.KEY_PERSONA, persona)
            putString(CyborgProvider.KEY_SOUL, soul)
        })
    }

    // The aibo transfer worker

    /** Lets go of this helper: the next [Cyborg.getHelper] builds a fresh one. */
    fun release() {
        Cyborg.releaseHelper(this)
    }
}
