/*
 * Builds the label for the home-avatar guide step, which explains how to open the side drawer.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import tutorial.BackPressGuard

internal object AvatarLabelFactory {
    /**
     * The label is aligned END|TOP, which suits the right anchor that AvatarGuideComponent sets.
     */
    fun instance(inflater: LayoutInflater, container: ViewGroup): View = BackPressGuard.createLabel(
        inflater,
        container,
        Gravity.END or Gravity.TOP,
        "点击头像图标\n或者在屏幕左边缘向右拖动\n都可以打开侧边栏哦~"
    )
}
