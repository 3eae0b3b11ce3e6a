/*
 * Holds an optional x/y pair of Dp values that merge field by field, with a companion that serves
 * as both the animation provider and the vector converter for Compose.
 */
package com.obvinor.app.lib.theme

import androidx.annotation.Keep
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

@Keep
data class Translate(
   val x: Dp? = null,
   val y: Dp? = null,
): StyleValue<Translate> {
   // Values set on other win; unset ones fall back to this instance.
   override fun merge(other: Translate): Translate {
      // For example, Translate(x = 4.dp).merge(Translate(y = 2.dp)) yields x = 4.dp, y = 2.dp;
      // merging Unspecified changes nothing.
      return copy(
         x = other.x ?: x,
         y = other.y ?: y,
      )
   }

   companion object : AnimatedStateProvider<Translate>, TwoWayConverter<Translate, AnimationVector> {
      val Unspecified: Translate = Translate()

      @Composable
      override fun animated(target: Translate, transition: Transition): State<Translate> {
         // Animates toward target using the companion itself as type converter and the spec from
         // transition.
         return animateValueAsState(
            targetValue = target,
            typeConverter = this,
            animationSpec = transition.spec()
         )
      }

      override val key = "translate"

      override val convertToVector = TransformLambda.translateToVector

      override val convertFromVector = TransformLambda.vectorToTranslate
   }
}
