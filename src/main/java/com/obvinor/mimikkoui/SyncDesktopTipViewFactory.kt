/*
 * Creates the sync-to-desktop tip view through BackPressGuard.createTipView, using a fixed prompt.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.BackPressGuard

/**
 * 同步到桌面的提示
 */
internal object SyncDesktopTipViewFactory : Function2<LayoutInflater, ViewGroup, View> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
        // The view gravity here is TOP or START, and SyncDesktopTipBuilder sets FIT_END on the
        // component separately.
        return BackPressGuard.createTipView(inflater, parent, Gravity.TOP or Gravity.START, "点击同步至桌面开关可以将app内的助手设置到桌面上啦！")
    }
}
