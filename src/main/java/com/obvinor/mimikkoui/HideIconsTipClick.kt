/*
 * Click handler that asks the view model to show step 1 of the "home" guide.
 */
package com.obvinor.mimikkoui

import qf.GuideClickEvent

class HideIconsTipClick(
    private val model: HomeTutorialViewModel
) : (GuideClickEvent) -> Unit {
    /** 跳到 home 引导的第 1 步 */
    override fun invoke(it: GuideClickEvent) {
        model.showGuide("home", 1)
    }
}
