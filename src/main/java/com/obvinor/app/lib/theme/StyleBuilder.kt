package com.obvinor.app.lib.theme

/**
 * A node of a theme's style tree: the selectors it answers to and its child nodes. The tree is
 * read from a theme's "root" (see RootStyleNode and StyleNode.fromJson).
 */
abstract class StyleBuilder {
    var parent: StyleBuilder? = null
        internal set
    var selectors: List<String> = emptyList()
        internal set
    val children: MutableList<StyleBuilder> = ArrayList()

    /**
     * A child StyleNode under the given selectors. A detached child knows its parent but is not
     * added to the parent's children, so lookups never find it.
     */
    fun derive(selectors: List<String>, detached: Boolean): StyleBuilder {
        val node = StyleNode()
        node.parent = this
        node.selectors = selectors
        if (!detached) children.add(node)
        return node
    }

    /** The children that answer to any of names, in the order the theme lists them. */
    fun match(names: Collection<String>): List<StyleNode> =
        children.filterIsInstance<StyleNode>().filter { node -> node.selectors.any { it in names } }
}
