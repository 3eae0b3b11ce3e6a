/*
 * Builds the story tip's view for StoryTipConfigurer, passing inflater and parent straight through
 * to BackPressGuard.create.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.BackPressGuard

object StoryTipViewFactory : (LayoutInflater, ViewGroup) -> View {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
        // Same top-end gravity as the room tip; the newline splits the text in two.
        return BackPressGuard.create(
            inflater = inflater,
            parent = parent,
            gravity = Gravity.TOP or Gravity.END,
            text = "点击助手故事可以用硬币来解锁\n对应助手的故事来观看哦~",
        )
    }
}
