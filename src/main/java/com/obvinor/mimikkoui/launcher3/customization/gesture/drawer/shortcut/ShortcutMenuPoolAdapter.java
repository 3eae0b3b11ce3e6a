package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries that can replace a shortcut menu item, as icons with their labels.
 */
public class ShortcutMenuPoolAdapter extends RecyclerView.Adapter<ShortcutMenuPoolAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(ShortcutMenuPoolAdapter adapter, View view, int position);
    }

    private List<ShortcutMenuItem> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public List<ShortcutMenuItem> getData() {
        return data;
    }

    /** The item at the position, or null outside the list. */
    public ShortcutMenuItem getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void replaceData(List<ShortcutMenuItem> items) {
        data = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shortcut_menu_pool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ShortcutMenuItem item = data.get(position);
        holder.icon.setImageResource(item.getIconResId());
        holder.label.setText(item.getLabel());
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_shortcut_pool_icon);
            label = itemView.findViewById(R.id.tv_shortcut_pool_label);
        }
    }
}
