/*
 * Sets up the drawer-avatar guide component with its own label and a centred fit. No anchor is set
 * here.
 */
package com.obvinor.mimikkoui

import guide.GuideComponent

internal object DrawerAvatarComponent {
    fun configureComponent(component: GuideComponent) {
        component.setLabelFactory(DrawerAvatarLabelFactory::instance)
        component.setGravity(GuideComponent.FIT_CENTER)
    }
}
