package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.R;

import def.TintUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The shortcut menu's grid: each item's icon, its label when labels are shown, and in edit mode
 * a remove button on removable items. Changes of the order are saved through the config.
 */
public class ShortcutMenuListAdapter extends RecyclerView.Adapter<ShortcutMenuListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(ShortcutMenuListAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(ShortcutMenuListAdapter adapter, View view, int position);
    }

    public interface OnItemRemoveListener {
        void onItemRemove(ShortcutMenuListAdapter adapter, View view, int position);
    }

    private final List<ShortcutMenuItem> data = new ArrayList<>();
    private boolean editing;
    private boolean showAppLabel;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemRemoveListener onItemRemoveListener;

    public List<ShortcutMenuItem> getData() {
        return data;
    }

    public void setItems(List<ShortcutMenuItem> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    /** The item at the position, or null outside the list. */
    public ShortcutMenuItem getItemAt(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditting(boolean editing) {
        if (this.editing != editing) {
            this.editing = editing;
            notifyDataSetChanged();
        }
    }

    public void setIsShowAppLabel(boolean showAppLabel) {
        this.showAppLabel = showAppLabel;
    }

    public boolean isShowAppLabel() {
        return showAppLabel;
    }

    /** Whether the menu holds any entry besides the add item. */
    public boolean hasShortcuts() {
        for (ShortcutMenuItem item : data) {
            if (!item.isFixed()) {
                return true;
            }
        }
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        onItemRemoveListener = listener;
    }

    public void saveOrder() {
        if (context != null) {
            ShortcutMenuConfig.getInstance().saveItems(context, data);
        }
    }

    public void remove(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
        int count = data.size();
        keepAddItem();
        if (data.size() > count) {
            notifyItemInserted(count);
        }
        saveOrder();
    }

    /** Puts the item back at the position (replacing what stands there) and saves. */
    public void restoreItem(int position, ShortcutMenuItem item) {
        if (position < 0 || position > data.size()) {
            return;
        }
        if (position == data.size()) {
            data.add(item);
        } else {
            data.set(position, item);
        }
        keepAddItem();
        notifyDataSetChanged();
        saveOrder();
    }

    /** The add item stands last while cells are free, and goes when the grid is full. */
    private void keepAddItem() {
        if (context == null) {
            return;
        }
        ShortcutMenuItem add = ShortcutMenuConfig.getInstance().createAddItem(context);
        data.remove(add);
        if (ShortcutMenuConfig.getMenuCount(data) < ShortcutMenuConfig.MAX_CELLS) {
            data.add(add);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shortcut_menu, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ShortcutMenuItem item = data.get(position);
        holder.icon.setImageResource(item.getIconResId());
        TintUtils.applyTint(holder.icon, item.getTintColor());
        holder.label.setText(item.getLabel());
        holder.label.setVisibility(showAppLabel ? View.VISIBLE : View.GONE);
        holder.remove.setVisibility(editing && item.isRemovable() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(this, v, holder.getAdapterPosition());
            }
            return onItemLongClickListener != null;
        });
        holder.remove.setOnClickListener(v -> {
            if (onItemRemoveListener != null) {
                onItemRemoveListener.onItemRemove(this, v, holder.getAdapterPosition());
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
        final ImageView remove;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_shortcut_icon);
            label = itemView.findViewById(R.id.tv_shortcut_label);
            remove = itemView.findViewById(R.id.iv_shortcut_remove);
        }
    }
}
