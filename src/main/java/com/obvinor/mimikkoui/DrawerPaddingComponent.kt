/*
 * Sets up a guide component that uses the wallpaper label, anchored at the top with a centred fit.
 */
package com.obvinor.mimikkoui

import guide.GuideComponent

internal class DrawerPaddingComponent(private val model: HomeTutorialViewModel) {
    fun configureComponent(component: GuideComponent) {
        component.setLabelFactory(WallpaperLabelFactory::instance)
        component.setAnchor(GuideComponent.ANCHOR_TOP)
        component.setGravity(GuideComponent.FIT_CENTER)
        // The offset is the common padding, negated, in whole pixels. getDimensionPixelOffset
        // truncates, so 12.7 px gives -12.
        component.setOffsetY(-model.getResources().getDimensionPixelOffset(R.dimen.megami_common_padding))
    }
}
