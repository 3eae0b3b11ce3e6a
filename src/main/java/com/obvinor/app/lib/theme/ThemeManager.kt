package com.obvinor.app.lib.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import util.ThemeRegistry

/**
 * Where a composable stands in the theme's style tree: the nodes its enclosing selectors matched
 * and the style they give. The top scope stands at the root and has no style of its own.
 */
class ThemeManager(
    val theme: ThemeBundle?,
    private val nodes: List<StyleBuilder>,
    private val style: Style,
) {
    /** The style this scope's selectors resolve to. */
    fun mapStyle(): Style = style

    /**
     * The scope for selectors below this one. Like a CSS descendant selector, the nodes are looked
     * for among the children of this scope's nodes first, then among those of each ancestor up to
     * the root; the nearest level that has matches wins, and their styles merge in the order the
     * theme lists them. With no match the scope stays where it is, without a style.
     */
    fun select(selectors: Collection<String>): ThemeManager {
        var level: List<StyleBuilder> = nodes
        while (level.isNotEmpty()) {
            val found = level.flatMap { it.match(selectors) }
            if (found.isNotEmpty()) {
                val merged = found.mapNotNull { it.style }.fold(Style()) { acc, next -> acc.merge(next) }
                return ThemeManager(theme, found, merged)
            }
            level = level.mapNotNull { it.parent }.distinct()
        }
        return ThemeManager(theme, nodes, Style())
    }

    companion object {
        /** The top scope of a theme; without a theme nothing matches. */
        fun of(theme: ThemeBundle?) = ThemeManager(theme, listOfNotNull(theme?.root), Style())
    }
}

/** The current style scope; outside ObvinorTheme there is no theme and nothing matches. */
val LocalThemeManager = staticCompositionLocalOf { ThemeManager.of(null) }

/**
 * Puts content at the top of the registry's current theme. With recompositionTrigger the content
 * follows each theme the registry applies later; without it, it keeps the theme it started with.
 */
@Composable
fun ObvinorTheme(recompositionTrigger: Boolean = false, content: @Composable () -> Unit) {
    val first = remember { ThemeRegistry.current }
    val theme = if (recompositionTrigger) ThemeRegistry.current else first
    val manager = remember(theme) { ThemeManager.of(theme) }
    CompositionLocalProvider(LocalThemeManager provides manager, content = content)
}
