/*
 * Limits schedule type ints to the fourteen TYPE codes for lint. Since flag is not set, only a
 * single code passes, and source retention leaves nothing of the annotation at runtime.
 */
package com.obvinor.feature.schedule.repo.entity

import androidx.annotation.IntDef

/**
 * @see ScheduleTypeTmpl
 */
@IntDef(
    Schedule.TYPE_GOOD_MORNING,
    Schedule.TYPE_GOOD_EVENING,
    Schedule.TYPE_BREAKFAST,
    Schedule.TYPE_LUNCH,
    Schedule.TYPE_DINNER,
    Schedule.TYPE_SCHOOL,
    Schedule.TYPE_JOB,
    Schedule.TYPE_WORK,
    Schedule.TYPE_HOMEWORK,
    Schedule.TYPE_DATE,
    Schedule.TYPE_CUSTOM,
    Schedule.TYPE_BIRTHDAY,
    Schedule.TYPE_BAN,
    Schedule.TYPE_GOODNIGHT
)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class ScheduleType
