/*
 * Moves the drawer tutorial forward when a drawer-item guide is clicked, choosing the action from
 * that item's DrawerGuide flags.
 */
package com.obvinor.mimikkoui

import tutorial.BackPressGuard

import qf.GuideClickEvent

internal class DrawerItemClickHandler(
    private val drawerGuide: HomeTutorialViewModel.DrawerGuide,
    private val model: HomeTutorialViewModel,
    private val index: Int
) {
    fun handleClick(event: GuideClickEvent) {
        when {
            // end is checked first, so settings (which sets both end and bottom) dismisses the
            // guide and closes the drawer.
            drawerGuide.end -> {
                BackPressGuard.face("drawer").dismiss()
                model.host?.closeDrawer()
            }

            // If host is null, no scroll happens and the next guide never shows.
            drawerGuide.bottom -> {
                model.host?.scrollMenuThen(DrawerNextStep(model, index)::showStep)
            }

            else -> {
                // Plain items, such as user info, go straight to index + 1.
                model.showGuide("drawer", index + 1)
            }
        }
    }
}
