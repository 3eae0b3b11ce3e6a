package com.obvinor.feature.schedule

import guide.GuideComponent

/**
 * Step 4 setup; unlike steps 1 to 3 it uses ANCHOR_LEFT and alignment 16.
 */
object CalendarStepConfigurator {

    fun configureComponent(component: GuideComponent) {
        component.layout(CalendarHintViewFactory)
        component.setDirection(GuideComponent.ANCHOR_LEFT)
        component.alignment(16)
    }
}
