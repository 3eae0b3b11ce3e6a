/*
 * Creates the new-episode tip view by passing a fixed prompt and a top-start gravity to
 * BackPressGuard.createTipView.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.BackPressGuard

/**
 * 新番的提示
 */
internal object NewEpisodeTipViewFactory : Function2<LayoutInflater, ViewGroup, View> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
        return BackPressGuard.createTipView(inflater, parent, Gravity.TOP or Gravity.START, "点击进入新番吧！")
    }
}
