/*
 * On a guide click, asks the model to show step 9 of the "home" guide.
 */
package com.obvinor.mimikkoui

import qf.GuideClickEvent

/**
 * 点击后进入教程第 9 步
 */
internal class NextStepClickListener(
        private val model: HomeTutorialViewModel
) : Function1<GuideClickEvent, Unit> {

    override fun invoke(guideClickEvent: GuideClickEvent) {
        model.showGuide("home", 9)
    }
}
