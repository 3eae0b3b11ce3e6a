/*
 * Creates the my-assistant tip view through BackPressGuard.createTipView, using fixed prompt text.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.BackPressGuard

/**
 * 我的助手的提示
 */
internal object MyAssistantTipViewFactory : Function2<LayoutInflater, ViewGroup, View> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
        // The TOP and START flags are OR-ed together so that a single gravity value goes to
        // createTipView.
        return BackPressGuard.createTipView(inflater, parent, Gravity.TOP or Gravity.START, "点击进入我的助手吧！")
    }
}
