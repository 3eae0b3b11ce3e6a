package com.obvinor.mimikkoui.launcher.view.banindex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.model.BanExtra;
import com.obvinor.mimikkoui.common.model.BanInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the ban page: each ban with its stored extra (same index in both lists); the first ban
 * of each weekday shows the weekday label.
 */
public class BanListAdapter extends BaseAdapter {
    private final Context context;
    private final List<BanInfo> bans = new ArrayList<>();
    private final List<BanExtra> extras = new ArrayList<>();

    public BanListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BanInfo> banList, List<BanExtra> extraList) {
        bans.clear();
        bans.addAll(banList);
        extras.clear();
        extras.addAll(extraList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bans.size();
    }

    @Override
    public BanInfo getItem(int position) {
        return bans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_ban_row, parent, false);
        BanInfo ban = bans.get(position);
        boolean showWeekDay = position == 0 || bans.get(position - 1).getWeekday() != ban.getWeekday();
        ItemBanView item = (ItemBanView) row.findViewById(R.id.item_ban);
        item.setBanView(ban, showWeekDay, extras.get(position));
        return row;
    }
}
