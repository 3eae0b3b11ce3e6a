package app.schedule.alarm

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util2.ActionNames
import com.obvinor.app.lib.schedule.ui.ScheduleAlarmActivity
import com.obvinor.mimikkoui.R
import java.time.format.DateTimeFormatter

/**
 * The alarm screen: the ring time and title of the activity's schedule, a button that snoozes it
 * and one that dismisses it; both close the screen. It reads the schedule on every composition,
 * since the schedule is no state.
 */
@Composable
@NonSkippableComposable
fun ScheduleAlarmContent() {
    val activity = LocalContext.current as ScheduleAlarmActivity
    val schedule = activity.schedule ?: return
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xE6202020)).padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
    ) {
        Text(schedule.fireTime.format(DateTimeFormatter.ofPattern("HH:mm")), color = Color.White, fontSize = 56.sp)
        Text(schedule.title, color = Color.White, fontSize = 22.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            // Closing snoozes: onDestroy sends the snooze for a screen left without one.
            Button(onClick = { activity.finish() }) {
                Text(stringResource(R.string.schedule_alarm_snooze))
            }
            Button(onClick = {
                schedule.scheduleId?.let {
                    activity.sendBroadcast(
                        ActionNames.buildIntent(activity, it.toInt(), ".action.ACTION_ALARM_DISMISS")
                    )
                }
                activity.snoozed = true
                activity.finish()
            }) {
                Text(stringResource(R.string.schedule_alarm_dismiss))
            }
        }
    }
}

/**
 * The content after a new alarm replaced the shown one.
 */
@Composable
@NonSkippableComposable
fun ScheduleNewIntentContent() {
    ScheduleAlarmContent()
}
