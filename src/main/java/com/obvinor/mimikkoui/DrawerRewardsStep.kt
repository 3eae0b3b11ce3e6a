/*
 * Sets drawer guide step 7 to the rewards item view, with a two-line hint about checking for
 * claimable benefits.
 */
package com.obvinor.mimikkoui

object DrawerRewardsStep : (HomeTutorialViewModel.DrawerGuide) -> Unit {
    /** 抽屉引导第 7 步：奖励入口 */
    override fun invoke(builder: HomeTutorialViewModel.DrawerGuide) {
        builder.step = 7
        builder.viewId = R.id.nav_rewards
        builder.text = (
            "在我的奖励页面可以查看\n" +
                "自己有没有什么福利可以领取呢~"
        )
    }
}
