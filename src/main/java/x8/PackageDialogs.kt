package x8

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.obvinor.feature.aibo.ui.download.AiboDownloadFragment
import download.DownloadManager.DownloadTask
import download.DownloadState

/**
 * What a tap on an entry of the aibo lists asks, by its [state]: download it, update it (or use it
 * as it is), or cancel its running download; a ready one is used at once. [label] names the entry in
 * the messages. Returns false for a state it leaves to the caller.
 */
fun Context.askByState(
    state: DownloadState?,
    label: String,
    download: () -> Unit,
    use: () -> Unit,
    cancel: () -> Unit,
): Boolean {
    when (state) {
        DownloadState.INCOMPLETE -> AlertDialog.Builder(this)
            .setTitle("文件下载")
            .setMessage("阁下要现在下载${label}么？")
            .setPositiveButton(android.R.string.yes) { _, _ -> download() }
            .setNegativeButton(android.R.string.no, null)
            .show()

        DownloadState.NEED_UPDATE -> AlertDialog.Builder(this)
            .setTitle("文件下载")
            .setMessage("${label}有新的版本，阁下要现在更新么？")
            .setPositiveButton(android.R.string.yes) { _, _ -> download() }
            .setNeutralButton("直接使用") { _, _ -> use() }
            .setNegativeButton(android.R.string.no, null)
            .show()

        DownloadState.DOWNLOADING,
        DownloadState.VERIFYING,
        DownloadState.TRANSFERRING,
        DownloadState.COMPLETING -> AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("阁下要取消下载安装么？")
            .setPositiveButton(android.R.string.yes) { _, _ -> cancel() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()

        DownloadState.READY -> use()
        else -> return false
    }
    return true
}

/** Asks with the warning [message] before [confirmed] runs. */
fun Context.confirmWarning(message: String, confirmed: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle("警告")
        .setMessage(message)
        .setPositiveButton(android.R.string.yes) { _, _ -> confirmed() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

/** Shows the progress of [task] under [titleResId]; cancelling it runs [cancel], its end [done]. */
fun Fragment.showDownload(titleResId: Int, task: LiveData<DownloadTask?>, cancel: () -> Unit, done: () -> Unit) {
    AiboDownloadFragment().apply {
        this.titleResId = titleResId
        data = task
        cancelHandler = cancel
        onComplete = done
    }.show(parentFragmentManager, "download")
}
