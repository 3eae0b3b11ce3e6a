/*
 * Singleton factory that builds the return-home tip bubble through BackPressGuard.createTipView
 * with a fixed message.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.BackPressGuard

/** 返回首页引导气泡,靠上靠右对齐。 */
class ReturnHomeTipViewFactory private constructor() : (LayoutInflater, ViewGroup) -> View {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View =
        BackPressGuard.createTipView(inflater, parent, Gravity.TOP or Gravity.END, "点击返回回到主页面吧！")

    companion object {
        val INSTANCE = ReturnHomeTipViewFactory()
    }
}
