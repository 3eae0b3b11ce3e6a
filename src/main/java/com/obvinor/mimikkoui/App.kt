package com.obvinor.mimikkoui

import androidx.core.content.pm.PackageInfoCompat
import androidx.work.Configuration
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.gson.Gson
import com.obvinor.mimikkoui.launcher.LauncherApplication
import com.obvinor.mimikkoui.pref.InitPref

class App : LauncherApplication(), Configuration.Provider {

    /** WorkManager (the downloads' workers) starts on its first use, with its default settings. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        Kotpref.init(this)
        Kotpref.gson = Gson()
    }

    /**
     * 进入首页前调用：记录进入首页时的应用版本。
     */
    fun prepareHome() {
        val info = packageManager.getPackageInfo(packageName, 0)
        InitPref.version = PackageInfoCompat.getLongVersionCode(info)
    }
}
