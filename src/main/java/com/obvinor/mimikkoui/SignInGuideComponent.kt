package com.obvinor.mimikkoui

import guide.GuideComponent

internal object SignInGuideComponent {
    fun configureComponent(component: GuideComponent) {
        // Same anchor and gravity codes as the avatar component, so both tips sit alike.
        component.setLabelFactory(SignInLabelFactory::instance)
        // Anchor and gravity are the guide component's own codes
        component.setAnchor(GuideComponent.ANCHOR_RIGHT)
        component.setGravity(GuideComponent.FIT_START)
    }
}
