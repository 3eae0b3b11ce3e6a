/*
 * Configures the banner tip to build its view with BannerTipFactory, using direction ANCHOR_TOP
 * and attach mode FIT_CENTER.
 */
package com.obvinor.mimikkoui

import guide.GuideComponent

object BannerTipComponent : (GuideComponent) -> Unit {
    override fun invoke(component: GuideComponent) {
        component.setViewFactory(BannerTipFactory)
        component.setDirection(GuideComponent.ANCHOR_TOP)
        component.setAttachMode(GuideComponent.FIT_CENTER)
    }
}
