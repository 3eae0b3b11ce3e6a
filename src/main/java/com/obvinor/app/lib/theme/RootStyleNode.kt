package com.obvinor.app.lib.theme

import com.google.gson.JsonElement

/** The top of a theme's style tree; its children come from the "children" array of the root. */
class RootStyleNode : StyleBuilder() {
    companion object {
        /** Children without a selector are skipped (see StyleNode.fromJson). */
        fun fromJson(json: JsonElement): StyleBuilder {
            val root = RootStyleNode()
            json.asJsonObject.getAsJsonArray("children")?.forEach { StyleNode.fromJson(root, it) }
            return root
        }
    }
}
