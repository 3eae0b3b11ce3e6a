package com.obvinor.app.lib.webview.ui

import Ek.F_2
import Ek.y_2
import Ek.z_2

import G4.b_2

import android.content.Context
import android.content.Intent
import android.util.Log

import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView

import ii.x_2

import jg.l

class WebViewInitializer : b_2<Unit> {
	override fun create(context: Context) {
		try {
			val currentProcessName = QbSdk.getCurrentProcessName(context.applicationContext)
			val packageName = context.applicationContext.packageName
			// The data directory suffix is set in every process before the main-process check,
			// keeping each process's WebView data separate.
			WebView.setDataDirectorySuffix(QbSdk.getCurrentProcessName(context.applicationContext))
			/**
			 * Only the main process sets up X5; other processes skip it entirely.
			 */
			if (currentProcessName != packageName) {
				return
			}
			context.applicationContext.startService(
				Intent(
					context.applicationContext,
					X5ProcessInitService::class.java
				)
			)
		} catch (e: Exception) {
			Log.d("ObvinorWebview", "startX5WebProcessPreinitService error")
		}
		QbSdk.setDownloadWithoutWifi(true)
		QbSdk.setCoreMinVersion(45912)
		QbSdk.setTbsListener(x_2())

		QbSdk.initX5Environment(
			context.applicationContext,
			l()
		)
		val map: MutableMap<String, Any?> = F_2.z0(z_2.a)
		// Copy of the default settings map with both loader flags switched on before it is passed
		// to initTbsSettings.
		map["use_speedy_classloader"] = true
		map["use_dexloader_service"] = true
		QbSdk.initTbsSettings(F_2.x0(map))
	}

	override fun dependencies(): List<Class<out b_2<*>>> {
		return y_2.a
	}
}
