/*
 * Runs the X5 SDK pre-initialization when the service is created. In the shown code, only
 * WebViewInitializer starts it, and only from the main process.
 */
package com.obvinor.app.lib.webview.ui

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

import com.tencent.smtt.sdk.QbSdk

import jg.X5ProcessPreInitCallback

class X5ProcessInitService : Service() {
	/**
	 * Binding is not supported.
	 */
	override fun onBind(intent: Intent): IBinder? {
		Log.i("X5ProcessInitService", "Service OnBind")
		return null
	}

	override fun onCreate() {

		val sdkPreInitCallback = X5ProcessPreInitCallback()
		QbSdk.preInit(this.applicationContext, sdkPreInitCallback)
	}
}
