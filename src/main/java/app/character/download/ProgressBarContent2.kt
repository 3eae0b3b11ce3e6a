/*
 * Draws the progress bar only while progress is a number; a NaN value draws nothing.
 */
package app.character.download

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.theme.components.ProgressScope

class ProgressBarContent2(private val progress: State<Float>) {
    @Composable
    fun ProgressScope.invoke() {
        if (!progress.value.isNaN())
            Progress(progress.value)
    }
}
