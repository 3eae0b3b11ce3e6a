package config

import android.content.Context
import android.content.Intent
import com.obvinor.feature.schedule.ScheduleService

/**
 * Names the schedule feature's host: its application id, the service the alarms go to, and how
 * that service is started.
 */
object ScheduleConfig {

    private const val APPLICATION_ID = "com.obvinor.mimikkoui"

    fun applicationId(): String = APPLICATION_ID

    fun alarmServiceClass(): Class<ScheduleService> = ScheduleService::class.java

    fun serviceStarter(context: Context): ServiceStarter = ServiceStarter(context.applicationContext)

    class ServiceStarter(private val context: Context) {
        /** Starts [service] through [start], the start that suits the running platform. */
        fun start(service: Intent, isHighFreq: Boolean, start: () -> Unit) {
            start()
        }
    }
}
