/*
 * Sets up the attendance tip for the home tutorial. It uses AttendanceTipViewFactory, anchors the
 * tip above its target and fits it to the end edge.
 */
package com.obvinor.mimikkoui

import guide.GuideComponent

/**
 * 新手引导：执勤表提示
 */
internal class AttendanceTipBuilder(
        private val model: HomeTutorialViewModel
) : Function1<GuideComponent, Unit> {

    override fun invoke(guideComponent: GuideComponent) {
        guideComponent.apply {
            viewFactory = AttendanceTipViewFactory
            mode = GuideComponent.ANCHOR_TOP

            gravity = GuideComponent.FIT_END
            // The padding is read from the model's resources as whole pixels on each call.
            offset = model.getResources().getDimensionPixelOffset(R.dimen.megami_common_padding)
        }
    }
}
