/*
 * Sets up the my-assistant guide on the nav_aibo view with priority 1, with cancelling turned off,
 * and adds MyAssistantTipBuilder as a component.
 */
package com.obvinor.mimikkoui

import com.obvinor.mimikkoui.R
import guide.GuideBuilder

/**
 * 我的助手的引导
 */
internal object MyAssistantGuide : Function1<GuideBuilder, Unit> {

    override fun invoke(guideBuilder: GuideBuilder) {
        guideBuilder.apply {
            targetId = R.id.nav_aibo
            cancelable = false
            priority = 1
            style = 0
            enterDirection = 48

            addComponent(MyAssistantTipBuilder)
        }
    }
}
