package com.obvinor.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.chibatching.kotpref.Kotpref;
import com.obvinor.common.App;
import com.obvinor.mimikkoui.schedule_library.beans.models.Models;
import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;
import com.obvinor.mimikkoui.schedule_library.enums.RingType;
import com.obvinor.mimikkoui.schedule_library.enums.ScheduleType;
import com.obvinor.mimikkoui.schedule_library.strucs.AlarmBundle;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;
import com.obvinor.mimikkoui.schedule_library.utils.db.CustomDatabaseSource;
import com.obvinor.schedule.activity.AlarmScreenActivity;
import com.obvinor.schedule.receivers.AlarmReceiver;

import def.DelayNotificationUtils;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.sql.EntityDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The v2 schedule's alarm: the alarm broadcast of a stored schedule opens the alarm screen and sets
 * the schedule's next alarm; the alarm screen shows the bundle and snoozes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ScheduleV2Test {

    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        App.init(app);
        Kotpref.INSTANCE.init(app);
    }

    @Test
    public void alarmBroadcastOpensAlarmScreenAndSetsNextAlarm() {
        ReactiveEntityStore<Persistable> store = ScheduleUtils.getScheduleDataStore(app);
        ScheduleEntity schedule = ScheduleUtils.produceSchedule(app, ScheduleType.GOOD_MORNING);
        schedule.setRingType(RingType.VIBRATE);
        schedule = store.insert(schedule).blockingGet();

        Intent alarm = new Intent("com.obvinor.schedule.action_alarm");
        alarm.putExtra(AlarmReceiver.EXTRA_SCHEDULE_ID, (long) schedule.getId());
        alarm.putExtra(AlarmReceiver.EXTRA_DOC, "wake up");
        new AlarmReceiver().onReceive(app, alarm);

        Intent screen = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(AlarmScreenActivity.class.getName(), screen.getComponent().getClassName());
        AlarmBundle bundle = screen.getParcelableExtra(AlarmScreenActivity.EXTRA_ALARM_BUNDLE);
        assertEquals("wake up", bundle.getDoc());
        assertEquals(ScheduleType.GOOD_MORNING, bundle.getType());
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }

    @Test
    public void schedulesAddedAfterAnUpgradeThatDropsAColumnGetTheirIds() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("schedule_upgrade.db"), null);
        old.execSQL("create table Schedule (id integer primary key autoincrement, ringType integer, type integer,"
                + " doc varchar, typeExtra varchar, timeLong bigint not null, repeatWeek integer not null,"
                + " enabled boolean not null, vibrate boolean not null, customAudio varchar, obsolete integer)");
        old.setVersion(ScheduleUtils.DB_VERSION - 1);
        old.close();
        EntityDataStore<Persistable> store = new EntityDataStore<>(new CustomDatabaseSource(app, Models.DEFAULT,
                "schedule_upgrade.db", ScheduleUtils.DB_VERSION).getConfiguration());

        ScheduleEntity schedule = store.insert(ScheduleUtils.produceSchedule(app, ScheduleType.GOOD_MORNING));
        assertEquals(1, store.count(ScheduleEntity.class).where(ScheduleEntity.ID.eq(schedule.getId())).get().value().intValue());
        store.close();
    }

    @Test
    public void clearingTheSnoozeNoteOfADeletedScheduleSetsNoAlarm() {
        ReactiveEntityStore<Persistable> store = ScheduleUtils.getScheduleDataStore(app);
        ScheduleEntity schedule = store.insert(ScheduleUtils.produceSchedule(app, ScheduleType.GOOD_MORNING)).blockingGet();
        ScheduleUtils.removeAlarmBySchedule(app, store, schedule);

        Intent clear = new Intent(DelayNotificationUtils.ACTION_DELAY_ALARM_CLEAR_NOTIFICATION);
        clear.putExtra("delay_schedule_id", (long) schedule.getId());
        new AlarmReceiver().onReceive(app, clear);

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }

    @Test
    public void alarmScreenShowsBundleAndSnoozes() {
        AlarmBundle bundle = new AlarmBundle();
        bundle.setScheduleId(7L);
        bundle.setType(ScheduleType.GOOD_MORNING);
        bundle.setDoc("wake up");
        bundle.setRingType(RingType.VIBRATE);
        Intent intent = new Intent(app, AlarmScreenActivity.class)
                .putExtra(AlarmScreenActivity.EXTRA_ALARM_BUNDLE, bundle);
        AlarmScreenActivity screen = Robolectric.buildActivity(AlarmScreenActivity.class, intent).setup().get();

        assertEquals("wake up", ((TextView) screen.findViewById(R.id.label)).getText().toString());
        assertEquals(app.getString(ScheduleType.GOOD_MORNING.getLabelResId()),
                ((TextView) screen.findViewById(R.id.doc)).getText().toString());

        screen.findViewById(R.id.delay_alarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent snooze = shadowOf((Application) app).getBroadcastIntents().get(0);
        assertEquals("com.obvinor.schedule.action_delay_alarm", snooze.getAction());
        assertEquals(7L, snooze.getLongExtra(AlarmReceiver.EXTRA_SCHEDULE_ID, -1));
        assertTrue(screen.isFinishing());
    }
}
