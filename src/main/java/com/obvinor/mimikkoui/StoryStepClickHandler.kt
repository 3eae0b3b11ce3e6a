package com.obvinor.mimikkoui

import qf.GuideClickEvent

/**
 * Moves the "home" tutorial to step 3 on any click.
 */
class StoryStepClickHandler(val model: HomeTutorialViewModel) :
    (GuideClickEvent) -> Unit {
    override fun invoke(view: GuideClickEvent) {
        // Moves the home tutorial on to step 3.
        model.showGuide("home", 3)
    }
}
