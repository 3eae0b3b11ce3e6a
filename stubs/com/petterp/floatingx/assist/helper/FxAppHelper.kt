/*
 * Stand-in for FloatingX (floating windows), which Maven Central does not serve: the members the
 * app calls, working in the app's own activities.
 */
package com.petterp.floatingx.assist.helper

import android.app.Application
import android.view.View
import com.petterp.floatingx.assist.FxScopeType

/** Settings of one floating view. */
class FxAppHelper internal constructor(builder: Builder) {
    val application: Application = builder.application!!
    val layoutId: Int = builder.layoutId
    val enableClick: Boolean = builder.enableClick
    val clickListener: View.OnClickListener? = builder.clickListener
    val clickTime: Long = builder.clickTime
    val scopeType: FxScopeType = builder.scopeType
    var enableLog: Boolean = false
        private set
    var tag: String = "default"
        private set

    fun setEnableLog(enable: Boolean) {
        enableLog = enable
    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    class Builder {
        var application: Application? = null
        var layoutId: Int = 0
        var enableClick: Boolean = false
        var clickListener: View.OnClickListener? = null
        /** Clicks closer together than this many milliseconds count once. */
        var clickTime: Long = 0L
        var scopeType: FxScopeType = FxScopeType.APP

        fun build(): FxAppHelper = FxAppHelper(this)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
