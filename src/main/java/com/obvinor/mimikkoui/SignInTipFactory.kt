/*
 * Builds the sign-in tip view through createTipView with end-top gravity and a single line
 * pointing to daily sign-in.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import tutorial.BackPressGuard

object SignInTipFactory : (LayoutInflater, ViewGroup) -> View {
    /** 创建提示文字 View */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
        // Uses the same gravity as the hide-icons tip; only the text passed differs.
        return BackPressGuard.ThrottleState.createTipView(
            inflater,
            parent,
            GravityCompat.END or Gravity.TOP,
            "点击每日签到可以进入签到界面哦~"
        )
    }
}
