package com.obvinor.mimikkoui.feature_launcher_settings.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.obvinor.mimikkoui.feature_launcher_settings.beans.HomeWifiBean;

import java.util.List;

/**
 * The Wi-Fi networks as single-choice rows: the SSID, checked when it is the selected one.
 */
public class WifiListAdapter extends BaseAdapter {

    private final List<HomeWifiBean> list;
    private final Context context;

    public WifiListAdapter(List<HomeWifiBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeWifiBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        HomeWifiBean bean = list.get(position);
        view.setText(bean.getWifiSSID());
        view.setChecked(bean.isSeleted());
        return view;
    }
}
