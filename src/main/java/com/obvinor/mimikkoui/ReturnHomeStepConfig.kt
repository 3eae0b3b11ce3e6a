/*
 * Singleton configurator for the return-home guide step, which installs the return-home tip
 * factory and an offset of 32.
 */
package com.obvinor.mimikkoui

import guide.GuideComponent

/** 返回首页步骤的引导组件配置。 */
class ReturnHomeStepConfig private constructor() : (GuideComponent) -> Unit {
    override fun invoke(component: GuideComponent) {
        component.setContentFactory(ReturnHomeTipViewFactory.INSTANCE)
        // Only the return-home step sets an anchor position; the other two step configs leave it
        // unset.
        component.setPosition(GuideComponent.ANCHOR_RIGHT)
        component.setOffset(32)
    }

    companion object {
        val INSTANCE = ReturnHomeStepConfig()
    }
}
