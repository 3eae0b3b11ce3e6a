/*
 * Creates the settings tip view by handing fixed text to BackPressGuard.createTipView.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.BackPressGuard

/**
 * 设置页面的提示
 */
internal object SettingsTipViewFactory : Function2<LayoutInflater, ViewGroup, View> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
        // The TOP and END flags are OR-ed together into one gravity argument.
        return BackPressGuard.createTipView(inflater, parent, Gravity.TOP or Gravity.END, "点击进入设置页面吧！")
    }
}
