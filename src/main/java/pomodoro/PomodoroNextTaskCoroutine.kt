/*
 * Advances pomodoro task state by kind. Kind 0 copies whiteSet into whiteList and then calls
 * onDone; a failure skips onDone. Any other kind marks the last incomplete task complete. It then
 * calls onDone at once when no rounds remain, or passes it to countdownRest.
 */
package pomodoro

import com.obvinor.app.feature.lanrilia.ui.accompany.pomodoro.service.PomodoroTaskViewModel

internal fun pomodoroNextTaskCoroutine(
    viewModel: PomodoroTaskViewModel,
    kind: Int,
    onDone: (() -> Unit)?,
) {
    when (kind) {
        0 -> {
            try {
                val whiteSet = ArrayList<String>(viewModel.whiteSet ?: setOf())
                viewModel.whiteList.clear()
                viewModel.whiteList.addAll(whiteSet)
                onDone?.invoke()
            } catch (throwable: Throwable) {
                // failures are ignored here
            }
        }

        else -> {
            val taskSet = viewModel.taskSet
            val runTask = taskSet.findLast { !it.isComplete }
            if (null == runTask) {
                onDone?.invoke()
                return
            }
            // Rounds left, never negative: times 4 and round 1 give 3, so a rest follows. Times 2
            // and round 2, or a null configInfo, give 0 and finish at once.
            var finalTimes =
                0.coerceAtLeast(((viewModel.configInfo?.times ?: 0) - runTask.round).coerceAtLeast(0))

            try {
                // replace the running task with a completed copy
                taskSet.removeIf {
                    it.startTime == runTask.startTime && it.duration == runTask.duration &&
                            it.round == runTask.round
                }
                taskSet.add(runTask.copy(isComplete = true))
                viewModel.taskSet = taskSet
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }

            if (finalTimes <= 0) {
                onDone?.invoke()
                return
            }
            viewModel.countdownRest { onDone?.invoke() }
        }
    }
}
