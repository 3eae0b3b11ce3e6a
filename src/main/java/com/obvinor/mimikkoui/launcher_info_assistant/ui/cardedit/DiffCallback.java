package com.obvinor.mimikkoui.launcher_info_assistant.ui.cardedit;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

/**
 * Tells the card editor's old rows from its new ones. Positions count the adapter's header rows
 * first, so the updates land on the adapter's own positions.
 */
public class DiffCallback extends DiffUtil.Callback {

    private final List<ServiceCardEditItem> oldItems;
    private final List<ServiceCardEditItem> newItems;
    private final int headerCount;

    public DiffCallback(List<ServiceCardEditItem> oldItems, List<ServiceCardEditItem> newItems, int headerCount) {
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.headerCount = headerCount;
    }

    @Override
    public int getOldListSize() {
        return headerCount + oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return headerCount + newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        if (oldItemPosition < headerCount || newItemPosition < headerCount) {
            return oldItemPosition == newItemPosition;
        }
        ServiceCardEditItem oldItem = oldItems.get(oldItemPosition - headerCount);
        ServiceCardEditItem newItem = newItems.get(newItemPosition - headerCount);
        if (oldItem.isTitle() || newItem.isTitle()) {
            return oldItem.editType == newItem.editType;
        }
        return Objects.equals(oldItem.card, newItem.card);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if (oldItemPosition < headerCount) {
            return true;
        }
        ServiceCardEditItem oldItem = oldItems.get(oldItemPosition - headerCount);
        ServiceCardEditItem newItem = newItems.get(newItemPosition - headerCount);
        return oldItem.editType == newItem.editType && oldItem.fixed == newItem.fixed;
    }
}
