/*
 * Theme-color configuration screen whose only change to ThemeColorActivity is supplying
 * R.layout.home_ui_fragment through getLayoutResId.
 */
package com.obvinor.mimikkoui

import com.obvinor.lib.megami.ThemeColorActivity

/** 项目主题色配置页。入口见 [ThemeActivity]。 */
class ThemeColorConfigActivity : ThemeColorActivity() {
    override fun getLayoutResId(): Int = R.layout.home_ui_fragment
}
