/*
 * Maps stored int type codes to ScheduleType constants and supplies launch intents. Codes 1 to 15
 * each name one type, and any other code falls back to Custom, the same type as code 11.
 * getTime(7, 30) gives 450, which Schedule.fromTypeTpl splits back into hours and minutes with /
 * 60 and % 60. The intent properties are getters, so each read builds a fresh Intent that a caller
 * may change without affecting the next read.
 */
package com.obvinor.app.lib.schedule.entity

import android.content.Intent
import android.net.Uri
import app.schedule2.Bangumi
import app.schedule2.Birthday
import app.schedule2.Breakfast
import app.schedule2.Custom
import app.schedule2.Date2
import app.schedule2.Dinner
import app.schedule2.GoodEvening
import app.schedule2.GoodMorning
import app.schedule2.GoodNight
import app.schedule2.Homework
import app.schedule2.Job2
import app.schedule2.Lunch
import app.schedule2.ScheduleType
import app.schedule2.School
import app.schedule2.Todo
import app.schedule2.Work

class ScheduleTypeTmpl {
    companion object {

        fun from(type: Int): ScheduleType {
            return when (type) {
                1 -> GoodMorning.GOOD_MORNING
                2 -> GoodEvening.GOOD_EVENING
                3 -> Breakfast.BREAKFAST
                4 -> Lunch.LUNCH
                5 -> Dinner.DINNER
                6 -> School.SCHOOL
                7 -> Job2.JOB
                8 -> Work.WORK
                9 -> Homework.HOMEWORK
                10 -> Date2.DATE
                11 -> Custom.CUSTOM
                12 -> Birthday.BIRTHDAY
                13 -> Bangumi.BANGUMI
                14 -> GoodNight.GOOD_NIGHT
                15 -> Todo.TODO
                else -> Custom.CUSTOM
            }
        }

        // minutes since midnight
        fun getTime(hour: Int, minute: Int) = hour * 60 + minute

        val sIntentHome: Intent
            get() = Intent(Intent.ACTION_MAIN, Uri.parse("launcher://launcher.example/home"))

        val sIntentSchedule: Intent
            get() = Intent(Intent.ACTION_VIEW, Uri.parse("launcher://launcher.example/schedule"))

        val sIntentToDo: Intent
            get() = Intent(Intent.ACTION_VIEW, Uri.parse("launcher://launcher.example/todo"))
    }
}
