package com.obvinor.mimikkoui

import guide.GuideComponent

/**
 * Sign-in tip configuration, using direction 3 and attach mode 32.
 */
object SignInTipComponent : (GuideComponent) -> Unit {
    override fun invoke(component: GuideComponent) {
        component.setViewFactory(SignInTipFactory)
        component.setDirection(3)
        component.setAttachMode(32)
    }
}
