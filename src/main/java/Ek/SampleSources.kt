package Ek

import tg.Source

/** The sources registered before the screen's own; none in this build. */
object SampleSources {
    @JvmField
    val defaults: List<Source> = emptyList()
}
