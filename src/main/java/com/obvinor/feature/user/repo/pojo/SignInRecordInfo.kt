package com.obvinor.feature.user.repo.pojo

/**
 * One day of the sign-in record as the list shows it: the time, its date and clock texts, and the
 * status (2 signed online, 3 signed on the device, 1 not signed).
 */
data class SignInRecordInfo(
    val time: Long,
    val signInDate: String,
    val signIntTime: String,
    val status: Int
)
