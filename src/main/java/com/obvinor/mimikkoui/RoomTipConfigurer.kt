package com.obvinor.mimikkoui

import guide.GuideComponent

object RoomTipConfigurer {
    fun configure(component: GuideComponent) {
        component.setViewFactory(RoomTipViewFactory)
        // ANCHOR_RIGHT and margin 32 match the story tip.
        component.setAnchor(GuideComponent.ANCHOR_RIGHT)
        component.setMargin(32)
    }
}
