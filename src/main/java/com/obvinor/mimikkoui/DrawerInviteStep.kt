/*
 * Sets drawer guide step 6 to the invite item view, with a one-line note about invitation rewards.
 */
package com.obvinor.mimikkoui

object DrawerInviteStep : (HomeTutorialViewModel.DrawerGuide) -> Unit {
    /** 抽屉引导第 6 步：邀请入口 */
    override fun invoke(builder: HomeTutorialViewModel.DrawerGuide) {
        builder.step = 6
        builder.viewId = R.id.nav_invite
        builder.text = ("邀请好友使用萌灵助手可以获得奖励哟~")
    }
}
