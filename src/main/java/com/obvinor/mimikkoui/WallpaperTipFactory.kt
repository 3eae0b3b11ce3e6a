/*
 * Builds the wallpaper tip view through createTipView with start-top gravity and a four-line
 * warning that the system gallery's wallpaper setter replaces the live wallpaper.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import tutorial.BackPressGuard

object WallpaperTipFactory : (LayoutInflater, ViewGroup) -> View {
    /** 创建提示文字 View */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
        // START is the horizontal mirror of the END gravity used by the other tip factories.
        return BackPressGuard.ThrottleState.createTipView(
            inflater,
            parent,
            GravityCompat.START or Gravity.TOP,
            "点击壁纸设置可以单独进行桌面壁纸图片的替换哦\n" +
                "如果想换壁纸的话请在这里进行操作\n" +
                "如果使用系统图库自带的设置壁纸功能\n" +
                "萌灵助手设置的动态壁纸会被替换掉哒~"
        )
    }
}
