/*
 * Creates the wallpaper-gallery label that DrawerPaddingComponent uses. It is aligned START|TOP,
 * unlike the other labels, which are END-aligned.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import tutorial.BackPressGuard

internal object WallpaperLabelFactory {
    fun instance(inflater: LayoutInflater, container: ViewGroup) = BackPressGuard.createLabel(
        inflater,
        container,
        Gravity.START or Gravity.TOP,
        "点击进入壁纸库吧！"
    )
}
