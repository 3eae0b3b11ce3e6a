/*
 * Shows a full-screen alarm for the Schedule passed in the launch intent, over the lock screen,
 * and closes it through broadcasts. Either button, back, the timeout and a destroy without a prior
 * close each send an alarm-action broadcast carrying the schedule id. The inner receiver listens
 * for the same four alarm actions and finishes the activity when the id matches or is 0, setting
 * handled. onDestroy unregisters that receiver before it sends its own fallback broadcast, so the
 * activity does not catch that one.
 */
package com.obvinor.feature.schedule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import com.obvinor.feature.schedule.alarm.AlarmReceiver
import com.obvinor.feature.schedule.databinding.ScheduleAlarmActivityBinding
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.lib.megami.view.ViewBindingActivity
import qe.ActivityHelper
import kotlinx.coroutines.runBlocking

class ScheduleAlarmActivity : ViewBindingActivity<ScheduleAlarmActivityBinding>() {

    companion object {
        /**
         * 5 * 60_000 + 1_000 = 301_000 ms, five minutes and one second, after which
         * timeoutRunnable sends the snooze-action broadcast.
         */
        const val ALARM_TIMEOUT_MS = 5L * 60_000L + 1_000L
        const val ARGS_ALARM = "args_alarm"
    }

    /**
     * Read from the launch intent in onBindingReady; when it is null the activity finishes at once
     * and never registers the receiver, which is why onDestroy checks it before unregistering.
     */
    private var schedule: Schedule? = null
    /**
     * Set only by the receiver when it closes the activity for a matching alarm action; if it is
     * still false in onDestroy, a fallback broadcast is sent.
     */
    private var handled = false

    private val alarmReceiver = AlarmActionReceiver()
    /**
     * Built on the thread that creates the activity, so timeoutRunnable runs there; onDestroy
     * removes the runnable so it cannot fire after the activity is gone.
     */
    private val handler = Handler()

    private val timeoutRunnable = Runnable {
        sendDismissBroadcast()
    }

    override fun getDelegate(): AppCompatDelegate {
        return super.getDelegate()
    }

    override fun createBinding(): ScheduleAlarmActivityBinding {
        return ScheduleAlarmActivityBinding.inflate(layoutInflater)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        handled = false
        schedule = intent.getParcelableExtra(ARGS_ALARM)
        if (schedule == null) {
            finish()
            return
        }

        // runBlocking holds the calling thread until initialize returns, so attach only runs after
        // initialization has finished.
        runBlocking {
            ActivityHelper.initialize(application)
        }
        ActivityHelper.attach(this)
        hideSystemUi()
        window?.run {
            // runCatching swallows any exception from adding the flags and setup continues; the
            // flags let the window show over the keyguard, wake the screen and keep it on.
            runCatching {
                addFlags(
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                )
            }
        }
        setContentView(binding.root)
        // The schedule's title and text, as its notification shows them.
        binding.scheduleAlarmLabel.text = schedule?.getTitle(this)
        binding.scheduleAlarmDoc.text = schedule?.doc

        // 注册广播接收器
        alarmReceiver.register()

        // 设置按钮点击事件
        binding.scheduleButtonAlarmSnooze.setOnClickListener {
            // sendDismissBroadcast sends AlarmReceiver.snoozeAction for this schedule.
            sendDismissBroadcast()
        }

        binding.scheduleButtonAlarmKnow.setOnClickListener {
            // sendSnoozeBroadcast sends AlarmReceiver.dismissAction for this schedule.
            sendSnoozeBroadcast()
        }

        // 超时后自动发送广播
        handler.postDelayed(timeoutRunnable, ALARM_TIMEOUT_MS)
    }

    /**
     * 隐藏导航栏（沉浸式）
     */
    private fun hideSystemUi() {
        // Hides the navigation bar; with IMMERSIVE_STICKY a swipe shows it for a moment and it
        // hides again by itself.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * 发送 snoozeAction 广播，没有日程时直接关闭
     */
    private fun sendDismissBroadcast() {
        // With no schedule there is no id to send, so the activity just finishes.
        val scheduleId = schedule?.id ?: run {
            finish()
            return
        }

        // The activity's own receiver listens for this action too, so a delivered broadcast closes
        // this screen through onReceive.
        val intent = createAlarmIntent(AlarmReceiver.snoozeAction, scheduleId)
        sendBroadcast(intent)
    }

    /**
     * 发送 dismissAction 广播，没有日程时直接关闭
     */
    private fun sendSnoozeBroadcast() {
        val scheduleId = schedule?.id ?: run {
            finish()
            return
        }

        // As with the other sender, the receiver also listens for dismissAction and closes the
        // screen when it arrives.
        val intent = createAlarmIntent(AlarmReceiver.dismissAction, scheduleId)
        sendBroadcast(intent)
    }

    /**
     * 创建闹钟广播Intent
     */
    private fun createAlarmIntent(action: String, scheduleId: Int): Intent {
        return Intent().apply {
            // Setting the package limits delivery to receivers in this app; "SCHEDULE_ID" is the
            // key onReceive reads back.
            `package` = applicationContext.packageName
            this.action = action
            putExtra("SCHEDULE_ID", scheduleId)
        }
    }


    override fun onBackPressed() {
        // super is not called, so back does not finish directly; the activity closes once the
        // resulting broadcast reaches the receiver.
        sendDismissBroadcast()
    }


    override fun onDestroy() {
        handler.removeCallbacks(timeoutRunnable)
        // 只有带日程启动时才注册过接收器
        if (schedule != null) {
            // Unregistering happens before the fallback broadcast below, so this activity's
            // receiver does not get it.
            alarmReceiver.unregister()
        }

        // 未被闹钟广播关闭时，发送广播
        if (!handled) {
            sendDismissBroadcast()
        }

        super.onDestroy()
    }

    override fun onPause() {
        // The clock view is paused while the activity is in the background and resumed with it in
        // onResume.
        binding.scheduleAlarmClock.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.scheduleAlarmClock.resume()
    }

    inner class AlarmActionReceiver : BroadcastReceiver() {
        /**
         * 注册广播接收器
         */
        fun register() {
            // The filter holds the same four actions that onReceive checks.
            val filter = IntentFilter().apply {
                addAction(AlarmReceiver.snoozeAction)
                addAction(AlarmReceiver.skipAction)
                addAction(AlarmReceiver.cancelAction)
                addAction(AlarmReceiver.dismissAction)
            }
            registerReceiver(this, filter)
        }

        /**
         * 注销广播接收器
         */
        fun unregister() {
            unregisterReceiver(this)
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return

            // A broadcast without SCHEDULE_ID reads as 0.
            val receivedScheduleId = intent.getIntExtra("SCHEDULE_ID", 0)
            val action = intent.action

            // 处理所有相关的闹钟操作
            if (action == AlarmReceiver.snoozeAction ||
                action == AlarmReceiver.skipAction ||
                action == AlarmReceiver.cancelAction ||
                action == AlarmReceiver.dismissAction
            ) {
                // 验证是否是当前Activity对应的闹钟
                val isCurrentSchedule = (schedule?.id == receivedScheduleId)

                // Example: with schedule id 7, an extra of 7 closes the screen, an extra of 0 or
                // no extra closes it too, and an extra of 9 is ignored.
                if (isCurrentSchedule || receivedScheduleId == 0) {
                    handled = true
                    finish()
                }
            }
        }
    }

}
