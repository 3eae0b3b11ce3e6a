package com.obvinor.mimikkoui

import android.app.Application
import androidx.core.content.pm.PackageInfoCompat
import com.chibatching.kotpref.Kotpref
import com.obvinor.mimikkoui.pref.InitPref

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Kotpref.init(this)
    }

    /**
     * 进入首页前调用：记录进入首页时的应用版本。
     */
    fun prepareHome() {
        val info = packageManager.getPackageInfo(packageName, 0)
        InitPref.version = PackageInfoCompat.getLongVersionCode(info)
    }
}
