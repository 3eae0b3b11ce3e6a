/*
 * Sets drawer guide step 8 to the feedback item view, with a four-line text about contacting the
 * team and reporting bugs, which get replies.
 */
package com.obvinor.mimikkoui

object DrawerFeedbackStep : (HomeTutorialViewModel.DrawerGuide) -> Unit {
    /** 抽屉引导第 8 步：反馈入口 */
    override fun invoke(builder: HomeTutorialViewModel.DrawerGuide) {
        builder.step = 8
        builder.viewId = R.id.nav_feedback
        builder.text = (
            "这是和萌灵团队沟通交流的地方\n" +
                "也是反馈bug的地方\n" +
                "如果阁下遇到什么问题可以在这里进行反馈\n" +
                "智能姬小姐姐都会回复阁下的~"
        )
    }
}
