package command

import android.content.Context
import android.content.Intent
import com.obvinor.feature.schedule.alarm.AlarmReceiver

/**
 * Hands a firing schedule's command (its ring action) to the rest of the app, as a broadcast
 * inside this package that carries the schedule id.
 */
class CommandRouter private constructor(private val context: Context) {

    fun dispatch(command: String, id: Int) {
        if (command.isEmpty()) return
        context.sendBroadcast(
            Intent(command).setPackage(context.packageName).putExtra(AlarmReceiver.SCHEDULE_ID, id)
        )
    }

    companion object {
        @Volatile
        private var instance: CommandRouter? = null

        fun getInstance(context: Context): CommandRouter =
            instance ?: synchronized(this) {
                instance ?: CommandRouter(context.applicationContext).also { instance = it }
            }
    }
}
