/*
 * Lists the weekday values a repeat rule may take. flag = true lets lint accept bitwise
 * combinations such as MON or FRI, and source retention limits the check to compile time.
 */
package com.obvinor.feature.schedule.repo.entity

import androidx.annotation.IntDef

@IntDef(
    flag = true,
    value = [
        Schedule.WEEKDAY_NONE_REPEAT,
        Schedule.WEEKDAY_EVERY_DAY,
        Schedule.WEEKDAY_WORK_DAY,

        Schedule.MON,
        Schedule.TUE,
        Schedule.WED,
        Schedule.THU,
        Schedule.FRI,
        Schedule.SAT,
        Schedule.SUN
    ]
)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class ScheduleDay
