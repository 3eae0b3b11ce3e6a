/*
 * An Action carrying RequireVlmMultiScrollParams plus optional xmlnode, description and
 * anchorBasis strings.
 */
package cn.com.cyvera.omniintelligence.transitiongraph

data class RequireVlmMultiScrollAction(
    override val params: RequireVlmMultiScrollParams,
    override val xmlnode: String? = null,
    override val description: String? = null,
    val anchorBasis: String? = null
) : Action()
