package com.obvinor.mimikkoui.wallpaper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of items shown as a cover image with a name under it; {@link #setData} replaces the items.
 */
abstract class CoverGridAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items = new ArrayList<>();

    CoverGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    protected abstract String coverOf(T item);

    protected abstract String nameOf(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wallpaper_cover, parent, false);
        }
        T item = items.get(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.wallpaper_cover);
        ((TextView) convertView.findViewById(R.id.wallpaper_name)).setText(nameOf(item));
        String url = coverOf(item);
        if (TextUtils.isEmpty(url)) {
            cover.setImageDrawable(null);
        } else {
            Picasso.with(context).load(url).fit().centerCrop().into(cover);
        }
        return convertView;
    }
}
