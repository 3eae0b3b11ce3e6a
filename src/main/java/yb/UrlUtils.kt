package yb

import android.webkit.URLUtil

/** Checks of addresses the feedback screens show. */
object UrlUtils {
    /** Whether [text] is an http or https address. */
    fun isUrl(text: String?): Boolean = !text.isNullOrEmpty() && URLUtil.isNetworkUrl(text)
}
