/*
 * Singleton factory that builds the permissions tip bubble by passing the inflater, parent, a
 * top-start gravity and a fixed message to BackPressGuard.createTipView.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.BackPressGuard

/** 权限引导气泡,靠上靠左对齐。 */
class PermissionsTipViewFactory private constructor() : (LayoutInflater, ViewGroup) -> View {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View =
        BackPressGuard.createTipView(
            inflater,
            parent,
            Gravity.TOP or Gravity.START,
            "在权限管理页面把兽耳助手需要的权限都打开后才能更好得体验全部功能哦~"
        )

    companion object {
        val INSTANCE = PermissionsTipViewFactory()
    }
}
