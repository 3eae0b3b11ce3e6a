/*
 * Adapts animation into a composable Modifier transform: each invocation animates target through
 * converter with transition, then applies content to the current value.
 */
package com.obvinor.app.lib.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class AnimateIfNeededLambda(
   private val converter: AnimatedStateProvider<Any?>,
   private val target: Any?,
   private val transition: Transition,
   private val content: Modifier.(Any?) -> Modifier
): @Composable (Modifier) -> Modifier {
   @Composable
   override fun invoke(p1: Modifier): Modifier {
      return p1.let { modifier ->
         val state = converter.animated(target, transition)
         modifier.content(state.value)
      }
   }
}
