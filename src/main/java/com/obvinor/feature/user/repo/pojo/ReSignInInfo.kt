package com.obvinor.feature.user.repo.pojo

/**
 * One day of the re-sign-in calendar: its time, its day stamp (yyyyMMdd in the sign-in time zone)
 * and its status, one of the STATUS_ constants.
 */
data class ReSignInInfo(
    val timeStamp: Long,
    val dayStamp: Int,
    var status: Int
) {
    companion object {
        /** A day outside the record: shown without a mark. */
        const val STATUS_NONE = 0
        /** Signed in on that day. */
        const val STATUS_SINGED = 1
        /** Missed, and a re-sign-in card is left for it. */
        const val STATUS_SIGN_ENABLE = 2
        /** Missed, with no card left for it. */
        const val STATUS_SIGN_DISABLE = 3
    }
}
