/*
 * Controls playback and countdown by kind. Kind 0 pauses the player and posts a support task to
 * its main handler. Kind 1 times the first incomplete task. Kind 2 pauses, kind 3 clears
 * pomodoroTaskCurrentSet, and any other kind resumes playback.
 */
package pomodoro

import com.obvinor.app.feature.lanrilia.ui.accompany.pomodoro.service.PomodoroTaskViewModel
import java.time.LocalDateTime
import playback.PomodoroPlaybackCoroutineSupport

internal fun pomodoroPlaybackCoroutine(
    viewModel: PomodoroTaskViewModel,
    kind: Int,
) {
    when (kind) {
        0 -> {
            viewModel.pomodoroExoPlayer.player?.playWhenReady = false
            viewModel.pomodoroExoPlayer.mainHandler.post(PomodoroPlaybackCoroutineSupport(viewModel.pomodoroExoPlayer, 23))
        }

        1 -> {
            viewModel.ensureWhiteListInit()
            val data = viewModel.taskSet.firstOrNull { !it.isComplete }
            if (null == data) {
                viewModel.stopTask()
                return
            }
            // Throws DateTimeParseException when startTime is not an ISO local date-time, so no
            // timer is created.
            LocalDateTime.parse(data.startTime)
            // duration counts seconds: 1500 becomes 1,500,000 ms, a 25-minute countdown.
            val l = data.duration * 1000
            viewModel.countdownTimerTask = PomodoroCountdownTimer(viewModel, l)
            viewModel.countdownTimerTask?.start()
        }

        2 -> {
            viewModel.pomodoroExoPlayer.player?.playWhenReady = false
        }

        3 -> {
            viewModel.pomodoroTaskCurrentSet = null
        }

        else -> viewModel.pomodoroExoPlayer.player?.playWhenReady = true
    }
}
