/*
 * On a click, tells the model's callback that the tutorial finished, then asks the model for step
 * 7 of the home guide.
 */
package com.obvinor.mimikkoui

import qf.GuideClickEvent

/**
 * 通知回调后进入教程第 7 步
 */
internal class DismissStepClickListener(
        private val model: HomeTutorialViewModel
) : Function1<GuideClickEvent, Unit> {

    override fun invoke(guideClickEvent: GuideClickEvent) {
        model.callback?.onTutorialFinished()
        model.showGuide("home", 7)
    }
}
