package app.schedule2

import com.obvinor.app.lib.schedule.entity.ScheduleTypeTmpl
import com.obvinor.mimikkoui.R

// The schedule types, codes 1 to 15; each has one instance, reached through its companion.

class GoodMorning private constructor() : ScheduleType(
    1, R.string.schedule_type_title_good_morning, R.drawable.schedule_type_good_morning,
    ScheduleTypeTmpl.sIntentSchedule, ScheduleTypeTmpl.getTime(8, 0), "morning"
) {
    companion object {
        val GOOD_MORNING = GoodMorning()
    }
}

class GoodEvening private constructor() : ScheduleType(
    2, R.string.schedule_type_title_good_evening, R.drawable.schedule_type_good_evening,
    ScheduleTypeTmpl.sIntentSchedule, ScheduleTypeTmpl.getTime(22, 0), "night"
) {
    companion object {
        val GOOD_EVENING = GoodEvening()
    }
}

class Breakfast private constructor() : ScheduleType(
    3, R.string.schedule_type_title_breakfast, R.drawable.schedule_type_breakfast,
    ScheduleTypeTmpl.sIntentSchedule, ScheduleTypeTmpl.getTime(8, 30), "breakfast"
) {
    companion object {
        val BREAKFAST = Breakfast()
    }
}

class Lunch private constructor() : ScheduleType(
    4, R.string.schedule_type_title_lunch, R.drawable.schedule_type_lunch,
    ScheduleTypeTmpl.sIntentSchedule, ScheduleTypeTmpl.getTime(12, 0), "lunch"
) {
    companion object {
        val LUNCH = Lunch()
    }
}

class Dinner private constructor() : ScheduleType(
    5, R.string.schedule_type_title_dinner, R.drawable.schedule_type_dinner,
    ScheduleTypeTmpl.sIntentSchedule, ScheduleTypeTmpl.getTime(18, 30), "dinner"
) {
    companion object {
        val DINNER = Dinner()
    }
}

class School private constructor() : ScheduleType(
    6, R.string.schedule_type_title_school, R.drawable.schedule_type_school,
    ScheduleTypeTmpl.sIntentSchedule, ScheduleTypeTmpl.getTime(7, 30), "school_go"
) {
    companion object {
        val SCHOOL = School()
    }
}

class Job2 private constructor() : ScheduleType(
    7, R.string.schedule_type_title_job, R.drawable.schedule_type_job,
    ScheduleTypeTmpl.sIntentSchedule, ScheduleTypeTmpl.getTime(8, 0), "work_go"
) {
    companion object {
        val JOB = Job2()
    }
}

class Work private constructor() : ScheduleType(
    8, R.string.schedule_type_title_work, R.drawable.schedule_type_work,
    ScheduleTypeTmpl.sIntentSchedule, ScheduleTypeTmpl.getTime(16, 0), "work"
) {
    companion object {
        val WORK = Work()
    }
}

class Homework private constructor() : ScheduleType(
    9, R.string.schedule_type_title_homework, R.drawable.schedule_type_homework,
    ScheduleTypeTmpl.sIntentSchedule, ScheduleTypeTmpl.getTime(18, 0), "homework"
) {
    companion object {
        val HOMEWORK = Homework()
    }
}

class Date2 private constructor() : ScheduleType(
    10, R.string.schedule_type_title_date, R.drawable.schedule_type_date,
    ScheduleTypeTmpl.sIntentSchedule, ScheduleTypeTmpl.getTime(11, 0), "invite"
) {
    companion object {
        val DATE = Date2()
    }
}

class Custom private constructor() : ScheduleType(
    11, R.string.schedule_type_title_custom, R.drawable.schedule_type_custom,
    ScheduleTypeTmpl.sIntentSchedule, ScheduleTypeTmpl.getTime(8, 0), "schedule"
) {
    companion object {
        val CUSTOM = Custom()
    }
}

class Birthday private constructor() : ScheduleType(
    12, R.string.schedule_type_title_birthday, R.drawable.schedule_type_birthday,
    ScheduleTypeTmpl.sIntentSchedule, ScheduleTypeTmpl.getTime(9, 0), "birthday_friend"
) {
    companion object {
        val BIRTHDAY = Birthday()
    }
}

class Bangumi private constructor() : ScheduleType(
    13, R.string.schedule_type_title_ban, R.drawable.schedule_type_custom,
    ScheduleTypeTmpl.sIntentHome, ScheduleTypeTmpl.getTime(18, 0), "ban_update"
) {
    companion object {
        val BANGUMI = Bangumi()
    }
}

class GoodNight private constructor() : ScheduleType(
    14, R.string.schedule_type_title_good_night, R.drawable.schedule_type_good_night,
    ScheduleTypeTmpl.sIntentHome, ScheduleTypeTmpl.getTime(22, 55), "sleepy", visible = false
) {
    companion object {
        val GOOD_NIGHT = GoodNight()
    }
}

class Todo private constructor() : ScheduleType(
    15, R.string.schedule_type_title_todo, R.drawable.schedule_type_custom,
    ScheduleTypeTmpl.sIntentToDo, ScheduleTypeTmpl.getTime(9, 0), "schedule"
) {
    companion object {
        val TODO = Todo()
    }
}
