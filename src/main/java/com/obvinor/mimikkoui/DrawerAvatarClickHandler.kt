/*
 * When the drawer-avatar guide is clicked, it shows the drawer guide at index 2.
 */
package com.obvinor.mimikkoui

import qf.GuideClickEvent

internal class DrawerAvatarClickHandler(private val model: HomeTutorialViewModel) {
    fun handleClick(event: GuideClickEvent) {
        model.showGuide("drawer", 2)
    }
}
