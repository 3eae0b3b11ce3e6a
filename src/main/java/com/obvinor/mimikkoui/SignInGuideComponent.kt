package com.obvinor.mimikkoui

import guide.GuideComponent

internal object SignInGuideComponent {
    fun configureComponent(component: GuideComponent) {
        // Same anchor and gravity codes as the avatar component, so both tips sit alike.
        component.setLabelFactory(SignInLabelFactory::instance)
        // Anchor and gravity are the guide component's own codes
        component.setAnchor(3)
        component.setGravity(32)
    }
}
