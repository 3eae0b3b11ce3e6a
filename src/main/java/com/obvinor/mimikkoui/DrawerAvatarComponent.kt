package com.obvinor.mimikkoui

import android.view.Gravity

import guide.GuideComponent

internal object DrawerAvatarComponent {
    /**
     * No anchor set here, unlike the other components; only gravity is given.
     */
    fun configureComponent(component: GuideComponent) {
        component.setLabelFactory(DrawerAvatarLabelFactory::instance)
        component.setGravity(Gravity.CENTER_VERTICAL)
    }
}
