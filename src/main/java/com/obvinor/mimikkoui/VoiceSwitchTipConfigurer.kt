package com.obvinor.mimikkoui

import guide.GuideComponent

object VoiceSwitchTipConfigurer {
    fun configure(component: GuideComponent) {
        component.setViewFactory(VoiceSwitchTipViewFactory)
        // Anchor 1 here, where the story and room tips use 3.
        component.setAnchor(1)
        component.setMargin(32)
    }
}
