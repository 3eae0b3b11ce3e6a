package O6

import android.content.Context

/** Hands the application context to the sources registered for the given kind. */
class ContextHolder(@JvmField val context: Context, @JvmField val kind: Int)
