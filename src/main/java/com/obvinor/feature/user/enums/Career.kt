/*
 * Enumerates three career kinds, each with a display string in text.
 */
package com.obvinor.feature.user.enums

enum class Career(val text: String) {
    STUDENT("学生党"),
    OFFICE("工作党"),
    SOHO("自由业"),
}
