/*
 * Runs at app startup through androidx.startup with no dependencies and registers the instance as
 * a ThemeObserver with ThemeRegistry. An override of initialize must call super to keep the
 * registration.
 */
package com.obvinor.app.lib.theme

import android.content.Context
import androidx.startup.Initializer
import util.ThemeRegistry

abstract class ThemeInitializer : Initializer<Unit>, ThemeObserver {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return arrayListOf()
    }

    override fun create(context: Context) {
        initialize(context)
    }

    open fun initialize(context: Context) {
        ThemeRegistry.register(this)
    }

}
