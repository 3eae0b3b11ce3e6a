/*
 * Renders the agreement content only while the flag passed to invoke is true. It draws a centered
 * full-width column with a 15 sp title padded 8 dp vertically, then a WebView that fills the
 * remaining width and height. The URL and HTML come from caller-owned MutableStates, whose values
 * are read during composition. The WebView's callback is handed loadingState to update.
 */
package app.init.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.f3_2
import androidx.compose.foundation.layout.g0_2
import androidx.compose.foundation.layout.n_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.auth.StateUpdateAction
import app.support.FontSizes
import app.ui.widgets.Text
import semantics.SemanticsModifiers
import webview.ScrollWebView

/** When shown, displays the title text above a scrolling WebView. */
internal class AgreementCrossfadeContent(
    private val text: String,
    private val color: Color,
    private val loadingState: MutableState<Boolean>,
    private val urlState: MutableState<String>,
    private val htmlState: MutableState<String>
) {
    /**
     * Callers invoke the instance like a function, and its single parameter decides whether
     * anything is emitted.
     */
    @Composable
    operator fun invoke(isLoading: Boolean) {
        // When isLoading is false nothing is emitted, so the title and WebView leave composition.
        if (isLoading) {
            // The callback is remembered against loadingState, so recompositions reuse one
            // StateUpdateAction until a different state object is passed in.
            Column(
                modifier = f3_2.d(
                    Modifier, 1.0f
                ),
                verticalArrangement = n_2.c,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    val textPadding =
                        Modifier.padding(vertical = 8.dp)
                    Text(
                        text = text,
                        fontSize = FontSizes.sp(15),
                        color = color,
                        modifier = textPadding,
                    )
                    val webViewModifier = SemanticsModifiers.clearAndSetSemantics(
                        g0_2.a(f3_2.f(
                            Modifier, 1.0f
                        ), 1.0f)
                    ) {}
                    ScrollWebView(
                        url = urlState.value,
                        modifier = webViewModifier,
                        html = htmlState.value,
                        null,
                        callback = remember(loadingState) { StateUpdateAction(8, loadingState) }
                    )
                }
            )
        }
    }
}
