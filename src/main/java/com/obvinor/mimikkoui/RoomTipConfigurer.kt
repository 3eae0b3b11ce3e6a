package com.obvinor.mimikkoui

import guide.GuideComponent

object RoomTipConfigurer {
    fun configure(component: GuideComponent) {
        component.setViewFactory(RoomTipViewFactory)
        // Anchor 3 and margin 32 match the story tip.
        component.setAnchor(3)
        component.setMargin(32)
    }
}
