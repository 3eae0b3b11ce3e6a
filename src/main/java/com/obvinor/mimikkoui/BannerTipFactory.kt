/*
 * Builds the banner tip view through createTipView with end-bottom gravity and a two-line message
 * about the store banner.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import tutorial.BackPressGuard

object BannerTipFactory : (LayoutInflater, ViewGroup) -> View {
    /** 创建提示文字 View */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
        // GravityCompat.END follows layout direction, so it resolves to the right in left-to-right
        // layouts and to the left in right-to-left ones.
        return BackPressGuard.ThrottleState.createTipView(
            inflater,
            parent,
            GravityCompat.END or Gravity.BOTTOM,
            "商店banner会展示目前最新的商品哦\n" +
                "点击对应图片后可以直接跳转至萌灵商店呢~"
        )
    }
}
