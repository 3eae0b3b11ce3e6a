/*
 * DrawerItemClickHandler passes this callback to scrollMenuThen; it shows the drawer guide at
 * index + 1.
 */
package com.obvinor.mimikkoui

internal class DrawerNextStep(private val model: HomeTutorialViewModel, private val index: Int) {
    fun showStep() {
        model.showGuide("drawer", index + 1)
    }
}
