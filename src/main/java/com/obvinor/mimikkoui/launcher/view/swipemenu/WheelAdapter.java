package com.obvinor.mimikkoui.launcher.view.swipemenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;

import java.util.List;

/**
 * The wheel's rows: the entries repeated many times over, so the wheel seems to loop. A row shows
 * its entry's title in the label view the wheel looks up.
 */
public class WheelAdapter extends BaseAdapter {
    private static final int REPEAT = 1000;
    private final Context context;
    private final List<MenuItem> items;

    public WheelAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public int getRealCount() {
        return items.size();
    }

    public MenuItem getMenuItem(int position) {
        return items.isEmpty() ? null : items.get(position % items.size());
    }

    @Override
    public int getCount() {
        return items.size() * REPEAT;
    }

    @Override
    public Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (convertView == null) {
            int height = (int) (48 * context.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setGravity(Gravity.CENTER);
            view.setId(R.id.tv_label_item_wheel_custom);
        }
        MenuItem item = getMenuItem(position);
        view.setText(item != null ? item.getTitle() : "");
        return view;
    }
}
