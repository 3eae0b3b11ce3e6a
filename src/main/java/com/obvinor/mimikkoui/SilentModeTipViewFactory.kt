/*
 * Supplies SilentModeTipConfigurer with the silent-mode tip view, built on each invoke call.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.BackPressGuard

object SilentModeTipViewFactory : (LayoutInflater, ViewGroup) -> View {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
        // The ORed flags give top-start gravity, where the room and story tips use top-end.
        return BackPressGuard.create(
            inflater = inflater,
            parent = parent,
            gravity = Gravity.TOP or Gravity.START,
            text = "点击声带机能可以选择是否让应用内和桌面的助手处于静音状态哦~",
        )
    }
}
