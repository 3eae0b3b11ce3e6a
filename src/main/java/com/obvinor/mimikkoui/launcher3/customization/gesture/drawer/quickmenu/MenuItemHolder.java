package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.R;
import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut.ShortcutMenuItem;

/**
 * A row of the quick menu or its pool: the entry's icon and label, and the entry it shows.
 */
public class MenuItemHolder extends RecyclerView.ViewHolder {

    final ImageView icon;
    final TextView label;
    ShortcutMenuItem item;

    public MenuItemHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_quick_menu_icon);
        label = itemView.findViewById(R.id.tv_quick_menu_label);
    }

    void bind(ShortcutMenuItem item) {
        this.item = item;
        icon.setImageResource(item.getIconResId());
        label.setText(item.getLabel());
    }

    public ShortcutMenuItem getItem() {
        return item;
    }
}
