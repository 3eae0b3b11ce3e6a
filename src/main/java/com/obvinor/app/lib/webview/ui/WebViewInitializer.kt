/*
 * Sets up the X5 web engine at app startup. It gives each process its own data directory suffix,
 * then starts X5ProcessInitService in the main process and applies the download, listener and
 * loader settings there.
 */
package com.obvinor.app.lib.webview.ui

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.startup.Initializer

import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView

import ii.X5DownloadLogger

import jg.X5InitCallback

class WebViewInitializer : Initializer<Unit> {
	override fun create(context: Context) {
		try {
			val currentProcessName = QbSdk.getCurrentProcessName(context.applicationContext)
			val packageName = context.applicationContext.packageName
			// Runs before the process check, so every process sets its suffix.
			WebView.setDataDirectorySuffix(QbSdk.getCurrentProcessName(context.applicationContext))
			/**
			 * Only the main process sets up X5; other processes skip it entirely.
			 */
			if (currentProcessName != packageName) {
				// Returning here also skips all the QbSdk setup after the try block.
				return
			}
			context.applicationContext.startService(
				Intent(
					context.applicationContext,
					X5ProcessInitService::class.java
				)
			)
		} catch (e: Exception) {
			// A failure in the try block is only logged, and the setup below still runs in
			// whatever process this is.
			Log.d("ObvinorWebview", "startX5WebProcessPreinitService error")
		}
		QbSdk.setDownloadWithoutWifi(true)
		QbSdk.setCoreMinVersion(45912)
		QbSdk.setTbsListener(X5DownloadLogger())

		QbSdk.initX5Environment(
			context.applicationContext,
			X5InitCallback()
		)
		val map: MutableMap<String, Any?> = mutableMapOf()
		// Both loader flags are switched on before the map is passed to initTbsSettings.
		map["use_speedy_classloader"] = true
		map["use_dexloader_service"] = true
		QbSdk.initTbsSettings(map.toMap())
	}

	override fun dependencies(): List<Class<out Initializer<*>>> {
		return emptyList()
	}
}
