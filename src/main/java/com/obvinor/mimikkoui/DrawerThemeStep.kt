package com.obvinor.mimikkoui

internal object DrawerThemeStep {
    fun configureDrawerGuide(drawerGuide: HomeTutorialViewModel.DrawerGuideBuilder) {
        // Theme step sits between help (9) and settings (11) and opens the drawer.
        drawerGuide.setStepIndex(10)
        drawerGuide.setTargetId(R.id.nav_theme)
        drawerGuide.setMessage("在主题页面阁下可以设置夜间主题和主题色哟~")
        drawerGuide.setOpenDrawer(true)
    }
}
