package com.obvinor.mimikkoui

import guide.GuideComponent

/**
 * Sign-in tip configuration, using direction ANCHOR_RIGHT and attach mode FIT_START.
 */
object SignInTipComponent : (GuideComponent) -> Unit {
    override fun invoke(component: GuideComponent) {
        component.setViewFactory(SignInTipFactory)
        component.setDirection(GuideComponent.ANCHOR_RIGHT)
        component.setAttachMode(GuideComponent.FIT_START)
    }
}
