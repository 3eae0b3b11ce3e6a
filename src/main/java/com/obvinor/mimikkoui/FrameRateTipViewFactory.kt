/*
 * Singleton factory that builds the frame-rate tip bubble by passing the inflater, parent, a
 * top-start gravity and a fixed message to BackPressGuard.createTipView.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.BackPressGuard

/**
 * 帧率引导气泡,靠上靠左对齐。
 */
class FrameRateTipViewFactory private constructor() : (LayoutInflater, ViewGroup) -> View {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View =
        BackPressGuard.createTipView(
            inflater,
            parent,
            Gravity.TOP or Gravity.START,
            "如果阁下在使用兽耳助手的过程中觉得手机比较卡顿的话可以设置成低帧率哦~"
        )

    companion object {
        val INSTANCE = FrameRateTipViewFactory()
    }
}
