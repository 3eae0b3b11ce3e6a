/*
 * Wraps composable content as a Composer-and-flags function that skips work when Compose reports
 * no change, otherwise runs the content with masked flags inside a trace section while tracing is
 * on.
 */
package com.halilibo.richtext.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.bangumi.StringFormatter

class RestartListLevelLambda(
    private val content: Function2<Composer, Int, Unit>,
    private val flags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The 0b1110 mask passes on bits 1 to 3 of flags, so flags 0x1f becomes 0xe.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // changed and 0xb equal to 2, as for changed 2 but not 3, means no input changed; skipping
        // also needs the composer's consent.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1707728721, changed, -1,
                "com.halilibo.richtext.ui.RestartListLevel.<anonymous> (FormattedList.kt:170)"
            )
        }
        // Runs the content and reports whether a trace section is still open.
        if (StringFormatter.invokeComposable(content, composer, 0b1110 and flags)) {
            traceEventEnd()
        }
    }
}
