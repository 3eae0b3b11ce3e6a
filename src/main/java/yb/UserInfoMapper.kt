package yb

import com.obvinor.feature.user.enums.Career

/**
 * Turns the profile's coded fields (sex, identity) into the labels the user info screen shows, and
 * the labels back into codes. The identity code is the [Career] ordinal, as the local profile keeps it.
 */
object UserInfoMapper {
    private val SEX_LABELS = arrayOf("保密", "男", "女")

    /** An unknown code reads as the first label. */
    fun sexLabel(code: Int): String = SEX_LABELS.getOrElse(code) { SEX_LABELS[0] }

    fun sexCode(label: String): Int = SEX_LABELS.indexOf(label).coerceAtLeast(0)

    /** An unknown code falls back to the local profile's default career. */
    fun identityName(code: Int): Career = Career.values().getOrElse(code) { Career.SOHO }

    fun identityCode(label: String): Int =
        (Career.values().find { it.text == label } ?: Career.SOHO).ordinal
}
