/*
 * Collects unrelated top-level helpers. They cover conversions among numeric codes, indices and
 * fixed Chinese messages, plus an unsigned hexadecimal parser. Small Compose helpers open or close
 * replace groups that the caller must balance. The rest are StringBuilder concatenations,
 * parameter null guards that treat an int 0 as null, and JSON token names.
 */
package app.home.ui

import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import cn.com.cyvera.omniintelligence.models.ResponseHeader
import java.util.Iterator
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.flow.noImpl
import resources.StringResources
import style.StyleUtils

/**
 * Maps a code to an index from 1 to 8. 4000 and any code without a branch give 2; for example,
 * 1234 maps to 2.
 */
fun codeToIndex(code: Int): Int = when (code) {
    9000 -> 1
    6001 -> 3
    6002 -> 4
    4001 -> 6
    5000 -> 7
    8000 -> 8
    else -> 2 // 4000, fallback
}

/**
 * Maps indices 1-8 back to codes. Any other index throws NullPointerException rather than
 * returning a default.
 */
fun indexToCode(index: Int): Int = when (index) {
    1 -> 9000
    2 -> 4000
    3 -> 6001
    4 -> 6002
    5 -> 6007
    6 -> 4001
    7 -> 5000
    8 -> 8000
    else -> throw NullPointerException()
}

/**
 * Takes an index, as returned by codeToIndex, not a raw code. For example, 1 gives 处理成功 (processed
 * successfully). Indices outside 1-8 throw NullPointerException.
 */
fun messageForCode(index: Int): String = when (index) {
    1 -> "处理成功"
    2 -> "系统繁忙，请稍后再试"
    3 -> "用户取消"
    4 -> "网络连接异常"
    5 -> "支付未完成"
    6 -> "参数错误"
    7 -> "重复请求"
    8 -> "支付结果确认中"
    else -> throw NullPointerException()
}

/**
 * Parses hex digits into a Long that holds the unsigned value, so inputs above 7fffffffffffffff
 * come back negative. For example, ff gives 255 and sixteen f digits give -1.
 */
fun parseUnsignedHexLong(str: String): Long {
    val len = str.length
    // Empty input fails here. A lone + fails in the loop, because + is not a hex digit.
    if (len == 0) throw NumberFormatException("empty string")
    var pos = 0
    val radix = 16
    var result = 0L
    // maxDiv is 2^64-1 divided unsigned by 16, which is 0x0fffffffffffffff. A result above it
    // would overflow on the next multiply.
    val maxDiv = java.lang.Long.divideUnsigned(-1, radix.toLong())
    // A leading '+' is skipped when digits follow it
    if (str[0] == '+' && len > 1) pos = 1
    // Seventeen digits starting with 1 throw: after sixteen digits the result is
    // 0x1000000000000000, which is above maxDiv.
    while (pos < len) {
        val buf = Character.digit(str[pos], radix).toLong()
        // Character.digit returns -1 for any non-hex character, so a minus sign is rejected too.
        if (buf == -1L) throw NumberFormatException(str)
        pos++
        if (java.lang.Long.compareUnsigned(result, maxDiv) > 0) {
            throw NumberFormatException("Too large for unsigned long: $str")
        } else if (result == maxDiv) {
            // The remainder is 15, the largest hex digit, so a result equal to maxDiv still
            // accepts any digit.
            val maxRem = java.lang.Long.remainderUnsigned(-1, radix.toLong()).toInt()
            if (buf > maxRem) throw NumberFormatException("Too large for unsigned long: $str")
        }
        // For example, 1a gives 0*16+1 = 1, then 1*16+10 = 26.
        result = result * radix + buf
    }
    return result
}

/**
 * Builds a row measure policy with top vertical alignment, then opens a replaceable group keyed
 * groupId that the caller must close. The policy itself is computed outside that group.
 */
fun rowTopPolicy(
    alignment: Alignment.Companion,
    arrangement: androidx.compose.foundation.layout.i_2,
    composer: Composer,
    mask: Int,
    groupId: Int
): MeasurePolicy {
    val alignmentV = alignment.Top
    val measurePolicy = rowMeasurePolicy(arrangement, alignmentV, composer, mask)
    composer.startReplaceableGroup(groupId)
    return measurePolicy
}

/**
 * Same as rowTopPolicy, but for an arrangement of type k_2 instead of i_2.
 */
fun rowTopPolicyAlt(
    alignment: Alignment.Companion,
    arrangement: androidx.compose.foundation.layout.k_2,
    composer: Composer,
    mask: Int,
    groupId: Int
): MeasurePolicy {
    val alignmentV = alignment.Top
    val measurePolicy = rowMeasurePolicy(arrangement, alignmentV, composer, mask)
    composer.startReplaceableGroup(groupId)
    return measurePolicy
}

fun createPlaceholder(): androidx.fragment.app.g0_2 {
    noImpl()
    return androidx.fragment.app.g0_2(0)
}

/**
 * Applies the image options chosen by i to the builder. It passes the builder that z returns, with
 * tag, to Intrinsics.h and then returns it.
 */
fun applyRequestOption(i: Int, requestBuilder: com.bumptech.glide.n_2, tag: String): com.bumptech.glide.n_2 {
    val option = StyleUtils.imageOptions(i)
    val applied = requestBuilder.z(option)
    return applied.also { Intrinsics.h(it, tag) }
}

/**
 * Consumes one element: an empty iterator throws NoSuchElementException from next, and a null
 * element throws NullPointerException. The ClassCastException is returned, not thrown, so the
 * caller must throw it.
 */
fun createClassCastException(iterator: Iterator<*>): ClassCastException {
    val element = iterator.next()
    if (element == null) throw NullPointerException()
    element.javaClass
    return ClassCastException()
}

/**
 * Ends the current replace group and starts one keyed index, then returns the next remembered
 * value in it. The caller must end the new group.
 */
fun rememberValueAt(composer: Composer, index: Int): Any? {
    composer.endReplaceGroup()
    composer.startReplaceGroup(index)
    return composer.rememberedValue()
}

/**
 * The prefix comes first: concatIntString(5, "n") gives n5.
 */
fun concatIntString(value: Int, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}

/**
 * The resource lookup sits inside its own replace group keyed index, which opens and closes around
 * it.
 */
fun stringResourceAt(composer: Composer, index: Int, stringRes: Int, localComposer: Composer, mask: Int): String {
    composer.startReplaceGroup(index)
    val text = StringResources.stringResource(stringRes, localComposer, mask)
    composer.endReplaceGroup()
    return text
}

fun concatWithHeader(prefix: String, header: ResponseHeader, suffix: String): String {
    return StringBuilder(prefix).append(header).append(suffix).toString()
}

fun concatPair(first: String, second: String): String {
    return StringBuilder(first).append(second).toString()
}

fun concatFive(p1: String, p2: String, p3: String, p4: String, p5: String): String {
    return StringBuilder(p1).append(p2).append(p3).append(p4).append(p5).toString()
}

/**
 * Appends to the caller's builder, so sb is changed as well. For example, sb holding a, with true
 * and !, gives atrue!.
 */
fun appendBoolAndString(suffix: String, sb: StringBuilder, enabled: Boolean): String {
    sb.append(enabled)
    sb.append(suffix)
    return sb.toString()
}

/**
 * Returns the builder, not a string. For example, (1, a, 2, -, z) gives a1-2z.
 */
fun buildIndexedString(index1: Int, prefix: String, index2: Int, mid: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(index1).append(mid).append(index2).append(suffix)
}

/**
 * An int 0 stands for null here; any other value returns without effect. The exception is passed
 * to sanitizeStackTrace with the Intrinsics class name before it is thrown.
 */
fun throwIfNull(value: Int) {
    if (value == 0) {
        val exception = NullPointerException()
        Intrinsics.sanitizeStackTrace(exception, Intrinsics::class.java.name)
        throw exception
    }
}

fun setIntState(value: Int, state: MutableState<in Int>) { state.value = value }

/**
 * Same guard as throwIfNull, but with a message from createParameterIsNullExceptionMessage(msg).
 */
fun throwIfNullWithMessage(value: Int, msg: String) {
    if (value == 0) {
        val exception = NullPointerException(Intrinsics.createParameterIsNullExceptionMessage(msg))
        Intrinsics.sanitizeStackTrace(exception, Intrinsics::class.java.name)
        throw exception
    }
}

/**
 * key1 gets value and key2 gets v1. When key1 equals key2, only v1 remains.
 */
fun putTwoEntries(value: Int, map: java.util.HashMap<String, Int>, key1: String, v1: Int, key2: String) {
    map[key1] = value
    map[key2] = v1
}

/**
 * Hands the modifier to d_2.u with the SetModifier updater, then opens a replace group keyed index
 * that the caller must close.
 */
fun setModifierNode(nodeCompanion: ComposeUiNode.Companion, composer: Composer, theModifier: Modifier, index: Int) {
    androidx.compose.runtime.d_2.u(composer, theModifier, nodeCompanion.SetModifier)
    composer.startReplaceGroup(index)
}

/**
 * Closes two nodes, so it must follow two open nodes. The result tells the caller whether to call
 * traceEventEnd.
 */
fun endNodesAndCheckTrace(composer: Composer): Boolean {
    composer.endNode()
    composer.endNode()
    return isTraceInProgress()
}

/**
 * Moves to a new replaceable group keyed index before comparing, so the check reads that group's
 * slot. composer.changed also stores state when it differs.
 */
fun changedAtGroup(composer: Composer, index: Int, state: MutableState<*>): Boolean {
    composer.endReplaceableGroup()
    composer.startReplaceableGroup(index)
    return composer.changed(state)
}

/**
 * Like throwIfNull, but with a message built from name and the text must not be null.
 */
fun throwIfNullNamed(value: Int, name: String) {
    if (value == 0) {
        val exception = NullPointerException(com.soywiz.korev.v_2.n(name, " must not be null"))
        Intrinsics.sanitizeStackTrace(exception, Intrinsics::class.java.name)
        throw exception
    }
}

/**
 * Token numbers 1-10 map to names. Any other value gives the four-letter string null, not a null
 * reference.
 */
fun jsonTokenName(token: Int): String {
    return when (token) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }
}
