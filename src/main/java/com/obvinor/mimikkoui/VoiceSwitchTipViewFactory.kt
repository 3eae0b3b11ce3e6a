/*
 * Builds the voice-switch tip view for VoiceSwitchTipConfigurer through BackPressGuard.create,
 * with single-line text.
 */
package com.obvinor.mimikkoui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tutorial.BackPressGuard

object VoiceSwitchTipViewFactory : (LayoutInflater, ViewGroup) -> View {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): View {
        // Top-start gravity, like the silent-mode tip and unlike the top-end story and room tips.
        return BackPressGuard.create(
            inflater = inflater,
            parent = parent,
            gravity = Gravity.TOP or Gravity.START,
            text = "点击这里展开语音开关吧~",
        )
    }
}
