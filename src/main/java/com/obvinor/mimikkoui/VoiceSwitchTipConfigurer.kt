package com.obvinor.mimikkoui

import guide.GuideComponent

object VoiceSwitchTipConfigurer {
    fun configure(component: GuideComponent) {
        component.setViewFactory(VoiceSwitchTipViewFactory)
        // ANCHOR_LEFT here, where the story and room tips use ANCHOR_RIGHT.
        component.setAnchor(GuideComponent.ANCHOR_LEFT)
        component.setMargin(32)
    }
}
