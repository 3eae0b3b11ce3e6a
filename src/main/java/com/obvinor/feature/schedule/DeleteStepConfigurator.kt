/*
 * Sets up the step 2 guide component with the delete-view layout, a top anchor and alignment 32.
 */
package com.obvinor.feature.schedule

import guide.GuideComponent

object DeleteStepConfigurator {

    fun configureComponent(component: GuideComponent) {
        component.layout(DeleteViewFactory)
        component.setDirection(GuideComponent.ANCHOR_TOP)
        component.alignment(32)
    }
}
