/*
 * A RecyclerView with nothing added: both constructors pass straight to RecyclerView.
 */
package com.obvinor.schedule.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ScheduleListView extends RecyclerView {
    public ScheduleListView(Context context) {
        super(context);
    }

    public ScheduleListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
