/*
 * Packs many small callbacks into one Function1 type, with the body chosen by the index fixed at
 * construction. Most branches only cast the argument and return Unit, acting as no-op handlers
 * that throw when given another type. The rest close a dialog fragment, scale a graphics layer,
 * halve or wrap an Int, return the argument as is, or turn a size into an offset.
 */
package app.theme.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.obvinor.app.lib.theme.components.ObvinorDialogFragment
import java.time.LocalDate
import java.time.LocalTime

// Shared stateless callbacks; index selects the behaviour.
internal class DefaultCallbacks(private val index: Int) : Function1<Any?, Any?> {

    /**
     * One shared instance per index 0 to 29; each field's suffix equals its index.
     */
    companion object {
        val indexLambda0 = DefaultCallbacks(0)
        val indexLambda1 = DefaultCallbacks(1)
        val indexLambda2 = DefaultCallbacks(2)
        val indexLambda3 = DefaultCallbacks(3)
        val indexLambda4 = DefaultCallbacks(4)
        val indexLambda5 = DefaultCallbacks(5)
        val indexLambda6 = DefaultCallbacks(6)
        val indexLambda7 = DefaultCallbacks(7)
        val indexLambda8 = DefaultCallbacks(8)
        val indexLambda9 = DefaultCallbacks(9)
        val indexLambda10 = DefaultCallbacks(10)
        val indexLambda11 = DefaultCallbacks(11)
        val indexLambda12 = DefaultCallbacks(12)
        val indexLambda13 = DefaultCallbacks(13)
        val indexLambda14 = DefaultCallbacks(14)
        val indexLambda15 = DefaultCallbacks(15)
        val indexLambda16 = DefaultCallbacks(16)
        val indexLambda17 = DefaultCallbacks(17)
        val indexLambda18 = DefaultCallbacks(18)
        val indexLambda19 = DefaultCallbacks(19)
        val indexLambda20 = DefaultCallbacks(20)
        val indexLambda21 = DefaultCallbacks(21)
        val indexLambda22 = DefaultCallbacks(22)
        val indexLambda23 = DefaultCallbacks(23)
        val indexLambda24 = DefaultCallbacks(24)
        val indexLambda25 = DefaultCallbacks(25)
        val indexLambda26 = DefaultCallbacks(26)
        val indexLambda27 = DefaultCallbacks(27)
        val indexLambda28 = DefaultCallbacks(28)
        val indexLambda29 = DefaultCallbacks(29)
    }

    override fun invoke(p1: Any?): Any? {
        // No index fails here: 29 and any value outside 0 to 28 reach the final branch,
        // IntOffset(0, height * 4), so a height of 50 gives (0, 200).
        return when (index) {
            // A null argument also throws, since every cast is to a non-null type.
            0 -> { p1 as LocalDate; Unit }
            1 -> { p1 as LocalDate; Unit }
            2 -> { p1 as SemanticsPropertyReceiver; Unit }
            3 -> { p1 as LocalDate; Unit }
            4 -> { p1 as IntValue; Unit }
            5 -> { p1 as LocalDate; Unit }
            6 -> { p1 as LocalDate; Unit }
            7 -> { p1 as LocalDate; Unit }
            8 -> p1 as Modifier
            9 -> { p1 as LocalDate; Unit }
            10 -> { p1 as LocalDate; Unit }
            11 -> { p1 as SemanticsPropertyReceiver; Unit }
            // Branches 12 and 17 are identical: both call close on the passed fragment.
            12 -> { (p1 as ObvinorDialogFragment).close(); Unit }
            13 -> {
                val layerScope = p1 as GraphicsLayerScope
                // The shortest side grows by exactly 5dp: at density 2, 5dp is 10px, and for a
                // 100×200 layer 10 / 100 + 1 = 1.1, so 100px becomes 110px; a zero-sized layer
                // gives an infinite scale.
                val scale = with(layerScope) { 5.dp.toPx() } / layerScope.size.minDimension + 1f
                layerScope.scaleX = scale
                layerScope.scaleY = scale
                Unit
            }
            14 -> {
                val layerScope = p1 as GraphicsLayerScope
                val scale = with(layerScope) { 5.dp.toPx() } / layerScope.size.minDimension + 1f
                layerScope.scaleX = scale
                layerScope.scaleY = scale
                Unit
            }
            // Integer division truncates toward zero: 7 gives 3, -7 gives -3.
            15 -> (p1 as Int) / 2
            16 -> (p1 as Int) / 2
            17 -> { (p1 as ObvinorDialogFragment).close(); Unit }
            // Only the first element is read; an empty list throws IndexOutOfBoundsException.
            18 -> IntValue((p1 as List<Any>)[0] as Int)
            // Returns the same Int unchanged.
            19 -> p1 as Int
            20 -> p1 as Int
            21 -> { p1 as String; Unit }
            22 -> { p1 as Number; Unit }
            23 -> { p1 as Boolean; Unit }
            24 -> p1 as Int
            25 -> { p1 as Placeable.PlacementScope; Unit }
            26 -> { p1 as LocalTime; Unit }
            27 -> { p1 as SemanticsPropertyReceiver; Unit }
            28 -> { p1 as SemanticsPropertyReceiver; Unit }
            else -> IntOffset(0, (p1 as IntSize).height * 4)
        }
    }
}
