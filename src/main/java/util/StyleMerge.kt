package util

import com.obvinor.app.lib.theme.StyleValue

/**
 * Merges two optional style values: an unset side gives the other, and when both are set the
 * fields of other win through merge.
 */
fun <T : StyleValue<T>> T?.mergeWith(other: T?): T? {
    if (this == null) return other
    if (other == null) return this
    return merge(other)
}
