package com.obvinor.mimikkoui

import guide.GuideComponent

object StoryTipConfigurer {
    fun configure(component: GuideComponent) {
        component.setViewFactory(StoryTipViewFactory)
        // Anchor 3 and margin 32 match the room tip.
        component.setAnchor(3)
        component.setMargin(32)
    }
}
