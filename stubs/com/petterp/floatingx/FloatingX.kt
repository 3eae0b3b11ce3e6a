/*
 * Stand-in for FloatingX (floating windows), which Maven Central does not serve: the members the
 * app calls, working in the app's own activities. Without a system window it shows the view in
 * each resumed activity of the app (what SYSTEM_AUTO does without the overlay permission).
 */
package com.petterp.floatingx

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.petterp.floatingx.assist.helper.FxAppHelper

object FloatingX {
    private val controls = LinkedHashMap<String, FxAppControl>()

    /** Installs [helper]'s floating view under its tag, replacing one installed before. */
    @JvmStatic
    fun install(helper: FxAppHelper): FxAppControl {
        controls.remove(helper.tag)?.cancel()
        return FxAppControl(helper).also { controls[helper.tag] = it }
    }

    class FxAppControl internal constructor(private val helper: FxAppHelper) :
        Application.ActivityLifecycleCallbacks {
        private var shown = false
        private var view: View? = null
        private var lastClick = 0L

        fun show() {
            if (shown) return
            shown = true
            helper.application.registerActivityLifecycleCallbacks(this)
        }

        fun cancel() {
            if (!shown) return
            shown = false
            helper.application.unregisterActivityLifecycleCallbacks(this)
            detach()
        }

        private fun detach() {
            view?.let { (it.parent as? ViewGroup)?.removeView(it) }
            view = null
        }

        override fun onActivityResumed(activity: Activity) {
            detach()
            val root = activity.window?.decorView as? ViewGroup ?: return
            val floating = LayoutInflater.from(activity).inflate(helper.layoutId, root, false)
            if (helper.enableClick) floating.setOnClickListener { v ->
                val now = SystemClock.elapsedRealtime()
                if (now - lastClick >= helper.clickTime) {
                    lastClick = now
                    helper.clickListener?.onClick(v)
                }
            }
            root.addView(floating)
            view = floating
        }

        override fun onActivityPaused(activity: Activity) {
            if (view?.context === activity) detach()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
