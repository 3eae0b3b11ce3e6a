/*
 * Click handler that shows step 2 of the "home" guide through the model.
 */
package com.obvinor.mimikkoui

import qf.GuideClickEvent

class SignInTipClick(
    private val model: HomeTutorialViewModel
) : (GuideClickEvent) -> Unit {
    /** 跳到 home 引导的第 2 步 */
    override fun invoke(it: GuideClickEvent) {
        model.showGuide("home", 2)
    }
}
