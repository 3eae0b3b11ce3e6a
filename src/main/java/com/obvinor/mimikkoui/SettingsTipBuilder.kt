/*
 * Sets up the settings tip with SettingsTipViewFactory. It anchors the tip above the target and
 * fits it to the centre.
 */
package com.obvinor.mimikkoui

import guide.GuideComponent

/**
 * 新手引导：设置页面提示
 */
internal class SettingsTipBuilder(
        private val model: HomeTutorialViewModel
) : Function1<GuideComponent, Unit> {

    override fun invoke(guideComponent: GuideComponent) {
        guideComponent.apply {
            viewFactory = SettingsTipViewFactory
            mode = GuideComponent.ANCHOR_TOP

            gravity = GuideComponent.FIT_CENTER
            // The small padding dimension is read as whole pixels from the model's resources each
            // time a component is set up.
            offset = model.getResources().getDimensionPixelOffset(R.dimen.megami_common_padding_small)
        }
    }
}
