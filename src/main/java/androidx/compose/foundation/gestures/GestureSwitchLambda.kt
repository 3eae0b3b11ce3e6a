/*
 * Maps a two-argument call onto one of eighteen bodies. Among them are a wheel-scroll step,
 * line-size and position calculations for vertical and horizontal grids, a rounded highlight path,
 * a list request, a progress update, a drag-handle move, an anchor threshold lookup, and several
 * composable calls. The composable calls forward the captured values along with the Composer and a
 * fixed changed-flags constant. Each body casts its arguments and captured values to the types it
 * expects, so pairing an id with the wrong values fails with an exception. The grid, request and
 * threshold bodies return a value; all others return Unit.
 */
package androidx.compose.foundation.gestures

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.r2_2
import androidx.compose.foundation.lazy.grid.c_2
import androidx.compose.foundation.lazy.grid.k0
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.text.selection.x1_2
import androidx.compose.material3.rg_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.e1_2
import androidx.compose.ui.graphics.l_2
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.q_2
import actions.ItemActions
import calendar.DateCell
import cards.ItemCard
import cards.ItemDialog
import com.obvinor.app.feature.user.ui.atlas.AtlasListViewModel
import com.obvinor.app.lib.guide.highlightRect
import dates.DateMark
import display.densityOf
import filter.AtlasFilter
import item.ItemModel
import java.time.LocalDate
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import lists.ItemList
import progress.ProgressTargetImpl
import records.Record
import recordviews.RecordActions
import recordviews.RecordDetail
import recordviews.RecordItem
import request.AtlasListRequest
import app.compose.text.d1_2
import app.compose.text.f1_2
import shape.cornerRadius
import shape.roundRect
import state.ItemUiState
import widget.IconLabel
import app.ui.widgets.va_2

/**
 * Several two-argument lambda bodies sharing one class; [lambdaId] selects the body
 * and [first], [second] and [third] hold the values each body captured.
 */
class GestureSwitchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val lambdaId: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Drops its fourth argument, so both call shapes build the same instance.
     */
    constructor(first: Any?, second: Any?, third: Any?, ignored: Int, lambdaId: Int) :
        this(first, second, third, lambdaId)

    /**
     * Ids that have no branch of their own fall through to the last branch.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (lambdaId) {
            0 -> {
                val scaleChange: Float = (p1 as Number).toFloat()
                (p2 as Number).toFloat()
                val wheelScale = first as Ref.FloatRef
                // Only the difference from the value held in first is sent on, and first then
                // advances by the converted result. Example: with element 10 and p1 25, 15 is
                // sent; if 12 comes back, element becomes 22, and a further call with 25 sends 3.
                val hScroll = scaleChange - wheelScale.element
                val lazyListWheelScrollScope = second as m2_2
                val coroutineScope = third as k2_2
                val delta = lazyListWheelScrollScope.g(lazyListWheelScrollScope.c(hScroll))
                val userInput = NestedScrollSource.UserInput
                val scrollLogic = coroutineScope.a
                val scrollDelta = m2_2.a(scrollLogic, scrollLogic.h, delta, userInput)
                val consumedDelta = lazyListWheelScrollScope.c(lazyListWheelScrollScope.f(scrollDelta))
                wheelScale.element += consumedDelta
                return Unit
            }
            1 -> {
                val density = p1 as Density
                val constraints = p2 as Constraints
                val contentPadding = first as r2_2
                // An unbounded maximum width leaves no width to divide, so it is rejected with
                // IllegalArgumentException.
                if (constraints.maxWidth == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                }
                val layoutDirection = LayoutDirection.Ltr
                val horizontalStartPadding = androidx.compose.foundation.layout.b_2.g(contentPadding, layoutDirection)
                val totalHorizontalPadding =
                    androidx.compose.foundation.layout.b_2.f(contentPadding, layoutDirection) + horizontalStartPadding
                // Both paddings are summed in Dp and rounded only once. A total of 32 dp at
                // density 2 takes 64 px, which leaves 1016 px of a 1080 px maximum.
                val width = constraints.maxWidth - with(density) { totalHorizontalPadding.roundToPx() }
                val itemsCountForLine = second as c_2
                val horizontalArrangement = third as Arrangement.Horizontal
                val horizontalSpacing = with(density) { horizontalArrangement.spacing.roundToPx() }
                // The line sizes come from second, given the usable width and the rounded spacing.
                // The arrangement then writes one offset per size into outPosition, left to right.
                val offsetIndex = (itemsCountForLine as androidx.compose.foundation.lazy.grid.b_2)
                    .a(width, horizontalSpacing)
                    .toIntArray()
                val outPosition = IntArray(offsetIndex.size)
                with(horizontalArrangement) {
                    density.arrange(width, offsetIndex, layoutDirection, outPosition)
                }
                return k0(offsetIndex, outPosition)
            }
            2 -> {
                val density = p1 as Density
                val constraints = p2 as Constraints
                val contentPadding = first as r2_2
                // Same as the width branch, but applied to height. The paddings come from d() and
                // a(), and the vertical arrangement takes no layout direction.
                if (constraints.maxHeight == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyHorizontalGrid's height should be bound by parent.")
                }
                val verticalTopPadding = contentPadding.d()
                val totalVerticalPadding = contentPadding.a() + verticalTopPadding
                val height = constraints.maxHeight - with(density) { totalVerticalPadding.roundToPx() }
                val itemsCountForLine = second as c_2
                val verticalArrangement = third as Arrangement.Vertical
                val verticalSpacing = with(density) { verticalArrangement.spacing.roundToPx() }
                val offsetIndex = (itemsCountForLine as androidx.compose.foundation.lazy.grid.b_2)
                    .a(height, verticalSpacing)
                    .toIntArray()
                val outPosition = IntArray(offsetIndex.size)
                with(verticalArrangement) {
                    density.arrange(height, offsetIndex, outPosition)
                }
                return k0(offsetIndex, outPosition)
            }
            3 -> {
                // The Int in p2 is read but not used; the flags passed on are the fixed
                // updateChangedFlags(1). The other composable branches follow the same pattern
                // with their own constants.
                val composer: Composer = p1 as Composer
                (p2 as Number).toInt()
                rg_2.a(first as q_2, second as (Any?) -> Unit, third as () -> Unit, composer, updateChangedFlags(1))
                return Unit
            }
            4 -> {
                val drawScope = p1 as DrawScope
                val size = p2 as Size
                val scaledDecoration = first as (DrawScope, Painter, Size, Float, ColorFilter?) -> Unit
                val painter = second as Painter
                val node = third as com.bumptech.glide.integration.compose.t_2
                // Passes the painter and the draw size on, together with r and s read from the
                // node at the time of the call.
                scaledDecoration(drawScope, painter, size, node.r, node.s)
                return Unit
            }
            5 -> {
                val path = p1 as e1_2
                val rect = p2 as Rect
                val context = first as Context
                val density = densityOf(context)
                // The highlight area comes from highlightRect, using the context and second. Its
                // corner radius is resolved to pixels against the area's own size and the
                // context's density, and is used for both x and y.
                val highlight = highlightRect(rect, context, second as r2_2)
                val cornerRadiusPx = (third as CornerSize).toPx(highlight.size, density)
                val roundedHighlight = roundRect(cornerRadius(cornerRadiusPx, cornerRadiusPx), highlight)
                (path as l_2).e(roundedHighlight)
                return Unit
            }
            6 -> {
                val items: Int = (p1 as Number).toInt()
                (p2 as Number).toInt()
                val categoryId = (first as AtlasListViewModel).category.id
                val enabled: Boolean? = (second as AtlasFilter).enabled
                // Takes the string from third, the view model's category id and the filter's
                // nullable enabled flag. The Int from p1 fills the slot after these, and the last
                // three arguments are fixed.
                return AtlasListRequest(
                    third as String,
                    categoryId,
                    enabled,
                    items,
                    8,
                    emptyList(),
                    okio.m_2.d
                )
            }
            7 -> {
                val progressValue = (p1 as Number).toFloat()
                (p2 as Number).toFloat()
                // The job is read from the reference on every call, so a job stored after this
                // lambda was created is still seen. While the job is missing or no longer active,
                // progress values are dropped.
                val job = (first as Ref.ObjectRef<*>).element as Job?
                if (job != null && job.isActive) {
                    (second as ProgressTargetImpl).update(third, progressValue)
                }
                return Unit
            }
            8 -> {
                val composer: Composer = p1 as Composer
                (p2 as Number).toInt()
                val icon = first as Int?
                val modifier = second as Modifier
                val text = third as String
                // icon may be null and is passed on as it is.
                IconLabel(updateChangedFlags(385), composer, modifier, icon, text)
                return Unit
            }
            9 -> {
                val composer: Composer = p1 as Composer
                (p2 as Number).toInt()
                d1_2.a(
                    first as Modifier,
                    second as x1_2,
                    third as (Composer, Int) -> Unit,
                    composer,
                    updateChangedFlags(385)
                )
                return Unit
            }
            10 -> {
                val composer: Composer = p1 as Composer
                (p2 as Number).toInt()
                // Renders a cell for the captured date and mark, with third as its callback.
                DateCell(first as LocalDate, second as DateMark, third as () -> Unit, composer, updateChangedFlags(9))
                return Unit
            }
            11 -> {
                p1 as PointerInputChange
                val dragAmount = p2 as Offset
                val dragDelta = first as Ref.LongRef
                // Drag amounts are summed into the packed Offset held in first, and the handle
                // moves to the start offset plus that total. For example, a start of (100, 40)
                // after drags of (5, 0) and (3, 2) gives (108, 42).
                val accumulatedScroll = Offset(dragDelta.element) + dragAmount
                dragDelta.element = accumulatedScroll.packedValue
                val selectionState = second as u2.t_2
                val dragStart = third as Ref.LongRef
                val handlePosition = Offset(dragStart.element) + accumulatedScroll
                selectionState.x(f1_2.Cursor, handlePosition)
                u2.t_2.c(selectionState, selectionState.n())
                return Unit
            }
            12 -> {
                val composer: Composer = p1 as Composer
                (p2 as Number).toInt()
                // Passes the captured model, modifier and UI state on unchanged.
                ItemCard(
                    first as ItemModel,
                    second as Modifier,
                    third as ItemUiState,
                    composer,
                    updateChangedFlags(9)
                )
                return Unit
            }
            13 -> {
                val composer: Composer = p1 as Composer
                (p2 as Number).toInt()
                // third is passed on as the last value before the Composer.
                ItemDialog(
                    first as Modifier,
                    second as () -> Unit,
                    third as androidx.compose.ui.window.m_2,
                    composer,
                    updateChangedFlags(7)
                )
                return Unit
            }
            14 -> {
                val index2x: Float = (p1 as Number).toFloat()
                val index2y: Float = (p2 as Number).toFloat()
                val anchors = first as Map<Float, Any?>
                // getValue throws NoSuchElementException when either float is not an anchor key.
                // With anchors {0: A, 300: B}, a p1 of 0 and a p2 of 300 ask second for the
                // threshold from A to B, and that threshold is then resolved with density against
                // 0 and 300.
                val fromState = anchors.getValue(index2x)
                val toState = anchors.getValue(index2y)
                val threshold = (second as (Any?, Any?) -> Any?).invoke(fromState, toState)
                val density = third as Density
                return (threshold as va_2).a(density, index2x, index2y)
            }
            15 -> {
                val composer: Composer = p1 as Composer
                (p2 as Number).toInt()
                // The list stays the captured ArrayList; second supplies its actions.
                ItemList(
                    first as ArrayList<*>,
                    second as ItemActions,
                    third as Modifier,
                    composer,
                    updateChangedFlags(9)
                )
                return Unit
            }
            16 -> {
                val composer: Composer = p1 as Composer
                (p2 as Number).toInt()
                // Shows the captured record with its actions and modifier.
                RecordDetail(
                    first as Record,
                    second as RecordActions,
                    third as Modifier,
                    composer,
                    updateChangedFlags(393)
                )
                return Unit
            }
            else -> {
                val composer: Composer = p1 as Composer
                (p2 as Number).toInt()
                // The default body also catches any id that no branch above names.
                RecordItem(
                    first as Record,
                    second as Modifier,
                    third as () -> Unit,
                    composer,
                    updateChangedFlags(57)
                )
                return Unit
            }
        }
    }
}
