/*
 * Builds a non-cancelable guide on home_icon_entry_switches with priority 1, style 0 and one tip
 * from VoiceSwitchTipConfigurer.
 */
package com.obvinor.mimikkoui

import guide.GuideBuilder

object VoiceSwitchGuideConfigurer {
    fun configure(builder: GuideBuilder) {
        builder.addComponent(VoiceSwitchTipConfigurer::configure)
        builder.setTargetId(R.id.home_icon_entry_switches)
        builder.setPriority(1)
        builder.setStyle(0)
        builder.setCancelable(false)
    }
}
