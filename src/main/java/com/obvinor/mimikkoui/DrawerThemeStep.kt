/*
 * Fills in step 10, the theme item. It is bottom-aligned, so a click scrolls the menu before the
 * next guide.
 */
package com.obvinor.mimikkoui

internal object DrawerThemeStep {
    fun configureDrawerGuide(drawerGuide: HomeTutorialViewModel.DrawerGuide) {
        drawerGuide.step = 10
        drawerGuide.viewId = R.id.nav_theme
        drawerGuide.text = "在主题页面阁下可以设置夜间主题和主题色哟~"
        drawerGuide.bottom = true
    }
}
