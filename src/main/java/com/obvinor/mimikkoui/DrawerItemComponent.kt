package com.obvinor.mimikkoui

import android.view.Gravity

import guide.GuideComponent

internal class DrawerItemComponent(private val drawerGuide: HomeTutorialViewModel.DrawerGuide) {
    fun configureComponent(component: GuideComponent) {
        component.setLabelFactory(DrawerItemLabelFactory(drawerGuide)::instance)
        // Anchor follows label alignment: 2 when bottom-aligned, otherwise 4.
        component.setAnchor(if (drawerGuide.bottom) 2 else 4)
        component.setGravity(Gravity.CENTER_VERTICAL)
    }
}
