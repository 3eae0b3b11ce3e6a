package com.obvinor.app.lib.theme

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Vector conversions of the transform values; an unset axis animates as 0 dp.
 */
object TransformLambda {
    val translateToVector: (Translate) -> AnimationVector = {
        AnimationVector2D((it.x ?: 0.dp).value, (it.y ?: 0.dp).value)
    }

    val vectorToTranslate: (AnimationVector) -> Translate = {
        it as AnimationVector2D
        Translate(Dp(it.v1), Dp(it.v2))
    }
}
