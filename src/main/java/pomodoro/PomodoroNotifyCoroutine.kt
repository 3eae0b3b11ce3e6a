/*
 * Performs one of three notification side effects, chosen by kind. Kind 0 runs on every timer
 * tick. It checks the foreground package and, when that package is not filtered or whitelisted and
 * isInApp is false, raises showBack and emits a timestamp on showBackFlow. Kind 1 posts the rest
 * notification. Any other kind wakes the screen through a wake lock shared in WakeLockHolder. Each
 * branch catches and logs its own failures.
 */
package pomodoro

import android.app.Application
import android.content.Context
import android.os.PowerManager
import androidx.lifecycle.viewModelScope
import com.obvinor.app.feature.lanrilia.ui.accompany.pomodoro.service.PomodoroTaskViewModel
import com.obvinor.mimikkoui.R
import kotlinx.coroutines.launch
import notice.ConfigChecks
import app.support.PackageFilter
import app.util2.NoticeRefreshHelper
import util.WakeLockHolder

internal fun pomodoroNotifyCoroutine(
    viewModel: PomodoroTaskViewModel,
    kind: Int,
) {
    when (kind) {
        0 -> {
            try {
                val currentPackage = NoticeRefreshHelper.currentPackage(viewModel.getApplication())
                // A null package is passed as an empty string, but the check below still requires
                // a non-null package.
                val isFiltered = PackageFilter.isFiltered(viewModel.getApplication(), currentPackage ?: "")
                if (!isFiltered && currentPackage != null && !viewModel.isInApp.value) {
                    // An entry matches any package whose name begins with it, case counted; an
                    // empty whiteList never matches.
                    var isWhite = viewModel.whiteList.any {
                        currentPackage.startsWith(it, ignoreCase = false)
                    }
                    if (!isWhite) {
                        viewModel.showBack.value = true
                        viewModel.showBackFlow.tryEmit(System.currentTimeMillis())
                    }
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        1 -> {
            try {
                val title = viewModel.getApplication<Application>().getString(R.string.lanrilia_fouc_notify_rest_title)
                val content = viewModel.getApplication<Application>().getString(R.string.lanrilia_fouc_notify_rest_msg)
                ConfigChecks.notify(viewModel.getApplication(), title, content)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        else -> {
            try {
                //创建一个PowerManager
                val powerManager = viewModel.getApplication<Application>().getSystemService(Context.POWER_SERVICE) as PowerManager

                //创建唤醒锁
                if (WakeLockHolder.wakeLock == null) {
                    // Built once and kept in WakeLockHolder, so later calls reuse the same lock.
                    WakeLockHolder.wakeLock = powerManager.newWakeLock(
                        PowerManager.FULL_WAKE_LOCK or
                                PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyWakeLock"
                    )
                }

                //检查是否已经获取到唤醒锁
                if (WakeLockHolder.wakeLock?.isHeld != true) {
                    // Acquired without a timeout and only when not already held, after which
                    // PomodoroTaskViewModel.release is launched on viewModelScope.
                    WakeLockHolder.wakeLock?.acquire()
                    viewModel.viewModelScope.launch {
                        PomodoroTaskViewModel.release()
                    }
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                // The lock is dropped only if it was held; an unheld lock stays stored for reuse.
                if (WakeLockHolder.wakeLock?.isHeld == true) {
                    WakeLockHolder.wakeLock?.release()
                    WakeLockHolder.wakeLock = null
                }
            }
        }
    }
}
