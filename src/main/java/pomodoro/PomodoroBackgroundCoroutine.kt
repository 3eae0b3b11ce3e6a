/*
 * Runs a pomodoro background job chosen by kind: 0 relays each showBackFlow value to
 * syncObservedTask, and any other kind plays the default ringtone for two seconds, then tears the
 * shared player down.
 */
package pomodoro

import com.obvinor.app.feature.lanrilia.ui.accompany.pomodoro.service.PomodoroTaskViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.util2.RingtonePlayer

internal suspend fun pomodoroBackgroundCoroutine(
    scope: CoroutineScope,
    viewModel: PomodoroTaskViewModel,
    kind: Int,
) {
    when (kind) {
        0 ->
            viewModel.showBackFlow.collect {
                PomodoroTaskViewModel.syncObservedTask(scope, it)
            }

        else -> {
            try {
                RingtonePlayer.playDefaultRingtone(viewModel.getApplication())
                delay(2000)
                RingtonePlayer.mediaPlayer?.stop()
                RingtonePlayer.mediaPlayer?.release()
                RingtonePlayer.mediaPlayer = null
            } catch (e: Throwable) {
                e.printStackTrace()
                // Repeats the teardown so an error mid-playback leaves no player held in
                // RingtonePlayer.
                RingtonePlayer.mediaPlayer?.stop()
                RingtonePlayer.mediaPlayer?.release()
                RingtonePlayer.mediaPlayer = null
            }
        }
    }
}
