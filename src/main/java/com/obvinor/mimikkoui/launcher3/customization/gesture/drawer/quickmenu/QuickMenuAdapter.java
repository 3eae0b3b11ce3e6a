package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.android.launcher3.R;
import com.daimajia.swipe.util.Attributes;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.menubase.MenuActionHelper;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut.ShortcutMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick menu's rows. A row swiped to the left opens (its action side shows), swiped to the
 * right closes; in single mode opening a row closes the open one. A tap launches the row's entry,
 * a long press asks for the pool. Previews take no touches; in edit mode taps do nothing.
 */
public class QuickMenuAdapter extends RecyclerView.Adapter<MenuItemHolder> {

    public interface ItemStateListener {
        void onItemOpened(ViewGroup child);

        void onItemClosed(ViewGroup child);
    }

    public interface LongPressListener {
        void onItemLongPress(View view, MenuItemHolder holder);
    }

    /** Handles a tapped entry; returns true when it did, else the entry is launched. */
    public interface ItemOperateCallback {
        boolean onItemOperate(int position, ShortcutMenuItem item);
    }

    private final Context context;
    private final List<ShortcutMenuItem> data = new ArrayList<>();
    private final List<Integer> openPositions = new ArrayList<>();
    private final List<MenuItemHolder> holders = new ArrayList<>();
    private Attributes.Mode mode = Attributes.Mode.Multiple;
    private ItemStateListener itemListener;
    private LongPressListener longPressListener;
    private ItemOperateCallback operateCallback;
    private boolean preview;
    private boolean editMode;

    public QuickMenuAdapter(Context context) {
        this.context = context;
    }

    public void setItemListener(ItemStateListener listener) {
        itemListener = listener;
    }

    public void setLongPressListener(LongPressListener listener) {
        longPressListener = listener;
    }

    public void setItemOperateCallback(ItemOperateCallback callback) {
        operateCallback = callback;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    public void setData(List<ShortcutMenuItem> items) {
        data.clear();
        data.addAll(items);
        openPositions.clear();
        notifyDataSetChanged();
    }

    public List<ShortcutMenuItem> getData() {
        return data;
    }

    public void setPreviewState(boolean preview) {
        this.preview = preview;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public int getMenuPosition(MenuItemHolder holder) {
        return holder.getAdapterPosition();
    }

    /** The positions of the open rows. */
    public List<Integer> getSelectedPositions() {
        return new ArrayList<>(openPositions);
    }

    /**
     * Puts the pool entry at the menu position. An entry already elsewhere in the menu swaps
     * places with the one it replaces. The menu is saved.
     */
    public void replaceItem(int position, int poolIndex) {
        ShortcutMenuItem newItem = QuickMenuDataProvider.getInstance().getPoolItem(poolIndex);
        if (newItem == null || position < 0 || position >= data.size()) {
            return;
        }
        ShortcutMenuItem old = data.get(position);
        if (old.equals(newItem)) {
            return;
        }
        int other = data.indexOf(newItem);
        if (other >= 0) {
            data.set(other, old);
            notifyItemChanged(other);
        }
        data.set(position, newItem);
        notifyItemChanged(position);
        QuickMenuDataProvider.getInstance().saveMenuItems(context, data);
    }

    public void openItem(int position) {
        if (openPositions.contains(position)) {
            return;
        }
        if (mode == Attributes.Mode.Single) {
            closeAll();
        }
        openPositions.add(position);
        MenuItemHolder holder = findHolder(position);
        if (holder != null) {
            holder.itemView.setActivated(true);
            if (itemListener != null) {
                itemListener.onItemOpened((ViewGroup) holder.itemView);
            }
        }
    }

    public void closeItem(int position) {
        MenuItemHolder holder = findHolder(position);
        if (holder != null && itemListener != null && openPositions.contains(position)) {
            itemListener.onItemClosed((ViewGroup) holder.itemView);
        }
        openPositions.remove(Integer.valueOf(position));
        if (holder != null) {
            holder.itemView.setActivated(false);
        }
    }

    public void closeAll() {
        for (Integer position : new ArrayList<>(openPositions)) {
            closeItem(position);
        }
    }

    private MenuItemHolder findHolder(int position) {
        for (MenuItemHolder holder : holders) {
            if (holder.getAdapterPosition() == position) {
                return holder;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public MenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MenuItemHolder holder = new MenuItemHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_quick_menu, parent, false));
        holders.add(holder);
        return holder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull MenuItemHolder holder, int position) {
        holder.bind(data.get(position));
        holder.itemView.setActivated(openPositions.contains(position));
        holder.itemView.setOnClickListener(v -> onRowClick(holder));
        holder.itemView.setOnLongClickListener(v -> {
            if (preview || longPressListener == null) {
                return false;
            }
            longPressListener.onItemLongPress(v, holder);
            return true;
        });
        holder.itemView.setOnTouchListener(new SwipeTracker(holder));
    }

    private void onRowClick(MenuItemHolder holder) {
        int position = holder.getAdapterPosition();
        if (preview || editMode || position < 0 || position >= data.size()) {
            return;
        }
        ShortcutMenuItem item = data.get(position);
        closeAll();
        if (operateCallback == null || !operateCallback.onItemOperate(position, item)) {
            MenuActionHelper.launch(context, holder.itemView, item.getPath(), item.getPackageName(),
                    item.getClassName(), item.getLabel());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Opens or closes a row by a horizontal swipe; a swipe is no click. */
    private class SwipeTracker implements View.OnTouchListener {
        private final MenuItemHolder holder;
        private float downX;

        SwipeTracker(MenuItemHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (preview || editMode) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    return false;
                case MotionEvent.ACTION_UP:
                    float dx = event.getX() - downX;
                    int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                    if (Math.abs(dx) <= slop) {
                        return false;
                    }
                    v.setPressed(false);
                    v.cancelLongPress();
                    if (dx < 0) {
                        openItem(holder.getAdapterPosition());
                    } else {
                        closeItem(holder.getAdapterPosition());
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
