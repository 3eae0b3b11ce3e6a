/*
 * Creates the desktop switch tip view from BackPressGuard.createTipView, using fixed text.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.BackPressGuard

/**
 * 桌面开关提示
 */
internal object DesktopSwitchTipViewFactory : Function2<LayoutInflater, ViewGroup, View> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
        // Top and start flags are combined into one gravity, which places it at the opposite
        // horizontal edge from the end-aligned tips.
        return BackPressGuard.createTipView(inflater, parent, Gravity.TOP or Gravity.START, "点击这里展开桌面开关吧~")
    }
}
