/*
 * Sets up the guide step that points at the home avatar, using AvatarGuideComponent. It cannot be
 * cancelled, has priority 1 and starts with no delay.
 */
package com.obvinor.mimikkoui

import guide.GuideBuilder

internal object AvatarGuideStep {
    fun configureGuide(guide: GuideBuilder) {
        guide.addComponent(AvatarGuideComponent::configureComponent)
        guide.setTargetId(R.id.home_avatar)
        guide.setCancelable(false)
        guide.setPriority(1)
        guide.setStartDelay(0)
    }
}
