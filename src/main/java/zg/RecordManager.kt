package zg

import Ag.RecordSession
import android.content.Context
import zj.FrameHolder

/** Process-wide recorder set up by the AI chat screen and released when it closes. */
object RecordManager {
    @JvmField
    var context: Context? = null

    @JvmField
    var frameSource: FrameHolder? = null

    /** True once the screen has set the recorder up. */
    @Volatile
    @JvmField
    var initialized: Boolean = false

    val session: RecordSession by lazy { RecordSession() }
}
