/*
 * Singleton configurator for the frame-rate guide step: applied to a GuideComponent, it installs
 * the frame-rate tip factory and an offset of 32.
 */
package com.obvinor.mimikkoui

import guide.GuideComponent

/**
 * 帧率步骤的引导组件配置。
 */
class FrameRateStepConfig private constructor() : (GuideComponent) -> Unit {
    override fun invoke(component: GuideComponent) {
        component.setContentFactory(FrameRateTipViewFactory.INSTANCE)
        component.setOffset(32)
    }

    companion object {
        val INSTANCE = FrameRateStepConfig()
    }
}
