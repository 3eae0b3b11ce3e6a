package com.obvinor.app.lib.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.obvinor.app.lib.theme.Style.Companion.useStyle

/**
 * Composables that take their look from the theme's style tree: each names selectors, and the
 * style of the nodes they match (see ThemeManager.select) is applied to its box and its text.
 */
object StyleDsl {
    /**
     * Content below the nodes the selectors match: text in it takes their text style, and
     * styled elements in it resolve their selectors from there. Nothing is drawn here.
     */
    @Composable
    fun ApplyStyles(selectors: Array<String>, content: @Composable () -> Unit) {
        val theme = LocalThemeManager.current
        val scope = remember(theme, selectors.toList()) { theme.select(selectors.toList()) }
        val textStyle = scope.mapStyle().textStyle
        val current = LocalTextStyle.current
        CompositionLocalProvider(
            LocalThemeManager provides scope,
            LocalTextStyle provides (textStyle?.let { current.merge(it.toTextStyle()) } ?: current),
            content = content,
        )
    }

    /** A box drawn with the style the selectors match, with content inside it. */
    @Composable
    fun Sb(selectors: Array<String>, modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
        ApplyStyles(selectors) {
            Box(modifier.styled(), content = content)
        }
    }

    @Composable
    fun S(selectors: Array<String>, content: @Composable BoxScope.() -> Unit) = Sb(selectors, Modifier, content)

    /** The modifier marked as styled with no style of its own: nothing is applied. */
    fun withEmptyStyle(modifier: Modifier): Modifier = modifier.useStyle { null }
}

/** The style of the enclosing selectors applied to this element. */
fun Modifier.styled(): Modifier = useStyle()

/** The style of the enclosing selectors applied to a container of styled children. */
fun Modifier.styleContainer(): Modifier = styled()

fun Modifier.withEmptyStyle(): Modifier = StyleDsl.withEmptyStyle(this)

@Composable
fun Sb(selectors: Array<String>, modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) =
    StyleDsl.Sb(selectors, modifier, content)

@Composable
fun S(selectors: Array<String>, content: @Composable BoxScope.() -> Unit) = StyleDsl.S(selectors, content)

@Composable
fun Styles(vararg selectors: String, content: @Composable () -> Unit) =
    StyleDsl.ApplyStyles(arrayOf(*selectors), content)

@Composable
fun ApplyStylesWithModifier(
    vararg selectors: String,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) = StyleDsl.Sb(arrayOf(*selectors), modifier, content)
