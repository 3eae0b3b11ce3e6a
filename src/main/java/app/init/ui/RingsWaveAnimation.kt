/*
 * Chooses the float animation spec for each InitStep transition segment, which it takes as
 * receiver.
 */
package app.init.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.h0_2
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/** Ring transition spec: keyframes while moving from CONFIRM to LOADING_WAITING1, a 100 ms tween otherwise. */
val RingsWaveAnimation: @Composable Transition.Segment<InitStep>.() -> FiniteAnimationSpec<Float> = {
    if (
        InitStep.CONFIRM isTransitioningTo
        InitStep.LOADING_WAITING1
    ) {
        // Over 1800 ms the value reaches 1.4 at 600 ms and 5.0 at 1100 ms, then moves to the
        // target value in the final 700 ms.
        keyframes {
            durationMillis = 1800
            1.4f at 600 with h0_2.d
            5.0f at 1100 with h0_2.d
        }
    } else tween(100, easing = h0_2.d)
}
