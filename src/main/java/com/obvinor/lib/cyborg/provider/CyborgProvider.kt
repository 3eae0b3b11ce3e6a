/*
 * Lets separate processes register Messenger binders through ContentProvider.call and then relays
 * their requests to them as numbered Message objects. A start-up call adds a Messenger to the
 * broadcast set and makes it primary, a start-core call sets the secondary one, and shut-down
 * removes one by binder. Switch actions reach every registered Messenger plus the secondary,
 * reaction actions reach only one target (the primary, else the secondary), and finishing a
 * reaction goes either to all or to all but the primary. Messengers whose send throws
 * RemoteException are dropped from the set. All of this state is only changed inside the
 * synchronized call method.
 */
package com.obvinor.lib.cyborg.provider

import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.entity.Reaction
import base.BaseContentProvider

class CyborgProvider : BaseContentProvider() {

    companion object {
        const val PREF_NAME = "cyborg_pref"

        // action key
        const val ACTION_START_UP = "start_up"
        const val ACTION_START_CORE = "start_core"
        const val ACTION_SWITCH_PERSONA = "switch_persona"
        const val ACTION_SWITCH_STAGE = "switch_stage"
        const val ACTION_SWITCH_SKIN = "switch_skin"
        const val ACTION_SWITCH_SOUL = "switch_soul"
        const val ACTION_SWITCH_DUTY = "switch_duty"
        const val ACTION_DO_SOUL_REACTION = "do_soul_reaction"
        const val ACTION_DO_REACTION = "do_reaction"
        const val ACTION_FINISH_REACTION = "finish_reaction"
        const val ACTION_SHUT_DOWN = "shut_down"

        const val ACTION_GET_LAST_PRIORITY = "get_last_priority"
        const val ACTION_SET_LAST_PRIORITY = "set_last_priority"

        // key
        const val KEY_SERVICE = "service"
        const val KEY_PERSONA = "persona"
        const val KEY_SKIN = "skin"
        const val KEY_SOUL = "soul"
        const val KEY_THEME = "theme"
        const val KEY_REACT = "react"
        const val KEY_REACTION = "reaction"
        const val KEY_REACTION_COMMAND = "reaction_command"
        const val KEY_REACTION_TYPE = "reaction_type"

        const val KEY_NAME = "name"
        const val KEY_VALUE = "value"
        const val KEY_OTHER = "other"
    }

    private val messengers = HashSet<Messenger>()
    @Volatile
    private var primaryMessenger: Messenger? = null
    private val activeMessenger: Messenger?
        get() = primaryMessenger ?: secondaryMessenger
    private var secondaryMessenger: Messenger? = null

    /**
     * Synchronized so that concurrent callers cannot mutate the HashSet or the messenger fields at
     * the same time, since every helper below runs only from here.
     */
    @Synchronized
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Set before any lookup so that getParcelable can unmarshal a Reaction passed under
        // KEY_REACTION.
        extras?.classLoader = Reaction::class.java.classLoader
        when (method) {
            ACTION_START_UP -> {
                // A missing binder returns null at once and skips super.call, and the same holds
                // for every "?: return null" below.
                val binder = extras?.getBinder(KEY_SERVICE) ?: return null
                val messenger = Messenger(binder)
                messengers.add(messenger)
                // The newest start-up caller replaces any earlier primary, while the earlier one
                // stays in the set and keeps getting broadcasts.
                primaryMessenger = messenger
            }

            ACTION_START_CORE -> {
                val binder = extras?.getBinder(KEY_SERVICE) ?: return null
                // The secondary is never added to messengers, so sendOtherMessage never reaches it
                // and sendBroadcastMessage reaches it only through the separate step at the end.
                secondaryMessenger = Messenger(binder)
            }

            ACTION_SHUT_DOWN -> {
                val binder = extras?.getBinder(KEY_SERVICE) ?: return null
                // Matching is by binder, since the Messenger built at start-up is a different
                // object from anything the caller can pass back.
                messengers.removeAll { it.binder == binder }
                if (primaryMessenger?.binder == binder) {
                    primaryMessenger = null
                }
            }

            ACTION_SWITCH_PERSONA -> {
                val persona = extras?.getString(KEY_PERSONA) ?: return null
                // The switch actions use what codes 4100 to 4104, reaction actions use 4097 and
                // 4098, and finishing uses 4099 on both paths.
                sendBroadcastMessage(4100) {
                    putString(KEY_PERSONA, persona)
                }
            }

            ACTION_SWITCH_STAGE -> {
                // Unlike switch_persona, a missing persona is still broadcast, with a null string.
                val persona = extras?.getString(KEY_PERSONA)
                sendBroadcastMessage(4101) {
                    putString(KEY_PERSONA, persona)
                }
            }
            ACTION_SWITCH_SKIN -> {
                val persona = extras?.getString(KEY_PERSONA) ?: return null
                val skin = extras.getString(KEY_SKIN) ?: return null
                val theme = extras.getString(KEY_THEME)
                val react = extras.getBoolean(KEY_REACT, false)
                sendBroadcastMessage(4102) {
                    putString(KEY_PERSONA, persona)
                    putString(KEY_SKIN, skin)
                    putString(KEY_THEME, theme)
                    putBoolean(KEY_REACT, react)
                }
            }

            ACTION_SWITCH_SOUL -> {
                val persona = extras?.getString(KEY_PERSONA) ?: return null
                val soul = extras.getString(KEY_SOUL) ?: return null
                sendBroadcastMessage(4103) {
                    putString(KEY_PERSONA, persona)
                    putString(KEY_SOUL, soul)
                }
            }

            ACTION_SWITCH_DUTY -> {
                // A null extras yields false, as does a missing key.
                val react = extras?.getBoolean(KEY_REACT, false) ?: false
                sendBroadcastMessage(4104) {
                    putBoolean(KEY_REACT, react)
                }
            }

            ACTION_DO_SOUL_REACTION -> {
                val command = extras?.getString(KEY_REACTION_COMMAND) ?: return null
                // When the caller gives no type, 2 is sent.
                val type = extras.getInt(KEY_REACTION_TYPE, 2)
                sendMessage(4097) {
                    putString(KEY_REACTION_COMMAND, command)
                    putInt(KEY_REACTION_TYPE, type)
                }
            }

            ACTION_DO_REACTION -> {
                val reaction = extras?.getParcelable<Reaction>(KEY_REACTION) ?: return null
                sendMessage(4098) {
                    putParcelable(KEY_REACTION, reaction)
                }
            }

            ACTION_FINISH_REACTION -> {
                // An absent key reads as false, so the default is the broadcast path.
                val toOthers = extras?.getBoolean(KEY_OTHER) ?: false
                if (toOthers) {
                    sendOtherMessage(4099) {
                        putBoolean(KEY_OTHER, true)
                    }
                } else {
                    sendBroadcastMessage(4099) {
                        putBoolean(KEY_OTHER, false)
                    }
                }
            }

            ACTION_SET_LAST_PRIORITY -> {
                // With non-null extras a missing KEY_VALUE reads as 0 and is stored, and only null
                // extras returns early.
                val value = extras?.getInt(KEY_VALUE) ?: return null
                Cyborg.IntHolder.value = value
            }
            // This is the only branch that returns its own Bundle instead of the result of
            // super.call.
            ACTION_GET_LAST_PRIORITY -> {
                return Bundle().apply { putInt(KEY_VALUE, Cyborg.IntHolder.value) }
            }
        }
        // Every other branch, including unknown methods, ends here.
        return super.call(method, arg, extras)
    }

    // Sends to every registered messenger (dropping those that fail), then to the core messenger.
    private fun sendBroadcastMessage(what: Int, extras: (Bundle.() -> Unit)? = null) {
        // Each recipient gets its own freshly built Message and Bundle, so the extras lambda runs
        // once per send. For example, with three registered messengers where the second throws,
        // two receive the message, the second is removed, and then the secondary is tried.
        messengers.removeAll {
            try {
                val msg = Message.obtain(null, what)
                if (extras != null) {
                    val data = Bundle()
                    extras.invoke(data)
                    msg.data = data
                }
                it.send(msg)
                false
            } catch (e: RemoteException) {
                e.printStackTrace()
                true
            }
        }
        // A failure here does not clear secondaryMessenger, so later broadcasts try it again.
        secondaryMessenger?.let {
            val msg = Message.obtain(null, what)
            if (extras != null) {
                val data = Bundle()
                extras.invoke(data)
                msg.data = data
            }
            try {
                it.send(msg)
            } catch (e: RemoteException) {
                e.printStackTrace()
                messengers.remove(it)
            }
        }
    }

    /**
     * Builds a single Message only when a target exists. With no primary and no secondary, nothing
     * is sent and false is returned.
     */
    private fun sendMessage(what: Int, extras: (Bundle.() -> Unit)? = null): Boolean {
        Log.d("CyborgProvider", activeMessenger.toString())
        val active = activeMessenger
        if (active != null) {
            val msg = Message.obtain(null, what)
            if (extras != null) {
                val data = Bundle()
                extras.invoke(data)
                msg.data = data
            }
            try {
                active.send(msg)
            } catch (e: RemoteException) {
                e.printStackTrace()
                // This drops the failed messenger from the broadcast set and clears it as the
                // primary, so later sends fall back to the secondary. secondaryMessenger keeps
                // its value.
                messengers.remove(active)
                if (primaryMessenger == active) {
                    primaryMessenger = null
                }
                return false
            }
        }
        // Reaching here means either there was no target or the send succeeded, so the result is
        // true only in the second case.
        return activeMessenger != null
    }

    // Sends to every registered messenger except the primary one, dropping those that fail.
    private fun sendOtherMessage(what: Int, extras: (Bundle.() -> Unit)? = null) {
        messengers.removeAll {
            // The primary is kept in the set unchanged and is not sent to.
            if (it == primaryMessenger) {
                return@removeAll false
            }
            try {
                val msg = Message.obtain(null, what)
                if (extras != null) {
                    val data = Bundle()
                    extras.invoke(data)
                    msg.data = data
                }
                it.send(msg)
                false
            } catch (e: RemoteException) {
                e.printStackTrace()
                true
            }
        }
    }
}
