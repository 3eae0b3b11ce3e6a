/*
 * Shows the pending app upgrade reported by the Bugly Beta SDK and drives its download and install
 * from one positive button and a cancel button. Progress arrives two ways: Beta download-listener
 * callbacks, and a poller that re-reads the strategy task every half second on the main handler.
 * Both paths go through onTaskUpdated, which first redraws the message and progress views when the
 * status changes, then relabels the button and decides whether polling continues. Polling keeps
 * running only while the last handled status is DOWNLOADING.
 */
package com.obvinor.lib.supervisor

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obvinor.lib.megami.R
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.download.DownloadListener
import com.tencent.bugly.beta.download.DownloadTask
import handler.MainHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UpgradeActivity : AppCompatActivity(), DownloadListener
{
	companion object
	{
		const val TAG = " UpgradeActivity "
		const val POLL_INTERVAL_MS = 500L
		const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"
		const val BYTES_PER_KB = 1024f
		const val BYTES_PER_MB = BYTES_PER_KB * BYTES_PER_KB
		const val BYTES_PER_GB = BYTES_PER_KB * BYTES_PER_MB
	}

	// Assigned in onCreate before any status is handled, since updateButtonText writes its label.
	lateinit var mButtonPositive: Button
	// Read by the poller after each tick to decide whether to schedule the next one.
	private var polling = false

	private val statusPoller = object : Runnable
	{
		override fun run()
		{
			Beta.getStrategyTask()?.let {
				onTaskUpdated(it)
				// onTaskUpdated has just called startPolling or stopPolling, so this re-posts only
				// while the download is running; a null task ends the loop.
				if (polling) startPolling()
			}
		}
	}

	/**
	 * 下载进度百分比
	 * @return 0-100
	 */
	private fun getDownloadPercent(task: DownloadTask): Float
	{
		val total = task.totalLength
		// Avoids dividing by zero before the total length is known. For example, saved 512 of 2048
		// gives 25.0.
		if (total <= 0L) return 0f
		return task.savedLength.toFloat() / total * 100f
	}

	private fun startPolling()
	{
		polling = true
		// Clearing first keeps a single pending tick, even when startPolling is called twice in
		// one tick.
		MainHandler.removeCallbacks(statusPoller)
		MainHandler.postDelayed(statusPoller, POLL_INTERVAL_MS)
	}

	private fun stopPolling()
	{
		polling = false
		MainHandler.removeCallbacks(statusPoller)
	}

	private fun formatPublishTime(timeMillis: Long): String
	{
		return SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(Date(timeMillis))
	}

	private fun formatFileSize(size: Long): String
	{
		val fileSize = size.toFloat()
		// For example, 1536 bytes is not below 1024 but is below 1048576, so it shows as 1.5KB.
		return when
		{
			fileSize < BYTES_PER_KB -> "${size}B"
			fileSize < BYTES_PER_MB -> String.format(Locale.getDefault(), "%.1fKB", fileSize / BYTES_PER_KB)
			fileSize < BYTES_PER_GB -> String.format(Locale.getDefault(), "%.1fMB", fileSize / BYTES_PER_MB)
			else                    -> String.format(Locale.getDefault(), "%.1fGB", fileSize / BYTES_PER_GB)
		}
	}

	/**
	 * @return 是否获取到升级信息
	 */
	private fun showUpgradeInfo(): Boolean
	{
		val info = Beta.getUpgradeInfo() ?: return false
		// Returns false when the layout lacks the message view, so the caller treats it like
		// missing upgrade info.
		findViewById<TextView>(R.id.supervisor_upgrade_message) ?: return false
		val sb = StringBuilder().apply {
			append("标题: ").append(info.title).append("\n")
			append("版本号: ").append(info.versionName).append("\n")
			append("升级说明: ").append(info.newFeature).append("\n")
			append("发布时间: ").append(formatPublishTime(info.publishTime)).append("\n")
			append("安装包大小: ").append(formatFileSize(info.fileSize))
		}
		val textView = findViewById<TextView>(R.id.supervisor_upgrade_message)!!
		textView.text = sb
		textView.gravity = Gravity.START
		return true
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		setContentView(R.layout.supervisor_upgrade_activity)

		// 隐藏系统自带按钮
		findViewById<View>(android.R.id.button3)!!.visibility = View.GONE

		findViewById<Button>(android.R.id.button2)!!.apply {
			text = "取消"
			setOnClickListener { cancelDownloadAndFinish() }
		}

		val positiveButton = findViewById<View>(android.R.id.button1)!! as Button
		positiveButton.setOnClickListener { onPositiveClick() }
		mButtonPositive = positiveButton

		// Registered before the possible early finish; onDestroy unregisters it in either case.
		Beta.registerDownloadListener(this)

		// 没有升级信息就直接关闭
		if (!showUpgradeInfo())
		{
			finish();return
		}
		// Runs one tick at once so the views and button match the current task state before the
		// first delay.
		statusPoller.run()
	}

	private fun cancelDownloadAndFinish()
	{
		Beta.cancelDownload()
		finish()
	}

	private fun onPositiveClick()
	{
		val task = Beta.getStrategyTask()
		// While downloading, the button reads close and only dismisses the screen, so the download
		// is left running.
		when (task.status)
		{
			DownloadTask.COMPLETE ->
			{
				Beta.installApk(task.saveFile)
				finish()
			}
			DownloadTask.DOWNLOADING -> finish()
			else ->
			{
				Beta.startDownload()
				// Refreshes at once instead of waiting for a callback; this restarts polling if
				// the task is now downloading.
				statusPoller.run()
			}
		}
	}

	/** 上一次处理的下载状态 */
	private var lastStatus = -1

	/**
	 * 处理下载任务状态
	 */
	private fun handleTaskStatus(task: DownloadTask?)
	{
		applyStatus(task?.status, task)
	}

	/**
	 * 状态变化时更新提示文字和进度条
	 */
	private fun applyStatus(status: Int?, task: DownloadTask?)
	{
		// Skipping repeated statuses keeps the message text from being rewritten on every poll
		// tick.
		if (lastStatus == status) return
		if (status == null) return
		if (task == null) return

		// Recorded before the branches, so a status that returns early without upgrade info still
		// counts as handled.
		lastStatus = status

		when (status)
		{
			DownloadTask.INIT, DownloadTask.DELETED, DownloadTask.FAILED ->
			{
				// 没有升级信息时不处理
				if (!showUpgradeInfo()) return

				setProgressVisible(false)
			}
			DownloadTask.COMPLETE ->
			{
				findViewById<TextView>(R.id.supervisor_upgrade_message)!!.run {
					text = "下载完成"
					gravity = Gravity.CENTER
				}
				updateProgress(task)
				setProgressVisible(true)
			}
			DownloadTask.PAUSED, DownloadTask.DOWNLOADING ->
			{
				findViewById<TextView>(R.id.supervisor_upgrade_message)!!.run {
					gravity = Gravity.CENTER
					// task.status equals status here, so this picks between the paused and
					// downloading text.
					text = if (task.status == DownloadTask.PAUSED) "下载已暂停"
					else getString(R.string.supervisor_message_dowloading)
				}
				setProgressVisible(true)
				updateProgress(task)
			}
		}
	}

	/**
	 * 设置进度条是否可见
	 */
	private fun setProgressVisible(visible: Boolean)
	{
		val visibility = if (visible) View.VISIBLE else View.GONE
		findViewById<TextView>(R.id.supervisor_upgrade_download_percent)!!.visibility = visibility
		findViewById<ProgressBar>(R.id.supervisor_upgrade_download_progress)!!.visibility = visibility
	}

	/**
	 * 更新按钮状态
	 */
	private fun updateButtonText(task: DownloadTask?)
	{
		val status = task?.status
		val confirmText = when (status)
		{
			DownloadTask.INIT, DownloadTask.DELETED, DownloadTask.FAILED -> "更新"
			DownloadTask.COMPLETE -> "安装"
			DownloadTask.DOWNLOADING ->
			{
				// applyStatus redraws only when the status changes, so this keeps the percentage
				// moving on each tick while downloading.
				updateProgress(task!!)
				"关闭"
			}
			DownloadTask.PAUSED -> "继续"
			else -> null
		}
		confirmText?.let { mButtonPositive.text = it }

		// Reads lastStatus as set by applyStatus, which handleTaskStatus always runs just before
		// this.
		if (lastStatus == DownloadTask.DOWNLOADING)
		{
			startPolling()
		}
		else
		{
			stopPolling()
		}
	}

	/**
	 * 更新下载百分比和进度条
	 */
	private fun updateProgress(task: DownloadTask)
	{
		val percent = getDownloadPercent(task)
		findViewById<TextView>(R.id.supervisor_upgrade_download_percent)!!.text = String.format(Locale.getDefault(), "%.1f%%", percent)
		findViewById<ProgressBar>(R.id.supervisor_upgrade_download_progress)!!.progress = percent.toInt()
	}

	private fun onTaskUpdated(task: DownloadTask)
	{
		handleTaskStatus(task)
		updateButtonText(task)
	}

	override fun onReceive(task: DownloadTask)
	{
		onTaskUpdated(task)
	}

	override fun onCompleted(task: DownloadTask)
	{
		onTaskUpdated(task)
	}

	override fun onFailed(task: DownloadTask, code: Int, extMsg: String)
	{
		onTaskUpdated(task)
	}

	override fun onDestroy()
	{
		// Stopping the listener and the poller keeps callbacks from touching the views after
		// destruction.
		Beta.unregisterDownloadListener()
		stopPolling()
		super.onDestroy()
	}
}
