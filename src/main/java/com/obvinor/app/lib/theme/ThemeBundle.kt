/*
 * Parses a complete theme from one JSON string. The text is first read into a JsonObject tree,
 * then each section (colors, shapes, typography, extra, root) is converted with the shared
 * TYPE_ADAPTERS instance. Any failure prints its stack trace, and fromJson returns null instead of
 * throwing.
 */
package com.obvinor.app.lib.theme

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class ThemeBundle(
    val id: String,
    val colors: Palette,
    val shapes: PaintShapes,
    val typography: PaintTextStyles,
    val extra: Map<String, Any>,
    
    val root: RootStyleNode,
) {
    
    companion object {
        /**
         * If "id" is missing, a section that must be non-null parses to null, or root does not
         * yield a RootStyleNode, an exception is thrown inside runCatching, so the whole bundle is
         * null.
         */
        fun fromJson(json: String): ThemeBundle? = runCatching {
            val tree = ThemeTypeAdapters.TYPE_ADAPTERS.fromJson(json, JsonObject::class.java)
            // An anonymous TypeToken subclass captures the generic Map<String, Any> type for Gson.
            val mapType = object : TypeToken<Map<String, Any>>() {}.type
            ThemeBundle(
                id = tree.getAsJsonPrimitive("id").asString,
                colors = ThemeTypeAdapters.TYPE_ADAPTERS.fromJson(
                    tree.getAsJsonObject("colors"),
                    Palette::class.java
                ),
                shapes = ThemeTypeAdapters.TYPE_ADAPTERS.fromJson(
                    tree.getAsJsonObject("shapes"),
                    PaintShapes::class.java
                ),
                typography = ThemeTypeAdapters.TYPE_ADAPTERS.fromJson(
                    tree.getAsJsonObject("typography"),
                    PaintTextStyles::class.java
                ),
                extra = ThemeTypeAdapters.TYPE_ADAPTERS.fromJson<Map<String, Any>>(
                    tree.getAsJsonObject("extra"),
                    TypeToken.get(mapType) as TypeToken<Map<String, Any>>
                ),
                root = RootStyleNode.fromJson(
                    tree.getAsJsonObject("root")
                ) as RootStyleNode
            )
        }.onFailure { e ->
            e.printStackTrace()
        }.getOrNull()
    }
}
