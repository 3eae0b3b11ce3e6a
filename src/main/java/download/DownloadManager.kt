package download

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.obvinor.lib.downloader.CompleteWorker
import com.obvinor.lib.downloader.DefaultBeforeTransferWorker
import com.obvinor.lib.downloader.DownloadWorker
import com.obvinor.lib.downloader.TransferWorker
import com.obvinor.lib.downloader.VerifyWorker

/**
 * 下载任务：先由 [DownloadWorker] 下载，[VerifyWorker] 按请求的哈希校验；请求给了保存位置时再经
 * [DefaultBeforeTransferWorker] 和 [TransferWorker] 移到该位置，最后交给请求所给的完成任务（解压）。
 * 任务以名称区分，同名的新任务替换旧任务。
 */
object DownloadManager {

    enum class State { WAITING, RUNNING, SUCCEEDED, FAILED }

    /**
     * 任务当前的一步：[procType] 为正在进行的那步（download、verify、before_transfer、transfer、complete），
     * [progress] 为其百分比，[workState] 为整条任务的状态。
     */
    data class DownloadTask(
        val name: String,
        val procType: String,
        val progress: Int,
        val workState: WorkInfo.State
    )

    class Request internal constructor(val name: String, val type: String) {
        internal var url: String? = null
        internal var target: String? = null
        internal var hash: String? = null
        internal var encrypt: Boolean = false
        internal var completeWorker: Class<out ListenableWorker>? = null

        fun fileUrl(url: String?) {
            this.url = url
        }

        fun saveFile(path: String) {
            target = path
        }

        fun fileHash(hash: String?) {
            this.hash = hash
        }

        fun encryptDownloadFile(encrypt: Boolean) {
            this.encrypt = encrypt
        }

        fun enqueue(worker: Class<out ListenableWorker>) {
            completeWorker = worker
        }

        // Extra input for the workers, and the notification switch they read
        internal val extras = Data.Builder()

        fun extra(block: Data.Builder.() -> Unit) {
            extras.block()
        }

        fun showNotification(show: Boolean) {
            extras.putBoolean("show_notification", show)
        }

        // The notification texts the workers read, and the worker run before the transfer
        internal var beforeWorker: Class<out ListenableWorker> = DefaultBeforeTransferWorker::class.java

        fun title(title: String) {
            extras.putString("title", title)
        }

        fun downloadingText(text: String) {
            extras.putString("text_downloading", text)
        }

        fun verifyingText(text: String) {
            extras.putString(VerifyWorker.TEXT_VERIFYING_KEY, text)
        }

        fun processingText(text: String) {
            extras.putString(TransferWorker.TRANSFERRING_TEXT_KEY, text)
        }

        fun installingText(text: String) {
            extras.putString(CompleteWorker.TEXT_COMPLETING, text)
        }

        fun beforeTransferWorker(worker: Class<out ListenableWorker>) {
            beforeWorker = worker
        }
    }

    fun download(context: Context, name: String, type: String, block: Request.() -> Unit) {
        val request = Request(name, type).apply(block)
        val input = workDataOf(
            "url" to request.url,
            "name" to name,
            "type" to type,
            "hash" to request.hash,
            "target" to request.target,
            "encrypt" to request.encrypt
        )
        val download = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
            .setInputData(Data.Builder().putAll(request.extras.build()).putAll(input).build()).addTag(name)
            .addTag(type).addTag(TASK_TAG + name).build()
        var chain = WorkManager.getInstance(context)
            .beginUniqueWork(name, ExistingWorkPolicy.REPLACE, download)
            .then(OneTimeWorkRequest.Builder(VerifyWorker::class.java).addTag(name)
                .addTag(type).addTag(TASK_TAG + name).build())
        if (request.target != null) {
            chain = chain
                .then(OneTimeWorkRequest.Builder(request.beforeWorker).addTag(name)
                    .addTag(type).addTag(TASK_TAG + name).build())
                .then(OneTimeWorkRequest.Builder(TransferWorker::class.java).addTag(name)
                    .addTag(type).addTag(TASK_TAG + name).build())
        }
        request.completeWorker?.let {
            chain = chain.then(OneTimeWorkRequest.Builder(it).addTag(name)
                .addTag(type).addTag(TASK_TAG + name).build())
        }
        chain.enqueue()
    }

    /** 名称为 [name] 的任务的状态：全部完成才算成功，任一步失败或取消即失败 */
    fun observe(context: Context, name: String): LiveData<State> =
        WorkManager.getInstance(context).getWorkInfosForUniqueWorkLiveData(name).map { infos ->
            when {
                infos.isEmpty() -> State.WAITING
                infos.any { it.state == WorkInfo.State.FAILED || it.state == WorkInfo.State.CANCELLED } -> State.FAILED
                infos.all { it.state == WorkInfo.State.SUCCEEDED } -> State.SUCCEEDED
                infos.any { it.state == WorkInfo.State.RUNNING } -> State.RUNNING
                else -> State.WAITING
            }
        }

    /** 取消名称为 [name] 的任务，以便重新选择、重新下载 */
    fun prepare(context: Context, name: String) {
        WorkManager.getInstance(context).cancelUniqueWork(name)
    }

    /** 名称为 [name] 的任务的当前一步；没有任务时为 null */
    fun getTaskLiveData(context: Context, name: String): LiveData<DownloadTask?> =
        WorkManager.getInstance(context).getWorkInfosForUniqueWorkLiveData(name).map { taskOf(name, it) }

    // The tasks of one type (aibo, appearance, action_pack, stage), as the pages list them
    private const val TASK_TAG = "task:"

    /** 类型为 [type] 的全部任务的当前一步 */
    fun observeGroup(context: Context, type: String): LiveData<List<DownloadTask>> =
        WorkManager.getInstance(context).getWorkInfosByTagLiveData(type).map { infos ->
            infos.groupBy { info -> info.tags.firstOrNull { it.startsWith(TASK_TAG) } }
                .mapNotNull { (tag, group) -> tag?.let { taskOf(it.removePrefix(TASK_TAG), group) } }
        }

    internal fun taskOf(name: String, infos: List<WorkInfo>): DownloadTask? {
        if (infos.isEmpty()) return null
        infos.firstOrNull { it.state == WorkInfo.State.RUNNING }?.let {
            return DownloadTask(
                name,
                it.progress.getString("type") ?: "download",
                it.progress.getInt("progress", 0),
                WorkInfo.State.RUNNING
            )
        }
        infos.firstOrNull { it.state == WorkInfo.State.FAILED || it.state == WorkInfo.State.CANCELLED }?.let {
            return DownloadTask(name, "", 0, it.state)
        }
        if (infos.all { it.state == WorkInfo.State.SUCCEEDED }) {
            return DownloadTask(name, "complete", 100, WorkInfo.State.SUCCEEDED)
        }
        return DownloadTask(name, "download", 0, WorkInfo.State.ENQUEUED)
    }
}

/** The task has ended, well or not */
fun DownloadManager.DownloadTask.isFinished(): Boolean = workState.isFinished
