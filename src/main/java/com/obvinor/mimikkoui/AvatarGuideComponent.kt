package com.obvinor.mimikkoui

import guide.GuideComponent

internal object AvatarGuideComponent {
    fun configureComponent(component: GuideComponent) {
        // Shares ANCHOR_RIGHT and FIT_START with the sign-in component.
        component.setLabelFactory(AvatarLabelFactory::instance)
        // Anchor and gravity are the guide component's own codes
        component.setAnchor(GuideComponent.ANCHOR_RIGHT)
        component.setGravity(GuideComponent.FIT_START)
    }
}
