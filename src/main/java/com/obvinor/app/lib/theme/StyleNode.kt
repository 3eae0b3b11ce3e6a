/*
 * Builds a tree of style nodes from JSON. Each object's "selector" strings derive a node from the
 * parent builder, and its "style" object is parsed into a Style. Its "children" are then read
 * recursively under that node.
 */
package com.obvinor.app.lib.theme

import com.google.gson.JsonElement

class StyleNode : StyleBuilder() {
    var style: Style? = null

    companion object {
        /**
         * Returns null when "selector" is absent. The derived builder must be a StyleNode,
         * otherwise the cast throws.
         */
        fun fromJson(parent: StyleBuilder, json: JsonElement): StyleBuilder? {
            val jsonObject = json.asJsonObject
            val selector = jsonObject.getAsJsonArray("selector") ?: return null
            val style = jsonObject.getAsJsonObject("style")?.let {
                ThemeTypeAdapters.TYPE_ADAPTERS.fromJson(it, Style::class.java)
            }
            return parent.derive(selector.map { it.asString }, false).also { derive ->
                derive as StyleNode
                derive.style = style
                jsonObject.getAsJsonArray("children")?.map { fromJson(derive, it) }
            }
            
        }
    }
}
