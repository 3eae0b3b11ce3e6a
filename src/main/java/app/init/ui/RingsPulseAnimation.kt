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
val RingsPulseAnimation: @Composable Transition.Segment<InitStep>.() -> FiniteAnimationSpec<Float> = {
    if (InitStep.CONFIRM isTransitioningTo InitStep.LOADING_WAITING1) {
        // Over 1200 ms the value reaches 1.0 at 300 ms and 0.0 at 900 ms, then moves to the target
        // value in the final 300 ms.
        keyframes {
            durationMillis = 1200
            1.0f at 300 with h0_2.d
            0.0f at 900 with h0_2.d
        }
    }
    else tween(100, easing = h0_2.d)
}
