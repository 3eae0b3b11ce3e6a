/*
 * A single function object runs one branch, picked by an integer tag fixed at construction,
 * against a shared MutableState. Most tags cast the argument, write it into the state and return
 * Unit. Tags 3, 7 and 9 return the given modifier with a throttled click bound to a reset action
 * on the same state. Tag 19 builds a full-size view, stores it and returns it. Tag 8 turns a model
 * string into a list index. The tag and the argument's runtime type must match, because a failed
 * cast throws.
 */
package tornerio.ui

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.stage.camera.CameraSessionHolderB
import app.theme.components.ComposeUtils
import material.GetMaterialReply
import nd0.r_2
import app.schedule.ui.ResetStateAction
import app.character.settings.RandomVoiceKt
import app.character.settings.RandomVoiceMode
import app.stage.DesktopReviewEndpoint
import t3.t_2
import x4.k_2
import java.time.LocalTime
import java.util.ArrayList

// One callback class shared by several state holders; the tag selects what is done with the argument.
internal class DismissAction(
    private val `$tag`: Int,
    private val state: MutableState<Any?>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (`$tag`) {
        0 -> {
            // The nullable cast lets null through, so tags 0 and 1 can clear the state; tags 10–15
            // use non-null casts and throw on null.
            state.value = p1 as GetMaterialReply?
            Unit
        }
        1 -> {
            state.value = p1 as GetMaterialReply?
            Unit
        }
        2 -> {
            // A null or non-Float argument throws here rather than storing a wrong value.
            state.value = p1 as Float
            Unit
        }
        3 -> {
            val castValue = p1 as Modifier
            // The Modifier produced here is the result of invoke, so callers chain it onto their
            // own modifier; the click callback shares this same state.
            ComposeUtils.clickableThrottled(
                castValue,
                false,
                0L,
                StateResetAction(16, state)
            )
        }
        4 -> {
            // When `a` is a Long, this keeps its upper 32 bits; for example 0x0000000500000003
            // stores 5.
            state.value = ((p1 as k_2).a shr 32).toInt()
            Unit
        }
        5 -> {
            val castValue = p1 as LocalTime
            state.value = castValue
            castValue.toString()
            state.value.toString()
            Unit
        }
        6 -> {
            state.value = p1 as String
            Unit
        }
        7 -> {
            val castValue = p1 as Modifier
            ComposeUtils.clickableThrottled(
                castValue,
                false,
                0L,
                ResetStateAction(1, state)
            )
        }
        8 -> {
            // A null model leaves the state untouched.
            val castValue = p1 as String?
            if (castValue != null) {
                val voiceModes = RandomVoiceKt.getVoiceModes() as Iterable<RandomVoiceMode>
                val capacity = r_2.G(voiceModes, 10)
                val arrayList = ArrayList<Any?>(capacity)
                val iterator = voiceModes.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    arrayList.add(item.model)
                }
                // The models are matched with equals. For models ["a", "b"], input "b" stores 1
                // and input "c" returns -1, which leaves the state unchanged.
                val indexOf = arrayList.indexOf(castValue)
                if (indexOf >= 0) {
                    state.value = indexOf
                }
            }
            Unit
        }
        9 -> {
            val castValue = p1 as Modifier
            ComposeUtils.clickableThrottled(
                castValue,
                false,
                0L,
                ResetStateAction(13, state)
            )
        }
        10 -> {
            state.value = p1 as GetMaterialReply
            Unit
        }
        11 -> {
            state.value = p1 as GetMaterialReply
            Unit
        }
        12 -> {
            state.value = p1 as GetMaterialReply
            Unit
        }
        13 -> {
            state.value = p1 as GetMaterialReply
            Unit
        }
        14 -> {
            state.value = p1 as GetMaterialReply
            Unit
        }
        15 -> {
            state.value = p1 as GetMaterialReply
            Unit
        }
        16 -> {
            state.value = p1 as Boolean
            Unit
        }
        17 -> {
            state.value = p1 as Boolean
            Unit
        }
        18 -> {
            state.value = (p1 as t_2).b()
            Unit
        }
        19 -> {
            val uiView = DesktopReviewEndpoint.DESKTOP_REVIEW
            val composeView = CameraSessionHolderB(
                p1 as Context,
                14
            )
            // Both -1 values are ViewGroup.LayoutParams.MATCH_PARENT, so the view fills its parent
            // in width and height.
            composeView.setLayoutParams(
                ViewGroup.LayoutParams(-1, -1)
            )
            state.value = composeView
            // This is the only branch besides the click-modifier ones that returns something other
            // than Unit; here it hands the new view back to the caller.
            composeView as Any
        }
        else -> {
            // Any tag outside 0–19 resets the state to false.
            state.value = false
            Unit
        }
    }
}
