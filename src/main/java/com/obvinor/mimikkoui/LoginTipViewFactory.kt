/*
 * Creates the login tip view from BackPressGuard.createTipView, using a fixed prompt.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.BackPressGuard

/**
 * 登录提示
 */
internal object LoginTipViewFactory : Function2<LayoutInflater, ViewGroup, View> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
        // TOP or END gives the same gravity as the attendance and settings tip views.
        return BackPressGuard.createTipView(inflater, parent, Gravity.TOP or Gravity.END, "点击此处可以进行用户登录哦~")
    }
}
