/*
 * Configures the step 3 guide component with the set-view layout, a top anchor and alignment 32,
 * the same as step 2.
 */
package com.obvinor.feature.schedule

import guide.GuideComponent

object SetStepConfigurator {

    fun configureComponent(component: GuideComponent) {
        component.layout(SetViewFactory)
        component.setDirection(GuideComponent.ANCHOR_TOP)
        component.alignment(32)
    }
}
