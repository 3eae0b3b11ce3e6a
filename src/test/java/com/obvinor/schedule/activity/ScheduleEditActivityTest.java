package com.obvinor.schedule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chibatching.kotpref.Kotpref;
import com.obvinor.common.App;
import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;
import com.obvinor.mimikkoui.schedule_library.enums.RingType;
import com.obvinor.mimikkoui.schedule_library.enums.ScheduleType;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;
import com.obvinor.schedule.R;
import com.obvinor.schedule.utils.audiopicker.AudioPickActivity;
import com.obvinor.schedule.utils.audiopicker.AudioPickActivityTest;

import def.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * The v2 schedule edit screen, opened on its route: saving stores the schedule and sets its alarm;
 * an audio file picked for the custom ring becomes its ring; a weekly schedule with no day picked
 * is refused. Then the next-ring rule it rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ScheduleEditActivityTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        App.init(app);
        Kotpref.INSTANCE.init(app);
        PowerManager powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(powerManager).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    private ScheduleEditActivity open(ScheduleEntity schedule) {
        Intent intent = Router.getInstance().build("/schedule/edit")
                .withParcelable("schedule", schedule).withBoolean("initSchedule", true).toIntent(app);
        return Robolectric.buildActivity(ScheduleEditActivity.class, intent).setup().get();
    }

    @Test
    public void saveStoresScheduleAndSetsAlarm() {
        ScheduleEditActivity screen = open(ScheduleUtils.produceSchedule(app, ScheduleType.GOOD_MORNING));
        assertEquals("08:00", ((TextView) screen.findViewById(R.id.schedule_time)).getText().toString());

        ((EditText) screen.findViewById(R.id.schedule_edit_title)).setText("Morning run");
        screen.findViewById(R.id.schedule_edit_ok).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ScheduleEntity stored = ScheduleUtils.getScheduleDataStore(app).select(ScheduleEntity.class)
                .where(ScheduleEntity.DOC.eq("Morning run")).get().firstOrNull();
        assertNotNull(stored);
        assertTrue(stored.isEnabled());
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(stored.getTimeLong(), shadowOf(alarmManager).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void anAudioFileTappedInTheCustomRingPickerIsSavedAsTheRing() throws Exception {
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(AudioPickActivityTest.Media.class, "media");
        ScheduleEditActivity screen = open(ScheduleUtils.produceSchedule(app, ScheduleType.GOOD_MORNING));
        screen.findViewById(R.id.schedule_edit_tip_item).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.getWindow().getDecorView().findViewWithTag(RingType.CUSTOM).performClick();
        sheet.findViewById(R.id.sheet_confirm).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        AudioPickActivity picker = Robolectric.buildActivity(AudioPickActivity.class, pick.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_audio_pick);
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.getMenuView().performClick();
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ((EditText) screen.findViewById(R.id.schedule_edit_title)).setText("Wake to music");
        screen.findViewById(R.id.schedule_edit_ok).performClick();
        ScheduleEntity stored = ScheduleUtils.getScheduleDataStore(app).select(ScheduleEntity.class)
                .where(ScheduleEntity.DOC.eq("Wake to music")).get().first();
        assertEquals(RingType.CUSTOM, stored.getRingType());
        assertEquals("/sdcard/Music/morning.mp3", stored.getCustomAudio());
    }

    @Test
    public void weeklyScheduleWithoutDayIsRefused() {
        ScheduleEntity schedule = ScheduleUtils.produceSchedule(app, ScheduleType.CUSTOM);
        schedule.setRepeatWeek(ScheduleUtils.WEEKDAY_NONE_REPEAT);
        ScheduleEditActivity screen = open(schedule);

        screen.findViewById(R.id.period_radio_button).performClick();
        screen.findViewById(R.id.schedule_edit_ok).performClick();

        assertFalse(screen.isFinishing());
        assertEquals(app.getString(R.string.schedule_repeat_illegal),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void nextRingFallsOnThePickedWeekdayOrNextYearForAPastOneOff() {
        Calendar now = Calendar.getInstance();
        int tomorrowIndex = now.get(Calendar.DAY_OF_WEEK) % 7; // 0 is Sunday
        ScheduleEntity weekly = ScheduleUtils.produceSchedule(app, ScheduleType.CUSTOM);
        weekly.setRepeatWeek(ScheduleUtils.changeStatus(ScheduleUtils.WEEKDAY_NONE_REPEAT,
                ScheduleUtils.getWeekDay(tomorrowIndex), true));
        weekly.setTimeLong(now.getTimeInMillis());
        Calendar next = ScheduleUtils.getNextTime(weekly);
        assertEquals(tomorrowIndex, next.get(Calendar.DAY_OF_WEEK) - 1);
        assertTrue(next.getTimeInMillis() - now.getTimeInMillis() < 24 * 3600 * 1000L);

        ScheduleEntity once = ScheduleUtils.produceSchedule(app, ScheduleType.DATE);
        once.setTimeLong(now.getTimeInMillis() - 3600 * 1000L);
        assertEquals(now.get(Calendar.YEAR) + 1, ScheduleUtils.getNextTime(once).get(Calendar.YEAR));
    }
}
