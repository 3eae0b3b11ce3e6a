/*
 * Sets up the new-episode guide on the nav_bangumi view. It cannot be cancelled, has priority 1
 * and adds NewEpisodeTipBuilder.
 */
package com.obvinor.mimikkoui

import com.obvinor.mimikkoui.R
import guide.GuideBuilder

/**
 * 新番的引导
 */
internal object NewEpisodeGuide : Function1<GuideBuilder, Unit> {

    override fun invoke(guideBuilder: GuideBuilder) {
        guideBuilder.apply {
            targetId = R.id.nav_bangumi
            cancelable = false
            priority = 1
            style = 0
            enterDirection = 48

            addComponent(NewEpisodeTipBuilder)
        }
    }
}
