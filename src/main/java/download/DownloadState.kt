package download

import android.content.Context
import com.obvinor.feature.aibo.R

/**
 * Where an aibo item or package stands for the user, from its download task while one runs, else
 * from what is installed on the device.
 */
enum class DownloadState {
    /** Not installed, or its file is missing or fails the hash. */
    INCOMPLETE,
    DOWNLOADING,
    VERIFYING,
    TRANSFERRING,
    COMPLETING,
    /** Installed, but another version than the server's. */
    NEED_UPDATE,
    /** Installed and valid, not in use. */
    READY,
    /** Installed, valid and in use. */
    USING;

    /** 状态在界面上的文字 */
    fun text(context: Context): String = context.getString(
        when (this) {
            INCOMPLETE -> R.string.aibo_state_incomplete
            DOWNLOADING -> R.string.aibo_state_downloading
            VERIFYING -> R.string.aibo_state_verifying
            TRANSFERRING -> R.string.aibo_state_transferring
            COMPLETING -> R.string.aibo_state_completing
            NEED_UPDATE -> R.string.aibo_state_need_update
            READY -> R.string.aibo_state_ready
            USING -> R.string.aibo_state_using
        }
    )
}
