package com.obvinor.mimikkoui.launcher_info_assistant.ui.servicepage;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls the service page's list back to its first card.
 */
public class CardScroller {

    public static void scroll(Context context, RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
