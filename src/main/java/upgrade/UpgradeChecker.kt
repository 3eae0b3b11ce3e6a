package upgrade

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvinor.mimikkoui.R
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.upgrade.UpgradeStateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * App upgrade checks through Bugly's upgrade service. The settings screen shows whether an
 * upgrade is available and starts a check on each resume (silent) and on a tap on its row
 * (manual, so Bugly shows its own upgrade dialog and toasts).
 */
object UpgradeChecker {

    const val STATE_IDLE = 0
    const val STATE_CHECKING = 1
    const val STATE_AVAILABLE = 2
    const val STATE_UP_TO_DATE = 3
    const val STATE_FAILED = 4

    /** Source of a check: the settings screen resumed. */
    const val SOURCE_RESUME = 2

    /** Source of a check: the user tapped the check-upgrade row. */
    const val SOURCE_MANUAL = 4

    private val state = MutableLiveData(STATE_IDLE)

    private val listener = object : UpgradeStateListener {
        override fun onUpgradeFailed(isManual: Boolean) = state.postValue(STATE_FAILED)

        override fun onUpgradeSuccess(isManual: Boolean) = state.postValue(STATE_AVAILABLE)

        override fun onUpgradeNoVersion(isManual: Boolean) = state.postValue(STATE_UP_TO_DATE)

        override fun onUpgrading(isManual: Boolean) = state.postValue(STATE_CHECKING)

        override fun onDownloadCompleted(isManual: Boolean) = state.postValue(STATE_AVAILABLE)
    }

    fun upgradeState(): LiveData<Int> = state

    /** True when the upgrade service holds a newer version than the installed one. */
    fun isUpgradeAvailable(): Boolean = Beta.getUpgradeInfo() != null

    suspend fun checkUpgrade(source: Int) = withContext(Dispatchers.Main) {
        Beta.upgradeStateListener = listener
        state.value = STATE_CHECKING
        val manual = source == SOURCE_MANUAL
        // Nothing starts Bugly (the tree holds no app id for it), so the check can only fail.
        if (Bugly.applicationContext == null) state.value = STATE_FAILED else Beta.checkUpgrade(manual, !manual)
    }

    /** The words that the check-update entries show for [state]. */
    @StringRes
    fun summaryOf(state: Int?): Int = when (state) {
        STATE_CHECKING -> R.string.app_summary_check_upgrade_checking
        STATE_FAILED -> R.string.app_summary_check_upgrade_failed
        else -> if (isUpgradeAvailable()) R.string.app_summary_check_upgrade_available
        else R.string.app_summary_check_upgrade_up_to_date
    }
}
