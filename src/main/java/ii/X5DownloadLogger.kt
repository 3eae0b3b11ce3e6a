package ii

import android.util.Log
import com.tencent.smtt.sdk.TbsListener

/**
 * Logs the X5 core download and install progress.
 */
class X5DownloadLogger : TbsListener {
	override fun onDownloadFinish(code: Int) {
		Log.d("ObvinorWebview", "onDownloadFinish: $code")
	}

	override fun onInstallFinish(code: Int) {
		Log.d("ObvinorWebview", "onInstallFinish: $code")
	}

	override fun onDownloadProgress(progress: Int) {
		Log.d("ObvinorWebview", "onDownloadProgress: $progress")
	}
}
