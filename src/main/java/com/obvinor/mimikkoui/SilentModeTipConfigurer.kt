package com.obvinor.mimikkoui

import guide.GuideComponent

/**
 * Sets the silent-mode tip's view factory and a margin of 48, but no anchor.
 */
object SilentModeTipConfigurer {
    fun configure(component: GuideComponent) {
        component.setViewFactory(SilentModeTipViewFactory)
        component.setMargin(48)
    }
}
