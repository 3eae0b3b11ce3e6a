/*
 * Fills in step 2, the user-info item. bottom and end are not set here, so a click goes straight
 * to the next guide.
 */
package com.obvinor.mimikkoui

internal object DrawerUserInfoStep {
    fun configureDrawerGuide(drawerGuide: HomeTutorialViewModel.DrawerGuide) {
        drawerGuide.step = 2
        drawerGuide.viewId = R.id.nav_user_info
        drawerGuide.text = "阁下可以在这里完善个人信息哟！\n尤其是生日，一定要选对哦！\n不然助手们没有办法庆祝阁下的生日呢~"
    }
}
