package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.launcher3.R;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut.ShortcutMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The pool beside the quick menu: the pool's entries repeated {@link #REPEAT} times, so it
 * scrolls on as if endless. One run of the entries is one "column" set.
 */
public class QuickMenuPoolAdapter extends RecyclerView.Adapter<MenuItemHolder> {

    static final int REPEAT = 100;

    private final Context context;
    private List<ShortcutMenuItem> data = new ArrayList<>();

    public QuickMenuPoolAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ShortcutMenuItem> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /** The number of distinct entries, one run of the repeated list. */
    public int getColumns() {
        return Math.max(1, data.size());
    }

    /** The pool index of the entry that the menu row shows, 0 if it isn't in the pool. */
    public int getPosition(MenuItemHolder holder) {
        int index = holder.getItem() == null ? -1 : data.indexOf(holder.getItem());
        return Math.max(0, index);
    }

    /** The pool index of a row of the repeated list. */
    public int toPoolIndex(int index) {
        return data.isEmpty() ? 0 : index % data.size();
    }

    @NonNull
    @Override
    public MenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuItemHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_quick_menu_pool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuItemHolder holder, int position) {
        holder.bind(data.get(toPoolIndex(position)));
    }

    @Override
    public int getItemCount() {
        return data.size() * REPEAT;
    }
}
