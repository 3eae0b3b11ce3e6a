package Jm

import O6.ContextHolder
import tg.Source

/** A source of the given kind, with or without the context provider. */
class SourceEntry(@JvmField val provider: ContextHolder?, @JvmField val kind: Int) : Source {
    constructor(kind: Int) : this(null, kind)
}
