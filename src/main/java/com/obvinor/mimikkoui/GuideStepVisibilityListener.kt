/*
 * Reacts to changes in a guide's visibility and ignores every notification where visible is false.
 */
package com.obvinor.mimikkoui

import android.view.View
import qf.GuideClickEvent

/**
 * 监听引导可见的通知
 */
internal class GuideStepVisibilityListener(
        private val model: HomeTutorialViewModel
) : Function3<GuideClickEvent, View?, Boolean, Unit> {

    override fun invoke(guideClickEvent: GuideClickEvent, view: View?, visible: Boolean) {
        if (visible) {
            // The event is dismissed first, and only after that does the callback hear that the
            // step was shown.
            guideClickEvent.dismiss()
            model.callback?.onStepShown()
        }
    }
}
