/*
 * Runs registered callbacks each minute, and on each change of hour or day, driven by the system
 * time-tick broadcast that arrives once a minute. A lazily created singleton holds three listener
 * sets. The receiver is registered on an activity. On each tick it reads the clock and runs the
 * minute listeners, then runs the hour or day listeners only when the hour-of-day or day-of-year
 * differs from the last value seen. It saves each new hour and day to shared preferences. Each
 * listener picks the main thread or a background HandlerThread, so initWorkThread must run before
 * a tick reaches a background listener.
 */
package com.obvinor.common.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.obvinor.common.App;
import com.obvinor.common.prefs.PreferenceProvider;
import def.DebugLog;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 时间更新管理器 , 目前支持3级时间更新
 * 1.每分钟更新
 * 2.每小时更新
 * 3.每天更新
 */
public class TimeSupervisor
{
    private static final String TAG = "TimeSupervisor";

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static TimeSupervisor            supervisor;
    private        HandlerThread             workThread;
    /**
     * Bound to workThread's looper and set only by initWorkThread, so it stays null until that
     * call.
     */
    private        Handler                   workHandler;
    private        TimeUpdateReceiver        receiver;
    private        boolean                   isInitWorkThread = false;
    private        boolean                   isRegisted       = false;
    /**
     * Membership uses the listeners' equals and hashCode, so adding an equal listener again has no
     * effect.
     */
    private        Set<ITimeAction>          minutesActions   = new HashSet<>(4);
    private        Set<ITimeAction>          hourActions      = new HashSet<>(4);
    private        Set<ITimeAction>          dayActions       = new HashSet<>(4);
    private final  RxSharedPreferences       sharedPreferences;

    private final Calendar calendar;
    private final Handler  uiHandler;

    /**
     * Last day-of-year and hour-of-day for which listeners fired; each tick compares against these
     * and saves new values to preferences.
     */
    private int currentDay;
    private int currentHours;

    private TimeSupervisor()
    {
        sharedPreferences = PreferenceProvider.rxPreferences(App.app());
        calendar = Calendar.getInstance(Locale.CHINESE);
        uiHandler = new Handler(Looper.getMainLooper());

        // When nothing is stored, this falls back to the current day, so no day change is seen at
        // first launch. A stored value from an earlier run lets the first tick fire day listeners
        // if the date moved while the app was off.
        currentDay = sharedPreferences.getInteger("key_current_day", calendar.get(Calendar.DAY_OF_YEAR)).get();
        currentHours = sharedPreferences.getInteger("key_current_hours", calendar.get(Calendar.HOUR_OF_DAY)).get();

    }

    /**
     * 管理器启动时候需要获取单例，并且初始化工作线程
     */
    public static TimeSupervisor getInstance()
    {
        if (supervisor == null)
        {
            supervisor = new TimeSupervisor();
        }
        return supervisor;
    }

    /**
     * Starts the looper thread that runs listeners whose handleByMainThread returns false.
     */
    public void initWorkThread()
    {
        isInitWorkThread = true;
        workThread = new HandlerThread("TimeSuperVisor");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
    }

    /**
     * 注册时间变化接收广播
     */
    public void registerService(Activity activity)
    {
        // The system delivers ACTION_TIME_TICK only to receivers registered at runtime, like this
        // one, at most once per minute.
        isRegisted = true;
        receiver = new TimeUpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        activity.registerReceiver(receiver, intentFilter);
    }

    /**
     * Activity 销毁时逆注册
     */
    public void unRegisterService(Activity activity)
    {
        try
        {
            // Unregistering a receiver that is null or already removed throws, so the failure is
            // only logged.
            activity.unregisterReceiver(receiver);
        }
        catch (Exception e)
        {
            DebugLog.d(TAG, "unRegisterService");
        }
        // All listeners are dropped here, so callers must add their actions again after the next
        // registerService.
        minutesActions.clear();
        hourActions.clear();
        dayActions.clear();
        isRegisted = false;
    }

    /**
     * 添加每小时触发的事件
     */
    public void addHourAction(ITimeAction action)
    {
        if (hourActions.contains(action))
        {
            return;
        }
        hourActions.add(action);
    }

    /**
     * 添加每天触发的事件
     */
    public void addDayAction(ITimeAction action)
    {
        if (dayActions.contains(action))
        {
            return;
        }
        dayActions.add(action);
    }


    /**
     * 添加每分钟触发的事件
     */
    public void addMinutesAction(ITimeAction action)
    {
        if (minutesActions.contains(action))
        {
            return;
        }
        minutesActions.add(action);
    }


    public boolean isRegisted()
    {
        return isRegisted;
    }

    public int getCurrentDay()
    {
        return currentDay;
    }

    public int getCurrentHours()
    {
        return currentHours;
    }

    /**
     * 执行
     */
    private void execActions(Set<ITimeAction> actions, int minutes, int hour, int day)
    {
        if (actions.isEmpty())
        {
            return;
        }
        for (ITimeAction action : actions)
        {
            // Callbacks are posted, not called, so doAction runs after onReceive returns, in
            // posting order on each thread.
            if (action.handleByMainThread())
            {
                uiHandler.post(() -> action.doAction(minutes, hour, day));
                continue;
            }
            if (!isInitWorkThread)
            {
                DebugLog.e(TAG, "you should init work thread before using");
            }
            workHandler.post(() -> action.doAction(minutes, hour, day));
        }
    }

    /**
     * doAction receives the minute, the hour of day (0 to 23) and the day of year.
     * handleByMainThread picks the thread it runs on.
     */
    public interface ITimeAction
    {
        /**
         * 执行
         */
        void doAction(int minutes, int hour, int day);

        /**
         * 是否在主线程执行
         */
        boolean handleByMainThread();
    }

    /**
     * 监听时间更新广播
     */
    private class TimeUpdateReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction()))
            {
                // The shared calendar is moved to the current time before any field is read.
                calendar.setTimeInMillis(System.currentTimeMillis());
                int minutes = calendar.get(Calendar.MINUTE);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int day = calendar.get(Calendar.DAY_OF_YEAR);
                execActions(minutesActions, minutes, hour, day);
                // With currentHours at 9, a tick at 10:00 fires the hour listeners and stores 10,
                // so the 10:01 tick does not fire them again. Any difference counts, so a clock
                // set back also fires.
                if (hour != currentHours)
                {
                    execActions(hourActions, minutes, hour, day);
                    currentHours = hour;
                    sharedPreferences.getInteger("key_current_hours").set(hour);
                }
                // Day-of-year wraps on 1 January (365 or 366 becomes 1), and the inequality still
                // catches it.
                if (day != currentDay)
                {
                    execActions(dayActions, minutes, hour, day);
                    currentDay = day;
                    sharedPreferences.getInteger("key_current_day").set(day);
                }
            }
        }
    }
}
