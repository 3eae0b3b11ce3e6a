package com.obvinor.mimikkoui

import qf.GuideClickEvent

/**
 * Moves the "home" tutorial to step 4 on any click.
 */
class RoomStepClickHandler(val model: HomeTutorialViewModel) :
    (GuideClickEvent) -> Unit {
    override fun invoke(view: GuideClickEvent) {
        // Moves the home tutorial on to step 4.
        model.showGuide("home", 4)
    }
}
