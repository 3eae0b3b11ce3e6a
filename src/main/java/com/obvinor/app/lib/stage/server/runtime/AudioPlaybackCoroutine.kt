/*
 * Starts an action's audio on the runtime's audio channel and returns its duration, or
 * TimeSpan.NIL when nothing is played. The device is stopped first. The audio reference is then
 * used directly as a local file or asset URI, or else resolved to a file in the bundle. Its
 * duration is fetched on the main thread, and the playing-state flag and play mode are set from
 * the triggering event before a PlayCommand is dispatched.
 */
package com.obvinor.app.lib.stage.server.runtime

import android.net.Uri
import app.audio.AudioChannel
import app.audio.BuiltinAudioMaster
import com.obvinor.app.lib.bundle.Action
import com.obvinor.app.lib.graph.event.StageEvent
import com.obvinor.app.lib.stage.utils.resolveSectionPath
import com.soywiz.klock.TimeSpan
import event.AlarmType
import event.EventCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import playback.PlayCommand
import app.stage.AgentLauncherStage
import app.stage.DataStoreHolder
import app.stage.LauncherEndpoint
import storage.resolveFile
import support.toFile

internal suspend fun ActorGraphRuntime.playAudio(action: Action, evt: StageEvent?): TimeSpan {
    val channel = this.channel as AudioChannel
    runCatching { channel.device.stop() }
    val uri = runCatching { Uri.parse(action.audio) }.getOrNull()
    // A file URI counts as local only when the file exists, an asset URI is always treated as
    // local, and any other scheme or an unparsable reference is not local.
    val isLocalUri = when (uri?.scheme) {
        "file" -> uri!!.toFile().exists()
        "asset" -> true
        else -> false
    }
    val audioAssetPath = action.audio
    if (audioAssetPath.isNullOrBlank()) return TimeSpan.NIL
    // A non-local reference must resolve to a section path in the bundle, otherwise playback is
    // skipped.
    if (!isLocalUri && bundle.resolveSectionPath(audioAssetPath).isNullOrBlank()) return TimeSpan.NIL
    val audioUri = if (isLocalUri) uri!! else Uri.fromFile(bundle.resolveFile(action.audio))

    val duration = runCatching {
        withContext(Dispatchers.Main) { app.audio.FetchWithTimeout(audioUri) }
    }.getOrElse {
        it.printStackTrace()
        TimeSpan.NIL
    }

    // Alarms that are not of the sleepy type are played in mode 4, everything else in mode 1
    var playMode = 1
    when (evt?.eventCase) {
        EventCase.BROWSE, EventCase.RECORD -> {
            // The flag is true only for launcher endpoints whose stored config has protectEnable
            // set.
            val protected = (actor.endpoint == LauncherEndpoint.LAUNCHER || actor.endpoint == AgentLauncherStage.instance) &&
                (stageConfig as DataStoreHolder).store.flow.firstOrNull()?.protectEnable == true
            channel.playingState.value = protected
        }

        EventCase.ALARM -> {
            channel.playingState.value = false
            if (evt?.alarm?.type != AlarmType.SLEEPY) playMode = 4
        }

        else -> {
            channel.playingState.value = false
        }
    }
    // A failed duration fetch returns NIL, and a NaN or non-positive duration skips dispatch.
    if (!duration.milliseconds.isNaN() && duration > TimeSpan.ZERO) {
        (audioMaster as BuiltinAudioMaster).state.value!!
        player.commands.dispatch(PlayCommand(playMode))
        return duration
    }
    return TimeSpan.NIL
}
