/*
 * Builds the hide-icons tip view through createTipView with end-top gravity and a two-line text
 * saying hiding collapses every icon.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import tutorial.BackPressGuard

object HideIconsTipFactory : (LayoutInflater, ViewGroup) -> View {
    /** 创建提示文字 View */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
        // Unlike the banner tip, the vertical gravity here is TOP rather than BOTTOM, with END
        // kept.
        return BackPressGuard.ThrottleState.createTipView(
            inflater,
            parent,
            GravityCompat.END or Gravity.TOP,
            "点击隐藏界面后所有图标都会收起\n" +
                "可以更好地观察助手哟~"
        )
    }
}
