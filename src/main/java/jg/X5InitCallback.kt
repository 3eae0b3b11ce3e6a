package jg

import android.util.Log
import com.tencent.smtt.sdk.QbSdk

/**
 * Callback of initX5Environment: logs whether the X5 core was loaded.
 */
class X5InitCallback : QbSdk.PreInitCallback {
	override fun onCoreInitFinished() {
		Log.d("ObvinorWebview", "onCoreInitFinished")
	}

	override fun onViewInitFinished(isX5: Boolean) {
		Log.d("ObvinorWebview", "onViewInitFinished: $isX5")
	}
}
