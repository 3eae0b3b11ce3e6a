/*
 * Plays servant voice lines when the app returns to the foreground. pause saves the wall-clock
 * pause time in preferences and an elapsedRealtime mark in a field, and resume reads both. Unless
 * it is muted or the gap is under 150 ms, resume picks a morning or birthday greeting for the
 * first resume of a day, short or long away lines by hours paused, or an occasional random line.
 * init must run first, because it creates the preference handles the other methods read.
 */
package com.obvinor.servant.utils;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.obvinor.common.utils.SettingsUtils;
import com.obvinor.mimikkoui.servant_library.utils.ServantStateUtils;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.mimikkoui.servant_service.IAppResumeService;

import def.AppBuildConfig;
import def.DebugLog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ResumeUtils implements IAppResumeService {

    private static final String TAG = "ResumeUtils";
    /**
     * This serves both as the unit selector for elapsedUnits and as the one-hour threshold in
     * resume, where UNIT_HOURS * 3 means three hours.
     */
    public static final int UNIT_HOURS = 1;
    public static final int UNIT_MINUTES = 2;
    public static final int MAX_VALUE_LIMIT = 99999;
    // 随机范围[0,RANDOM_RANGE)
    private static final int RANDOM_RANGE = 1000;
    /**
     * With RANDOM_RANGE at 1000, the value 0.25 lets draws 0 to 249 trigger, which is a 25%
     * chance.
     */
    public static final float DEFAULT_RANDOM_PROBABILITY = 0.25f;
    /**
     * This is the minimum gap of 10 s between two random lines, measured on elapsedRealtime.
     */
    public static final long DEFAULT_MIN_TRIGGER_MILLIS = 10 * 1000;
    /**
     * A resume that follows the last pause within this many milliseconds is ignored.
     */
    public static final long MIN_PAUSE_MILLIS = 150L;
    private Random mRandom = new Random();
    private Context mContext;
    /**
     * This is kept only in memory and starts at 0, so the first random check passes once device
     * uptime exceeds the minimum gap.
     */
    private long lastRandomTriggerRealtime;
    private Preference<Long> pauseTime;
    private Preference<Long> resumeTime;
    private Preference<Boolean> muted;
    /**
     * This stays 0 until the first pause, so a resume without a prior pause sees the whole uptime
     * as its pause duration.
     */
    private long pauseRealtime;

    private Preference<Boolean> randomNoticeEnabled;

    @Override
    public void init(@NonNull Context appContext) {
        mContext = appContext.getApplicationContext();
        RxSharedPreferences rxSharedPreferences = ServantSettings.getInstance().getPreferences();
        pauseTime = rxSharedPreferences.getLong("key_pause_time", 0L);
        resumeTime = rxSharedPreferences.getLong("key_resume_time", 0L);
        muted = rxSharedPreferences.getBoolean("key_servant_mute", false);
        randomNoticeEnabled = rxSharedPreferences.getBoolean("key_servant_random_notice", true);
    }


    @Override
    public void onResume() {
        resume();
    }

    @Override
    public void onPause() {
        pause();
    }

    private boolean readBoolean(Preference<Boolean> muted) {
        Boolean enabled = muted.get();
        // A null value reads as true, which for the mute flag means muted.
        return enabled == null ? true : enabled;
    }


    public void pause() {
        DebugLog.d(TAG, "pause...");
        Calendar pauseCal = Calendar.getInstance(Locale.getDefault());
        try {
            // Persisting the wall-clock time lets the pause length survive a process restart; a
            // failure is printed and ignored.
            pauseTime.asConsumer().accept(pauseCal.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        pauseRealtime = SystemClock.elapsedRealtime();
    }

    public void resume() {
        DebugLog.d(TAG, "resume...");
        long nowRealtime = SystemClock.elapsedRealtime();
        // This monotonic gap only serves the 150 ms check; the hour count below uses the persisted
        // wall-clock time.
        long pauseDuration = Math.abs(nowRealtime - pauseRealtime);
        if (pauseDuration < MIN_PAUSE_MILLIS) {
            DebugLog.d(TAG, "resume...pause time is too short, return");
            return;
        }
        // A muted resume returns before resumeTime is saved, so it does not count as the day's
        // last resume.
        if (readBoolean(muted)) {
            return;
        }
        Calendar resumeCal = Calendar.getInstance(Locale.getDefault());
        Long pauseMilli = pauseTime.get();
        // For example, a pause at 10:00 and a resume at 12:30 give 2.5 hours, which plays
        // resume_short.
        float pauseHours = elapsedUnits(pauseMilli, resumeCal.getTimeInMillis(), UNIT_HOURS);
        Calendar lastResumeCal = Calendar.getInstance();
        Long resumeTimeMilli = resumeTime.get();
        // A null value leaves lastResumeCal at the current time, which counts as the same day.
        if (resumeTimeMilli != null) {
            lastResumeCal.setTimeInMillis(resumeTimeMilli);
        }

        boolean isSleeping = ServantStateUtils.isSleeping();

        // Nothing plays while the servant sleeps, but the resume time is still saved below.
        if (isSleeping) {
            DebugLog.i("SERVANT", "sleeping");
        } else if (lastResumeCal.get(Calendar.DAY_OF_YEAR) == resumeCal.get(Calendar.DAY_OF_YEAR)
                && lastResumeCal.get(Calendar.HOUR_OF_DAY) >= 6) {
            // 上次唤醒和本次在同一天，且上次唤醒在早上6点之后
            if (pauseHours > UNIT_HOURS && pauseHours <= UNIT_HOURS * 3) {
                ServantVoicePlayer.play(mContext, "resume_short");
            } else if (pauseHours > UNIT_HOURS * 5) {
                ServantVoicePlayer.play(mContext, "resume_long");
            } else {
                boolean enabled = readBoolean(randomNoticeEnabled);
                if (enabled) {
                    List<String> lineKeys = ServantStateUtils.getRandomLineKeys(mContext);
                    if (lineKeys.size() > 0) {
                        int randomInt = mRandom.nextInt(RANDOM_RANGE);
                        float deltaMillis = SystemClock.elapsedRealtime() - lastRandomTriggerRealtime;
                        float randomProbability = DEFAULT_RANDOM_PROBABILITY;
                        long minTriggerMillis = DEFAULT_MIN_TRIGGER_MILLIS;
                        // Debug builds can override the probability and the gap from settings.
                        if (AppBuildConfig.DEBUG) {
                            randomProbability = SettingsUtils.get(mContext,
                                    "settings_key_random_probability", randomProbability);
                            minTriggerMillis = SettingsUtils.get(mContext,
                                    "settings_key_min_trigger_millis", minTriggerMillis);
                        }
                        DebugLog.d(TAG, "resume..." + "randomInt=" + randomInt + ", MAX_RANGE=" + RANDOM_RANGE
                                + ", randomProbability=" + randomProbability
                                + ", minTriggerMillis=" + minTriggerMillis);
                        if (deltaMillis > minTriggerMillis) {
                            // For example, with a draw of 137 and probability 0.25, 137 is below
                            // 250, so the line plays at index 137 % 4 = 1 when there are four
                            // keys.
                            if (randomInt >= 0 && randomInt < randomProbability * RANDOM_RANGE) {
                                int positon = randomInt % lineKeys.size();
                                ServantVoicePlayer.play(mContext, lineKeys.get(positon));
                                // The gap timer is reset only when a line actually plays.
                                lastRandomTriggerRealtime = SystemClock.elapsedRealtime();
                            }
                        }
                    }
                }
            }
        } else {
            // This branch runs when the last saved resume was on another day of the year or before
            // 6:00.
            if (ServantStateUtils.isBirthday(mContext)) {
                ServantVoicePlayer.play(mContext, "birthday");
            } else {
                ServantVoicePlayer.play(mContext, "morning_resume");
            }
        }

        try {
            // This is saved after every resume that passed the early returns, including while
            // sleeping.
            resumeTime.asConsumer().accept(resumeCal.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The method returns the gap as a float in hours or minutes. A null input or an unknown unit
     * gives 0, and the result is negative if the clock moved back; for example, 5,400,000 ms gives
     * 1.5 hours or 90 minutes.
     */
    private float elapsedUnits(Long startTimeMills, Long nowTimeMills, int type) {
        if (startTimeMills == null || nowTimeMills == null) {
            return 0f;
        }
        long deltaTime = nowTimeMills - startTimeMills;
        float dHour = 0f;
        if (type == UNIT_HOURS) {
            // 如果是时， 毫秒转换成时
            dHour = deltaTime * 1.0f / 60 / 60 / 1000;
        } else if (type == UNIT_MINUTES) {
            // 如果是分， 毫秒转换成分
            dHour = deltaTime * 1.0f / 60 / 1000;
        }
        return dHour;
    }
}
