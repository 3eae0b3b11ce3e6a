/*
 * Packs several unrelated zero-argument actions into one Function0, with the integer type given at
 * construction choosing which one runs. invoke casts the three untyped fields to whatever the
 * chosen branch needs. It then either performs a side effect and returns Unit, or builds and
 * returns an object. The fields carry no fixed meaning: each branch reads element, coroutineScope
 * and lastClosetData as different types. A caller must therefore pass values in the order that
 * branch expects, or the casts throw ClassCastException.
 */
package app.prize.ui2

import achieve.GetAchieveReplyReward
import achieve.ListAchieveContent
import android.content.Context
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.lifecycle.viewModelScope
import callbacks.StateCallback
import com.obvinor.app.feature.play.ui.story.new_.StoryMementoViewModel
import com.obvinor.app.feature.play.ui.task.TaskViewModel
import com.obvinor.app.feature.user.ui.theme.SwitchThemeViewModel
import dimens.Dimens
import javamember.JavaMemberSource
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lazyscope.LazyMemberComputation
import lazyscope.LazyMemberScope
import material.DensityAwareHandler
import material.HandlerTarget
import material.ResultCallback
import material.SwipeState
import media.ImageModel
import media.ImageState
import membername.MemberName
import app.paging.ClothesPager
import storytask.StoryLaunchBlock
import task.TaskType
import app.activity.GetTaskReply
import switchtheme.ThemeData

// Several zero-argument actions, selected by [type].
class CharacterImageContent(
    element: Any?,
    coroutineScope: Any?,
    lastClosetData: Any?,
    type: Int
) : Function0<Any?> {
    private var type: Int = type
    private var element: Any? = element
    private var lastClosetData: Any? = lastClosetData
    private var coroutineScope: Any? = coroutineScope

    /**
     * Builds the theme action (type 6). The model becomes element, resultState becomes
     * coroutineScope and themeState becomes lastClosetData. Branch 6 reads the fields back in
     * exactly this swapped order, so reordering either side breaks it.
     */
    constructor(
        model: SwitchThemeViewModel,
        themeState: MutableState<*>,
        resultState: MutableState<*>
    ) : this(model, resultState, themeState, 6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (type) {
            // Stores the achievement's first reward into the shared state, then refreshes the
            // pager. An empty rewards list makes first() throw NoSuchElementException before the
            // refresh runs. Branch 1 does the same through a PrizeListItem's content.
            0 -> {
                (lastClosetData as MutableState<GetAchieveReplyReward?>).value =
                    (element as ListAchieveContent).rewards.first()
                (coroutineScope as ClothesPager).refresh()
                return Unit
            }
            1 -> {
                (lastClosetData as MutableState<GetAchieveReplyReward?>).value =
                    (element as PrizeListItem).content.rewards.first()
                (coroutineScope as ClothesPager).refresh()
                return Unit
            }
            2 -> {
                val scope = element as LazyMemberScope
                val storageManager = (scope.context.components as JavaResolverComponents).storageManager
                val computation = LazyMemberComputation(
                    scope,
                    coroutineScope as JavaMemberSource,
                    lastClosetData as MemberName
                )
                // Returns the lazy value made by the scope's storage manager, so the member
                // computation is handed over rather than run here.
                return (storageManager as LockBasedStorageManager).createLazyValue(computation)
            }
            3 -> {
                val model = element as StoryMementoViewModel
                val scope = model.viewModelScope
                val context = coroutineScope as Context
                val text = lastClosetData as String
                // launch returns at once. The block runs in the view model's scope, which is
                // cancelled when the view model is cleared.
                scope.launch(
                    block = StoryLaunchBlock(model, context, text, null, 15) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            4 -> {
                val density = coroutineScope as Density
                return DensityAwareHandler(element as HandlerTarget, lastClosetData as Function1<*, *>)
                    .apply {
                        this.density = density
                    }
            }
            5 -> {
                return SwipeState(
                    element,
                    coroutineScope as AnimationSpec<Float>,
                    lastClosetData as Function1<*, *>
                )
            }
            6 -> {
                val model = element as SwitchThemeViewModel
                val themeState = lastClosetData as MutableState<*>
                val theme = themeState.value as ThemeData?
                val resultState = coroutineScope as MutableState<*>
                // Passes the theme currently held in themeState, which may be null, along with a
                // callback that holds both states.
                model.setTheme(theme, StateCallback(21, themeState, resultState))
                return Unit
            }
            7 -> {
                val scope = coroutineScope as BoxWithConstraintsScope
                val size: Size? = ((element as ImageModel)
                    .state.value as ImageState)
                    .painter()?.intrinsicSize()
                // Falls back to the default size when there is no painter, or when its intrinsic
                // size is unspecified or infinite in either direction.
                if (size != null
                    && size != Size.Unspecified
                    && size.width != Float.POSITIVE_INFINITY
                    && size.height != Float.POSITIVE_INFINITY
                ) {
                    val w = size.width
                    val h = size.height
                    val maxWidth = scope.constraints.maxWidth
                    // Shrinks only images wider than the box, using one scale for both sides to
                    // keep the aspect ratio. A 2000 by 1000 pixel image in a 1000 pixel wide box
                    // gets scale 0.5, giving 1000 by 500 pixels. Narrower images keep scale 1.
                    val vSizeScale = if (w > maxWidth) {
                        maxWidth / w
                    } else {
                        1F
                    }
                    val density = lastClosetData as Density
                    // toDp converts pixels to dp with the given density, so at density 2 the 1000
                    // by 500 pixel result becomes 500 by 250 dp.
                    return Modifier.size(
                        density.toDp(w * vSizeScale),
                        density.toDp(h * vSizeScale)
                    )
                } else
                    return Modifier.size(Dimens.defaultImageSize)
            }
            else -> {
                // Every type not matched above, negative values included, quits the current task.
                // With no reply, the record id sent is 0.
                val model = element as TaskViewModel
                val reply = coroutineScope as GetTaskReply?
                val recordId = reply?.recordId ?: 0L
                val currentType = model.currentType.value as TaskType
                model.quitTask(
                    recordId,
                    currentType,
                    ResultCallback(8, lastClosetData as Function1<*, *>)
                )
                return Unit
            }
        }
    }

}
