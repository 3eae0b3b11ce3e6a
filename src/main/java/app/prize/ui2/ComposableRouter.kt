/*
 * Calls one of eleven composables chosen by type, passing the stored modifier, the Composer it is
 * invoked with and the stored integer flags. Every branch has the same shape and differs only in
 * its target. The Function2 shape matches what Compose expects of a restartable body, so an
 * instance can re-run a single composable with the same arguments.
 */
package app.prize.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import vip.ui.ExperienceCardKt
import account.view.PasswordView
import storypast.StoryPastChapterSectionListKt
import app.actions2.SupportView
import app.play.task.TaskHomeKt

// Re-invokes the composable selected by [type] with the stored modifier and updated changed flags.
class ComposableRouter(
    val element: Modifier,
    val coroutineScope: Int,
    val type: Int,
) : Function2<Composer?, Int, Unit> {

    /**
     * Flags come from the stored coroutineScope value rather than the int argument. Each branch
     * sets bit 0 with "or 1" before updateChangedFlags adjusts them, so a stored 6 becomes 7 and a
     * stored 7 stays 7.
     */
    override fun invoke(composer: Composer?, int: Int) {
        when (type) {
            0 -> {
                ContentView.PrimaryContent(
                    element,
                    composer,
                    updateChangedFlags(
                        coroutineScope or 1
                    )
                )
            }
            1 -> {
                ContentView.SecondaryContent(
                    element,
                    composer,
                    updateChangedFlags(
                        coroutineScope or 1
                    )
                )
            }
            2 -> {
                SupportView.HeaderSection(
                    element,
                    composer,
                    updateChangedFlags(
                        coroutineScope or 1
                    )
                )
            }
            3 -> {
                SupportView.ListSection(
                    element,
                    composer,
                    updateChangedFlags(
                        coroutineScope or 1
                    )
                )
            }
            4 -> {
                SupportView.DetailSection(
                    element,
                    composer,
                    updateChangedFlags(
                        coroutineScope or 1
                    )
                )
            }
            5 -> {
                SupportView.FooterSection(
                    element,
                    composer,
                    updateChangedFlags(
                        coroutineScope or 1
                    )
                )
            }
            6 -> {
                StoryPastChapterSectionListKt.StoryPastChapterSectionList(
                    element,
                    composer,
                    updateChangedFlags(
                        coroutineScope or 1
                    )
                )
            }
            7 -> {
                ExperienceCardKt.ExperienceCard(
                    element,
                    composer,
                    updateChangedFlags(
                        coroutineScope or 1
                    )
                )
            }
            8 -> {
                TaskHomeKt.TaskHomeContent(
                    element,
                    composer,
                    updateChangedFlags(
                        coroutineScope or 1
                    )
                )
            }
            9 -> {
                TaskHomeKt.TaskHomeBar(
                    element,
                    composer,
                    updateChangedFlags(
                        coroutineScope or 1
                    )
                )
            }
            else -> {
                // Reached for any type other than 0 to 9, negative values included, so unexpected
                // types render the password content.
                PasswordView.Content(
                    element,
                    composer,
                    updateChangedFlags(
                        coroutineScope or 1
                    )
                )
            }
        }
    }

}
