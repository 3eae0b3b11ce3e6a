package vg

import tg.Source

/** A source backed by the registry's store. */
class StoreSource(@JvmField val store: MutableMap<String, Any?>) : Source
