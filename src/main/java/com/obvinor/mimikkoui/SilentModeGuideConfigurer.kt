/*
 * Builds a non-cancelable guide aimed at home_switch_vocal_wrap, with one tip component set up by
 * SilentModeTipConfigurer.
 */
package com.obvinor.mimikkoui

import guide.GuideBuilder

object SilentModeGuideConfigurer {
    fun configure(builder: GuideBuilder) {
        builder.addComponent(SilentModeTipConfigurer::configure)
        builder.setTargetId(R.id.home_switch_vocal_wrap)
        builder.setCancelable(false)
    }
}
