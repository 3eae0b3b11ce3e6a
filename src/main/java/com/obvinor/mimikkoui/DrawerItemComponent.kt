/*
 * Sets up one drawer item's guide component from its DrawerGuide, with a label from
 * DrawerItemLabelFactory and a centred fit.
 */
package com.obvinor.mimikkoui

import guide.GuideComponent

/**
 * The same bottom flag also picks the label alignment in DrawerItemLabelFactory, so the anchor and
 * the label change together.
 */
internal class DrawerItemComponent(private val drawerGuide: HomeTutorialViewModel.DrawerGuide) {
    fun configureComponent(component: GuideComponent) {
        component.setLabelFactory(DrawerItemLabelFactory(drawerGuide)::instance)
        // Anchor follows label alignment: ANCHOR_TOP when bottom-aligned, otherwise ANCHOR_BOTTOM.
        component.setAnchor(if (drawerGuide.bottom) GuideComponent.ANCHOR_TOP else GuideComponent.ANCHOR_BOTTOM)
        component.setGravity(GuideComponent.FIT_CENTER)
    }
}
