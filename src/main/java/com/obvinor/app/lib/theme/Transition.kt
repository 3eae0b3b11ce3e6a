/*
 * Describes the duration, delay and easing of a style animation. spec falls back to
 * FastOutSlowInEasing, so a default Transition is a 300 ms tween that starts immediately.
 */
package com.obvinor.app.lib.theme

import androidx.annotation.Keep
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

@Keep
data class Transition(
    val durationMillis: Int = 300,
    val delay: Int = 0,
    val easing: EasingParams? = null
) {
    /** 构造 TweenSpec */
    fun <T> spec() = tween<T>(
        durationMillis = durationMillis,
        delayMillis = delay,
        easing = easing?.toEasing() ?: FastOutSlowInEasing
    )
}
