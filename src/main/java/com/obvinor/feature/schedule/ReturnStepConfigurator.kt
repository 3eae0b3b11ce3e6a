package com.obvinor.feature.schedule

import guide.GuideComponent

/**
 * Step 5 setup; the only step using ANCHOR_RIGHT.
 */
object ReturnStepConfigurator {

    fun configureComponent(component: GuideComponent) {
        component.layout(ReturnHintViewFactory)
        component.setDirection(GuideComponent.ANCHOR_RIGHT)
        component.alignment(32)
    }
}
