/*
 * Full-screen alarm shown over the lock screen for the schedule passed under args_alarm. onCreate
 * loads the schedule, listens for snoozed, skipped, canceled and dismissed broadcasts, posts a
 * timeout and may start a loader thread. onDestroy clears these and sends a snooze broadcast
 * unless snoozed is true. A new intent snoozes the current alarm before swapping in the next one.
 */
package com.obvinor.app.lib.schedule.ui

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.schedule.alarm.AlarmReceiver
import app.schedule.alarm.AlarmTask
import app.schedule.alarm.ScheduleAlarmContent
import app.schedule.alarm.ScheduleNewIntentContent
import com.obvinor.app.lib.schedule.entity.Schedule
import app.util2.ActionNames
import app.util2.ReceiverRegistrar

class ScheduleAlarmActivity : ComponentActivity() {

    /**
     * When true, onDestroy and onNewIntent skip the snooze broadcast; the code here only ever
     * resets it to false.
     */
    var snoozed = false
    var schedule: Schedule? = null
    /**
     * When false, onCreate starts AlarmTask(this, 0) on a new thread.
     */
    var loaded = false
    val alarmReceiver = AlarmReceiver(this)
    val handler = Handler(Looper.getMainLooper())
    /**
     * Posted 301000 ms after onCreate or onNewIntent, and removed before each repost and in
     * onDestroy.
     */
    val timeoutRunnable = AlarmTask(this, 1)
    var lastBackPressTime: Long = 0
    val backPressInterval: Long = 2000 // 两次按下返回的时间间隔（毫秒）

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Activity handles back on key-up, so consuming it here blocks the default back action.
        // While the screen is off or locked, the press does nothing.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            val keyguardManager =
                getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

            val isScreenOn = powerManager.isInteractive
            val isLocked = keyguardManager.isKeyguardLocked

            if (isScreenOn && !isLocked) {
                val currentTime = System.currentTimeMillis()
                // Example: presses at 10000 and 11500 ms are 1500 apart, under 2000, so the screen
                // closes. A second press at 13000 only shows the toast again and restarts the
                // window.
                if (currentTime - lastBackPressTime < backPressInterval) {
                    // 两次按下返回的时间间隔小于设定的间隔时间，关闭当前Activity
                    finish()
                } else {
                    // 第一次按下返回，提示再次按下返回
                    Toast.makeText(this, "再按一次返回，跳过10分钟~", Toast.LENGTH_SHORT).show()
                    lastBackPressTime = currentTime
                }
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    fun snoozeAlarm() {
        val schedule = this.schedule
        // The Long id is narrowed to Int for the broadcast. With no id there is nothing to snooze,
        // so the screen just closes.
        val scheduleId = schedule?.scheduleId
        if (scheduleId != null) {
            sendBroadcast(
                ActionNames.buildIntent(this, scheduleId.toInt(), ".action.ACTION_ALARM_SNOOZE")
            )
        } else {
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    @SuppressLint("WrongConstant", "UnspecifiedRegisterReceiverFlag", "NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {

        // API 27 and up use the activity methods; older versions need the window flags to wake the
        // screen and draw over the keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val keyguardManager =
                applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, object : KeyguardManager.KeyguardDismissCallback() {
                override fun onDismissSucceeded() {
                    super.onDismissSucceeded()
                }
            })
        }
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Saved state wins because onNewIntent replaces schedule without calling setIntent, so
        // getIntent would still hold the first alarm.
        schedule =
            savedInstanceState?.getParcelable("args_alarm") ?: intent.getParcelableExtra("args_alarm")

        if (schedule == null) {
            finish()
            return
        }

        setContent { ScheduleAlarmContent() }
        with(alarmReceiver) {
            val ctx = context.applicationContext
            val filter = IntentFilter()
            filter.addAction(ActionNames.buildAction(context, ".action.ACTION_ALARM_SNOOZED"))
            filter.addAction(ActionNames.buildAction(context, ".action.ACTION_ALARM_SKIPPED"))
            filter.addAction(ActionNames.buildAction(context, ".action.ACTION_ALARM_CANCELED"))
            filter.addAction(ActionNames.buildAction(context, ".action.ACTION_ALARM_DISMISSED"))
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions. Unregistering
            // must use this same application context.
            ReceiverRegistrar.register(ctx, this, filter, Context.RECEIVER_NOT_EXPORTED)
        }
        handler.postDelayed(timeoutRunnable, 1000 + 5 * 60 * 1000L)
        if (!loaded) {
            Thread(AlarmTask(this, 0)).start()
        }
    }

    override fun onDestroy() {
        handler.removeCallbacks(timeoutRunnable)
        // takeIf only runs the block. unregisterReceiver throws when onCreate returned before
        // registering, and that exception is swallowed here.
        alarmReceiver.takeIf {
            try {
                it.context.applicationContext.unregisterReceiver(it)
            } catch (_: Exception) {
            }
            true
        }
        // Any exit without a snooze still snoozes, including finish after a double back press.
        if (!snoozed) {
            snoozeAlarm()
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val currentSchedule = schedule
        // The alarm on screen is snoozed before it is replaced, unless it was already snoozed.
        if (currentSchedule?.scheduleId?.toInt() != null && !snoozed) {
            sendBroadcast(
                ActionNames.buildIntent(this, currentSchedule.scheduleId!!.toInt(), ".action.ACTION_ALARM_SNOOZE")
            )
        }
        handler.removeCallbacks(timeoutRunnable)
        snoozed = false
        schedule = intent.getParcelableExtra("args_alarm")
        handler.postDelayed(timeoutRunnable, 1000 + 5 * 60 * 1000L)
        setContent { ScheduleNewIntentContent() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onCreate restore the current schedule, including one delivered by onNewIntent.
        schedule?.let {
            outState.putParcelable("args_alarm", it)
        }
    }

    companion object

}
