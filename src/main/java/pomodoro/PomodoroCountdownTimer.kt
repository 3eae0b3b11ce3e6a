/*
 * A one-second CountDownTimer drives a pomodoro work period. Each tick either stops the task when
 * the state is INIT or REST, or publishes the remaining time, marks the state RUNNING and launches
 * the kind-0 notify check on the IO dispatcher. When time runs out, it hands a stop action to
 * nextTask.
 */
package pomodoro

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import com.obvinor.app.feature.lanrilia.ui.accompany.pomodoro.service.PomodoroTaskViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.DateTimeConverter

internal class PomodoroCountdownTimer(
    private val viewModel: PomodoroTaskViewModel,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000) {


    override fun onTick(millisUntilFinished: Long) {
        if (viewModel.currentTaskState.value == PomodoroTaskState.INIT || viewModel.currentTaskState.value == PomodoroTaskState.REST) {
            viewModel.stopTask()
            cancel()
        } else {
            // Integer division drops the partial second, so 90500 ms left is formatted from 90.
            viewModel.currentTaskTime.value = DateTimeConverter.format(millisUntilFinished / 1000)
            viewModel.currentTaskState.tryEmit(PomodoroTaskState.RUNNING)
            // 启动子任务
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                pomodoroNotifyCoroutine(viewModel, 0)
            }
        }

    }

    override fun onFinish() {
        viewModel.nextTask(PomodoroTaskAction(viewModel, 1))
    }
}
