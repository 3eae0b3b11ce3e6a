/*
 * Supplies RoomTipConfigurer with the room tip view, built through BackPressGuard.create on each
 * invoke call.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.BackPressGuard

object RoomTipViewFactory : (LayoutInflater, ViewGroup) -> View {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
        // Top-end gravity, with the text split over two lines by its newline.
        return BackPressGuard.create(
            inflater = inflater,
            parent = parent,
            gravity = Gravity.TOP or Gravity.END,
            text = "点击助手房间可以更改app内的背景哦\n试试使用不同的房间背景来搭配助手吧~",
        )
    }
}
