package cn.com.cyvera.omniintelligence.transitiongraph

/** A step of a transition graph path, as built from its JSON form. */
abstract class Action {
    abstract val params: Any
    abstract val xmlnode: String?
    abstract val description: String?
}
