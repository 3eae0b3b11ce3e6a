package com.obvinor.lib.cyborg

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.app.Service
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.lib.cyborg.entity.Reaction
import com.obvinor.lib.cyborg.host.CyborgService
import com.obvinor.lib.cyborg.provider.CyborgProvider
import helper.CyborgHelper
import ic.CyborgBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CyborgTest {

    class TestCyborgService : CyborgService() {
        val reactions = ArrayList<String>()
        override val environment: Uri = Uri.EMPTY
        override fun createBody(): CyborgBody? = null
        override fun onReaction(reaction: Reaction) {
            reactions.add(reaction.name)
        }
    }

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val uri = Uri.parse("content://com.obvinor.mimikkoui.cyborg")

    @Before
    fun setUp() {
        Kotpref.init(context)
        Robolectric.setupContentProvider(CyborgProvider::class.java, "com.obvinor.mimikkoui.cyborg")
    }

    private fun call(method: String, extras: Bundle) = context.contentResolver.call(uri, method, null, extras)

    @Test
    fun hostServiceReceivesTheReactionsSentThroughTheProvider() {
        val controller = Robolectric.buildService(TestCyborgService::class.java).create()
        val service = controller.get()
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1))

        call(CyborgProvider.ACTION_DO_REACTION, Bundle().apply { putParcelable(CyborgProvider.KEY_REACTION, Reaction("wave")) })
        call(CyborgProvider.ACTION_DO_SOUL_REACTION, Bundle().apply { putString(CyborgProvider.KEY_REACTION_COMMAND, "smile") })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("wave", "smile"), service.reactions)

        // Once shut down the host is no longer linked, so later reactions don't reach it.
        controller.destroy()
        call(CyborgProvider.ACTION_DO_REACTION, Bundle().apply { putParcelable(CyborgProvider.KEY_REACTION, Reaction("late")) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("wave", "smile"), service.reactions)
    }

    @Test
    fun helperRequestsReachEveryRegisteredHost() {
        val received = ArrayList<Pair<Int, String?>>()
        val messenger = Messenger(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                received.add(msg.what to msg.data.getString(CyborgProvider.KEY_PERSONA))
            }
        })
        call(CyborgProvider.ACTION_START_UP, Bundle().apply { putBinder(CyborgProvider.KEY_SERVICE, messenger.binder) })

        CyborgHelper(context).setStage("stage_a")
        CyborgHelper(context).reloadPersona("persona_b")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(4101 to "stage_a", 4100 to "persona_b"), received)
    }

    @Test
    fun startedCyborgTurnsSystemBroadcastsIntoReactions() {
        Cyborg.startUp(context)
        context.sendBroadcast(android.content.Intent(android.content.Intent.ACTION_POWER_CONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Cyborg.EventNames.CHARGING, Cyborg.reactionLiveData.value?.name)
        Cyborg.shutDown(context)
    }

    @Test
    fun lastPriorityIsStoredAndAnswered() {
        call(CyborgProvider.ACTION_SET_LAST_PRIORITY, Bundle().apply { putInt(CyborgProvider.KEY_VALUE, 3) })
        assertEquals(3, call(CyborgProvider.ACTION_GET_LAST_PRIORITY, Bundle())!!.getInt(CyborgProvider.KEY_VALUE))
    }
}
