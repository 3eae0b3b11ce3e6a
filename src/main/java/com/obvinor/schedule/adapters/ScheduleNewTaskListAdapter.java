/*
 * Lists schedule types for creating a new task, filling each item_schedule_new_task row with the
 * type's icon and label through bindTaskType.
 */
package com.obvinor.schedule.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.schedule_library.enums.ScheduleType;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.schedule.ScheduleResources;

import java.util.List;

public class ScheduleNewTaskListAdapter extends BaseRecyclerAdapter<ScheduleType> {

    @Override
    protected void convert(BaseViewHolder helper, ScheduleType item) {
        bindTaskType(helper, item);
    }

    public ScheduleNewTaskListAdapter(@Nullable List<ScheduleType> data) {
        super(ScheduleResources.layout.item_schedule_new_task, data);
    }

    /**
     * Both resources come from the ScheduleType value, so adding a type to the data list needs no
     * change here.
     */
    protected void bindTaskType(final BaseViewHolder helper, final ScheduleType item) {
        helper.setImageResource(ScheduleResources.id.new_task_image, item.getIconResId())
                .setText(ScheduleResources.id.new_task_description, item.getLabelResId());
    }

}
