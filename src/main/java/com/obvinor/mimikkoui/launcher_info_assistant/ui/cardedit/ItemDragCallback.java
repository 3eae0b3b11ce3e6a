package com.obvinor.mimikkoui.launcher_info_assistant.ui.cardedit;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags the added cards up and down among themselves by a long press; titles, cards that are not
 * added and fixed cards stay where they are.
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {

    private final ServiceCardEditAdapter adapter;

    public ItemDragCallback(ServiceCardEditAdapter adapter) {
        this.adapter = adapter;
    }

    /** The row at an adapter position, or null for the header. */
    private ServiceCardEditItem itemAt(int adapterPosition) {
        return adapter.getItem(adapterPosition - adapter.getHeaderLayoutCount());
    }

    private boolean isMovable(int adapterPosition) {
        ServiceCardEditItem item = itemAt(adapterPosition);
        return item != null && item.isAdded() && !item.fixed;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = isMovable(viewHolder.getAdapterPosition()) ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (!isMovable(from) || !isMovable(to)) {
            return false;
        }
        int header = adapter.getHeaderLayoutCount();
        adapter.onMoved(from - header, to - header);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
