/*
 * Fills in the DrawerGuide for step 9, the help item. Setting bottom = true makes a click scroll
 * the menu before the next guide is shown.
 */
package com.obvinor.mimikkoui

internal object DrawerAidStep {
    fun configureDrawerGuide(drawerGuide: HomeTutorialViewModel.DrawerGuide) {
        drawerGuide.step = 9
        drawerGuide.viewId = R.id.nav_aid
        drawerGuide.text = "在帮助页面我们罗列了在使用兽耳助手时\n可能会遇到的一些疑问的解答\n如果阁下在使用中遇到了问题\n可以到这里来参考一下哦~"
        drawerGuide.bottom = true
    }
}
