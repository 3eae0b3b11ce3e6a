/*
 * Limits ring type ints to the four RING_TYPE codes, a check made by lint only because the
 * annotation is kept in source alone.
 */
package com.obvinor.feature.schedule.repo.entity

import androidx.annotation.IntDef

@IntDef(
    Schedule.RING_TYPE_AIBO,
    Schedule.RING_TYPE_TONE,
    Schedule.RING_TYPE_AUDIO,
    Schedule.RING_TYPE_NONE
)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class ScheduleRingType
