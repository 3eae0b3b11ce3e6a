/*
 * Fills in step 11, the settings item. Setting end = true makes a click dismiss the drawer guide
 * and close the drawer.
 */
package com.obvinor.mimikkoui

internal object DrawerSettingsStep {
    fun configureDrawerGuide(drawerGuide: HomeTutorialViewModel.DrawerGuide) {
        drawerGuide.step = 11
        drawerGuide.viewId = R.id.nav_settings
        drawerGuide.text = "点击这里可以进入设置页面哦！"
        drawerGuide.bottom = true
        drawerGuide.end = true
    }
}
