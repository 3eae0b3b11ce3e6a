package com.obvinor.mimikkoui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;

/**
 * The grid of schedule types of the v1 add-schedule screen: one cell per type, its icon above
 * its label; a cell's item id is its type index.
 */
public class ScheduleTypeAdapter extends BaseAdapter {
    private final Context context;
    private final Integer[] icons;
    private final Integer[] labels;

    public ScheduleTypeAdapter(Context context, Integer[] icons, Integer[] labels) {
        this.context = context;
        this.icons = icons;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_schedule_type, null);
        }
        ((ImageView) convertView.findViewById(R.id.schedule_type_item_icon)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.schedule_type_item_label)).setText(labels[position]);
        return convertView;
    }
}
