package com.obvinor.mimikkoui

import guide.GuideComponent

object StoryTipConfigurer {
    fun configure(component: GuideComponent) {
        component.setViewFactory(StoryTipViewFactory)
        // ANCHOR_RIGHT and margin 32 match the room tip.
        component.setAnchor(GuideComponent.ANCHOR_RIGHT)
        component.setMargin(32)
    }
}
