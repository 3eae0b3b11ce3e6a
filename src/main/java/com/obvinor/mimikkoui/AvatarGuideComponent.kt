package com.obvinor.mimikkoui

import guide.GuideComponent

internal object AvatarGuideComponent {
    fun configureComponent(component: GuideComponent) {
        // Shares anchor 3 and gravity 32 with the sign-in component.
        component.setLabelFactory(AvatarLabelFactory::instance)
        // Anchor and gravity are the guide component's own codes
        component.setAnchor(3)
        component.setGravity(32)
    }
}
