/*
 * Packs many unrelated small callbacks into one class. Each instance stores an action id plus two
 * untyped values, and invoke casts receiver and argument to the types that id expects before
 * acting. Cases cover person-info dialogs, sign-in, the energy center, coroutine launches, URI
 * navigation, theme and story selection, feedback, and life and task requests. Most branches
 * return Unit, but some return true, null, or the result of a call, so callers must know which id
 * they built. A value of the wrong type, or null for a non-nullable cast, makes that cast fail at
 * call time.
 */
package app.user.person

import android.app.Application
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.checkin.SignActionLambda
import app.common.UtilsKt
import app.init.ui.SuspendActions
import app.energycenter.ui.EnergyCenterHomeKt
import app.energycenter.ui.TravelListDetailActivity
import feedback2.FeedBackReply
import feedback2.FeedbackType
import app.gesture.PositionCallback
import app.life.albums.LifeLoadAction
import app.life.albums.SelectionSyncAction
import app.lifeapi.LifeApiCall
import app.links.LinkItem
import app.paging.ClothesPager
import app.play.task.TaskListCallback
import app.play.task.TaskType2
import app.request.RequestKt
import app.request.RequestOptions
import app.sign.IndexedCallback
import app.story.ui.StoryEntry
import app.storylist.StorySelectCallback
import app.storymodern.ModernStoryAction
import app.switchtheme.ThemeCategory
import app.travel.TravelListLambda
import app.travel.TravelScreenLambda
import app.widget.WidgetDataSource
import com.obvinor.app.feature.activity.ui.sign.SignViewModel
import com.obvinor.app.feature.character.appwidget.CharacterAppWidgetViewModel
import com.obvinor.app.feature.life.ui.LifeViewModel
import com.obvinor.app.feature.play.ui.energyCenter.EnergyCenterViewModel
import com.obvinor.app.feature.play.ui.task.TaskViewModel
import com.obvinor.app.feature.user.ui.person.PersonInfoViewModel
import com.obvinor.app.lib.module.NavigationKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Runs one of several small actions chosen by actionId, using the captured receiver and argument.
class ProducerAction(
    val actionId: Int,
    val receiver: Any?,
    val argument: Any?,
) : () -> Any? {

    /**
     * Ids 0 to 28 have their own branch. Any other id, negatives included, is treated as the
     * task-list request in the else branch.
     */
    override fun invoke(): Any? {
        return when (actionId) {
            // Uses the view model's Application as the Toast context, and closes the dialog after
            // the toast is shown.
            0 -> {
                val viewModel = receiver as PersonInfoViewModel
                val msg = argument as String
                Toast.makeText(viewModel.getApplication<Application>(), msg, Toast.LENGTH_LONG).show()
                viewModel.closeDialog()
                Unit
            }
            1 -> {
                val viewModel = receiver as PersonInfoViewModel
                viewModel.closeDialog()
                // The dialog is closed first. Navigating back happens only when a controller was
                // supplied, so a null argument just closes the dialog.
                val navController = argument as androidx.navigation.f0_2?
                if (navController != null) {
                    UtilsKt.navigateBack(navController)
                }
                Unit
            }
            2 -> {
                val viewModel = receiver as SignViewModel
                val callback = argument as SignActionLambda
                // The sign callback is wrapped as IndexedCallback with index 0 before signToday
                // receives it.
                viewModel.signToday(IndexedCallback(callback, 0))
                Unit
            }
            3 -> {
                // The state is cleared before fresh sign info is requested.
                val boxMeasurer = argument as MutableState<Any?>
                boxMeasurer.value = null
                (receiver as SignViewModel).getSignInfo()
                Unit
            }
            4 -> {
                val screenLambda = receiver as TravelScreenLambda
                val id = argument as TravelListDetailActivity
                screenLambda.invoke(id)
                Unit
            }
            5 -> {
                val listState = receiver as ClothesPager
                val isPressedState = argument as MutableState<Boolean>
                // The pager is closed first, then the pressed state is reset to false.
                listState.close()
                EnergyCenterHomeKt.setPressed(isPressedState, false)
                Unit
            }
            6 -> {
                val viewModel = receiver as EnergyCenterViewModel
                // The pager itself is wrapped as TravelListLambda with index 5 and passed to
                // receiveAllEnergyReward as its callback.
                viewModel.receiveAllEnergyReward(TravelListLambda(argument as ClothesPager, 5))
                Unit
            }
            7 -> {
                val finder = ((receiver as ya0.e_2).b as kotlin.reflect.jvm.internal.impl.load.java.lazy.a_2).b
                val packageFqName = (argument as ve0.u_2).n.j
                null
            }
            8 -> {
                val scope = receiver as CoroutineScope
                val activity = argument as androidx.fragment.app.o0_2
                // No dispatcher is given, so the coroutine runs in the scope's own context. Id 9
                // below pins Dispatchers.Main instead.
                scope.launch(block = SuspendActions(7, activity, null))
                Unit
            }
            9 -> {
                val scope = receiver as CoroutineScope
                val onResult = argument as Function1<*, *>
                scope.launch(Dispatchers.Main, block = androidx.compose.runtime.z2(onResult, null, 7))
                Unit
            }
            10 -> {
                val state = receiver as x2.u_2
                val holder = state.n
                val element = argument
                val convert = state.e().d(element)
                if (!convert.isNaN()) {
                    val target = holder.a
                    target.j.k(convert)
                    target.k.k(0.0f)
                    state.i(null)
                }
                state.h(element)
                Unit
            }
            11 -> {
                val holder = receiver as x2.h1_2
                val field = argument as x4.b_2
                holder.a.b = field
                Unit
            }
            12 -> {
                val holder = receiver as x2.i0_2
                val result = argument as x4.b_2
                holder.c = result
                Unit
            }
            // Ids 13 and 14 share one shape: they launch only when the check on Closed returns
            // true, and they return true either way.
            13 -> {
                val holder = receiver as x2.i0_2
                val scope = argument as CoroutineScope
                if (holder.a.d.invoke(x2.j0.Closed) as Boolean) {
                    scope.launch(block = x2.c3_2(holder, null, 1))
                }
                true
            }
            14 -> {
                val holder = receiver as x2.t3_2
                val scope = argument as CoroutineScope
                if (holder.a.d.invoke(x2.u3_2.Closed) as Boolean) {
                    scope.launch(block = x2.n3_2(holder, null, 1))
                }
                true
            }
            15 -> {
                // Unlike most ids, this returns the value of this call rather than Unit.
                x2.t3_2(receiver as x2.u3_2, argument as Function1<*, *>)
            }
            16 -> {
                val holder = receiver as x2.x5_2
                val onResult = argument as x4.b_2
                holder.c = onResult
                Unit
            }
            17 -> {
                val item = receiver as x2.n7_2
                val swipeSheetState = argument as x2.d4_2
                if (item != swipeSheetState.a) {
                    nd0.v_2.O(swipeSheetState.b, x2.r7_2(item, 1))
                    val toRequest = swipeSheetState.c
                    if (toRequest != null) {
                        (toRequest as androidx.compose.runtime.g2_2).c()
                    }
                }
                Unit
            }
            18 -> {
                val holder = receiver as xh0.b_2
                val bytes = argument as uh0.a_2
                holder.d.addFirst(bytes)
                Unit
            }
            19 -> {
                val callback = receiver as PositionCallback
                val mutableSemantics = argument as MutableState<u3.c_2>
                // The state is read when the action runs, not when the action was built, so the
                // callback always gets the latest value.
                callback.invoke(mutableSemantics.value)
                Unit
            }
            20 -> {
                // Order matters here: the story action runs before lastAction.
                val action = receiver as ModernStoryAction
                val lastAction = argument as () -> Any?
                action.invoke()
                lastAction.invoke()
                Unit
            }
            21 -> {
                val categoryState = argument as MutableState<ThemeCategory>
                // Here the receiver is the new category and the argument is the state it is
                // written into, the reverse of most ids.
                categoryState.value = receiver as ThemeCategory
                Unit
            }
            22 -> {
                val connect = receiver as StorySelectCallback
                val intent = argument as StoryEntry
                connect.invoke(intent)
                Unit
            }
            23 -> {
                val tracker = (receiver as zb.c_2).a
                val listener = argument as zb.b_2
                synchronized(tracker.c) {
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
                Unit
            }
            24 -> {
                // Returns the Koin lookup result for WidgetDataSource with the given qualifier,
                // which may be null.
                val viewModel = receiver as CharacterAppWidgetViewModel
                val qualifier = argument as vh0.a_2?
                viewModel.getKoin().a.b.a(WidgetDataSource::class, qualifier, null)
            }
            // Only the FeedbackType's value is passed on, and the callback's result is discarded.
            25 -> {
                (receiver as (Any?) -> Any?).invoke((argument as FeedbackType).value)
                Unit
            }
            26 -> {
                val reply = receiver as FeedBackReply
                // The path ends in the reply id; for example, id 42 gives feedback_detail/42.
                val uri = Uri.parse("example://app.example/feedback/feedback_detail/" + reply.id)
                // A null controller skips navigation silently. Ids 26 and 27 both navigate with
                // the VIEW action.
                val nav2TopicDetail = argument as androidx.navigation.f0_2?
                if (nav2TopicDetail != null) {
                    NavigationKt.navigateUri(nav2TopicDetail, uri, "android.intent.action.VIEW")
                }
                Unit
            }
            27 -> {
                val link = receiver as LinkItem
                // The link's url is parsed as-is, with no path added.
                val uri = Uri.parse(link.url)
                val nav2TopicDetail = argument as androidx.navigation.f0_2?
                if (nav2TopicDetail != null) {
                    NavigationKt.navigateUri(nav2TopicDetail, uri, "android.intent.action.VIEW")
                }
                Unit
            }
            28 -> {
                // Returns whatever launchRequest returns. The id goes into LifeApiCall with code
                // 19, and both trailing actions receive the same view model.
                val viewModel = receiver as LifeViewModel
                val id = argument as String
                RequestKt.launchRequest(viewModel, RequestOptions.DEFAULT, LifeApiCall(id, 19), LifeLoadAction(viewModel, 2), SelectionSyncAction(viewModel, 1))
            }
            else -> {
                // The task type is used twice: once wrapped as IndexedCallback(type, 24) for the
                // request, and again in the final handler along with the view model.
                val viewModel = receiver as TaskViewModel
                val type = argument as TaskType2
                RequestKt.launchRequest(viewModel, RequestOptions.DEFAULT, IndexedCallback(type, 24), TaskListCallback(viewModel, 1), x2.u5_2(9, type, viewModel))
            }
        }
    }
}
