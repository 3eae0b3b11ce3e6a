package com.obvinor.schedule.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.mimikkoui.schedule_library.beans.models.ScheduleEntity;
import com.obvinor.mimikkoui.schedule_library.enums.ScheduleType;
import com.obvinor.mimikkoui.schedule_library.utils.ScheduleUtils;
import com.obvinor.schedule.R;
import com.obvinor.servant.function.servant.ServantPageActivity;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The servant page's Schedule button opens the schedule list, which shows the schedules the edit
 * screen stores and opens the edit screen for a tapped one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ScheduleActivityTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    private static String label(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_schedule_label)).getText().toString();
    }

    @Test
    public void theScheduleButtonListsTheStoredSchedulesAndEditsATappedOne() {
        App.init(app);
        ReactiveEntityStore<Persistable> store = ScheduleUtils.getScheduleDataStore(app);
        store.delete(ScheduleEntity.class).get().value();
        ScheduleUtils.setupAlarmBySchedule(app, store, ScheduleUtils.produceSchedule(app, ScheduleType.LUNCH));
        ScheduleUtils.setupAlarmBySchedule(app, store, ScheduleUtils.produceSchedule(app, ScheduleType.DINNER));

        ServantPageActivity page = Robolectric.buildActivity(ServantPageActivity.class,
                new Intent(app, ServantPageActivity.class)).setup().get();
        page.findViewById(com.obvinor.servant.R.id.btn_schedule).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ScheduleActivity.class.getName(), next.getComponent().getClassName());

        ScheduleActivity screen = Robolectric.buildActivity(ScheduleActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.schedule_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(new HashSet<>(Arrays.asList(app.getString(R.string.schedule_label_lunch),
                        app.getString(R.string.schedule_label_dinner))),
                new HashSet<>(Arrays.asList(label(list, 0), label(list, 1))));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.schedule_item_container).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScheduleEditActivity.class.getName(), edit.getComponent().getClassName());
        ScheduleEntity picked = edit.getParcelableExtra("schedule");
        assertEquals(label(list, 0), app.getString(picked.getType().getLabelResId()));
    }
}
