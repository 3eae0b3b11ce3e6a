/*
 * Shows the string held in a MutableState as grey 15sp text inside a z2 receiver scope.
 */
package app.core.presets

import androidx.compose.foundation.layout.z2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

class PersonValueTextLambda(private val value: MutableState<String?>) {
    @Composable
    operator fun z2.invoke() {
        // Reading value.value makes this composable follow the state; the !! throws if the state
        // holds null.
        Text(value.value!!, color = Color(0xFF666666), fontSize = 15.sp)
    }
}
