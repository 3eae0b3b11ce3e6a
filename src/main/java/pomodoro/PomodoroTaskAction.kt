/*
 * A no-argument function object: kind 0 calls createPomodoroExoPlayer, any other kind calls
 * stopTask, returning that call's result.
 */
package pomodoro

import com.obvinor.app.feature.lanrilia.ui.accompany.pomodoro.service.PomodoroTaskViewModel

internal class PomodoroTaskAction(
    private val viewModel: PomodoroTaskViewModel,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> PomodoroTaskViewModel.createPomodoroExoPlayer(viewModel)
            else -> viewModel.stopTask()
        }
}
