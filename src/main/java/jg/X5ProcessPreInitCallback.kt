package jg

import android.util.Log
import com.tencent.smtt.sdk.QbSdk

/**
 * Pre-init callback of the X5 process service: logs when the X5 core and view are ready.
 */
class X5ProcessPreInitCallback : QbSdk.PreInitCallback {
	override fun onCoreInitFinished() {
		Log.d("X5ProcessInitService", "onCoreInitFinished")
	}

	override fun onViewInitFinished(isX5: Boolean) {
		Log.d("X5ProcessInitService", "onViewInitFinished: $isX5")
	}
}
