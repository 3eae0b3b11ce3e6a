package tg

import O6.ContextHolder

/** Process-wide list of sources, filled once by the AI chat screen. */
object SourceRegistry {
    @JvmField
    var provider: ContextHolder? = null

    @JvmField
    val sources: MutableList<Source> = mutableListOf()

    /** Values the store source hands on. */
    @JvmField
    val store: MutableMap<String, Any?> = LinkedHashMap()

    @JvmField
    var initialized: Boolean = false
}
