/*
 * Runs one composable screen or dialog per instance. The constructor fixes which of twenty-eight
 * entry points to call and which flag word to forward, and each invocation with a Composer makes
 * that single call. The Int passed to invoke is ignored. Only the stored changedFlags, with its
 * lowest bit forced on, reaches the target.
 */
package app.user.person

import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import account.view.AccountViewKt
import app.actions2.SupportView
import app.biometric.GuideKt
import app.energycenter.ui.EnergyCenterHomeKt
import app.energycenter.ui.EnergyHomeViewKt
import feedback.ui.EditFeedbackKt
import feedback.ui.FeedbackHomeViewKt
import feedback.ui.FeedbackKt
import app.play.memento.StoryIndexKt
import app.play.memento.StoryMementoKt
import app.play.task.TaskHomeViewKt
import app.prize.ui2.PrizeViewKt
import app.sign.ui.SignRecordScreenKt
import app.sign.ui.SignViewKt
import story.ui.StoryHomeViewKt
import animation2.StoryModernKt
import storypast.StoryPastChapterKt
import switchtheme.SwitchThemeViewKt
import vip.ui.ExperienceCardKt
import vip.ui.VipCenterView

/**
 * Holds the two values needed to run a screen again later: screenId picks the target and
 * changedFlags is forwarded on every call. Any screenId outside 0 to 26, negatives included, falls
 * to the account security screen.
 */
class AccountSecurityScreenUpdater(
    val changedFlags: Int,
    val screenId: Int,
) : (Composer, Int) -> Unit {
    /**
     * Every branch forwards d_2.x(changedFlags or 1). For example, changedFlags 6 becomes 7 before
     * that call, while an odd value such as 5 is passed unchanged. The composer received here goes
     * straight to the target.
     */
    override fun invoke(composer: Composer, i: Int) {
        // Each number is bound to one function, so renumbering an existing case changes which
        // screen an already-built instance shows. Ids 0 to 5 all go to PersonInfoViewKt.
        when (screenId) {
            0 -> PersonInfoViewKt.IdentityChangeDialog(composer, d_2.x(changedFlags or 1))
            1 -> PersonInfoViewKt.IntroduceEditDialog(composer, d_2.x(changedFlags or 1))
            2 -> PersonInfoViewKt.PersonInfoScreen(composer, d_2.x(changedFlags or 1))
            3 -> PersonInfoViewKt.ReNicknameDialog(composer, d_2.x(changedFlags or 1))
            4 -> PersonInfoViewKt.SaveTipsDialog(composer, d_2.x(changedFlags or 1))
            5 -> PersonInfoViewKt.SexChangeDialog(composer, d_2.x(changedFlags or 1))
            6 -> SignRecordScreenKt.SignRcordScreen(composer, d_2.x(changedFlags or 1))
            7 -> SignViewKt.SignScreen(composer, d_2.x(changedFlags or 1))
            8 -> EnergyHomeViewKt.EnergyHomeView(composer, d_2.x(changedFlags or 1))
            9 -> EnergyCenterHomeKt.EnergyCenterHome(composer, d_2.x(changedFlags or 1))
            10 -> PrizeViewKt.PrizeScreen(composer, d_2.x(changedFlags or 1))
            11 -> GuideKt.ExchangeLoginView(composer, d_2.x(changedFlags or 1))
            12 -> GuideKt.GuideLoginView(composer, d_2.x(changedFlags or 1))
            13 -> StoryHomeViewKt.StoryHomeView(composer, d_2.x(changedFlags or 1))
            // Ids 14 and 15 call two different functions of StoryIndexKt; they are not aliases of
            // one screen.
            14 -> StoryIndexKt.StoryIndexScreen(composer, d_2.x(changedFlags or 1))
            15 -> StoryIndexKt.StoryIndexScreenOld(composer, d_2.x(changedFlags or 1))
            16 -> StoryMementoKt.StoryMementoScreen(composer, d_2.x(changedFlags or 1))
            17 -> SupportView.SupportCenterScreen(composer, d_2.x(changedFlags or 1))
            18 -> StoryModernKt.StoryModernScreen(composer, d_2.x(changedFlags or 1))
            19 -> SwitchThemeViewKt.SwitchThemeScreen(composer, d_2.x(changedFlags or 1))
            20 -> StoryPastChapterKt.StoryPastChapterScreen(composer, d_2.x(changedFlags or 1))
            21 -> ExperienceCardKt.ExperienceCardView(composer, d_2.x(changedFlags or 1))
            22 -> VipCenterView.VipCenterScreen(composer, d_2.x(changedFlags or 1))
            23 -> EditFeedbackKt.CreateFeedbackView(composer, d_2.x(changedFlags or 1))
            24 -> FeedbackHomeViewKt.FeedbackHomeView(composer, d_2.x(changedFlags or 1))
            25 -> FeedbackKt.Feedback(composer, d_2.x(changedFlags or 1))
            // 26 is the highest explicit id; every other value, including negatives, reaches the
            // else branch below.
            26 -> TaskHomeViewKt.TaskHomeView(composer, d_2.x(changedFlags or 1))
            else -> AccountViewKt.AccountSecurityScreen(composer, d_2.x(changedFlags or 1))
        }
    }
}
