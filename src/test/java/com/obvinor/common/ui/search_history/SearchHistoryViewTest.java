package com.obvinor.common.ui.search_history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The history list shows the given keys with a clear-all row after them; a tap on a row, on its
 * delete icon and on the clear-all row reach the listener as a pick, a delete and a clear.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SearchHistoryViewTest {

    @Test
    public void rowsReportPickDeleteAndClearAll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchHistoryView view = new SearchHistoryView(activity);
        activity.setContentView(view);
        List<String> events = new ArrayList<>();
        view.setOnItemClickListener(new SearchHistoryView.OnHistoryActionListener() {
            @Override
            public void onItemClick(String history) {
                events.add("pick " + history);
            }

            @Override
            public void onItemDelete(String history) {
                events.add("delete " + history);
            }

            @Override
            public void onClearAll() {
                events.add("clear");
            }
        });
        view.setHistory(Arrays.asList("old", "stale"));
        view.setHistory(Arrays.asList("miku", "rin"));

        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getChildCount());
        assertEquals("miku", ((TextView) list.getChildAt(0).findViewById(R.id.history_info)).getText().toString());
        assertEquals("rin", ((TextView) list.getChildAt(1).findViewById(R.id.history_info)).getText().toString());
        list.getChildAt(0).performClick();
        list.getChildAt(1).findViewById(R.id.history_delete).performClick();
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("pick miku", "delete rin", "clear"), events);
    }
}
