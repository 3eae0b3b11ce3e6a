package com.obvinor.mimikkoui.launcher.view.swipemenu;

import android.view.View;

/**
 * One row of the swipe menu: its index, its swipe layout, the entry view on it and the view shown
 * behind it. A tap on the entry view reports a tap, a long press a long press.
 */
public class SwipeItemHolder {
    private int id;
    private View replaceView;
    private SwipeItemView itemView;
    private PullSwipeLayout layout;

    public interface Listener {
        void onLongPress(SwipeItemHolder holder);

        void onTap(SwipeItemHolder holder);
    }

    public void setListener(final Listener listener, final SwipeItemHolder holder) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTap(holder);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongPress(holder);
                return true;
            }
        });
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public View getReplaceView() {
        return replaceView;
    }

    public void setReplaceView(View replaceView) {
        this.replaceView = replaceView;
    }

    public SwipeItemView getItemView() {
        return itemView;
    }

    public void setItemView(SwipeItemView itemView) {
        this.itemView = itemView;
    }

    public PullSwipeLayout getLayout() {
        return layout;
    }

    public void setLayout(PullSwipeLayout layout) {
        this.layout = layout;
    }
}
