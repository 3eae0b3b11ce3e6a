/*
 * A vertical column of swipe rows. setupItems inflates a row per entry, binds a MenuItem and a
 * SwipeItem to its SwipeItemView, wraps it in a SwipeItemHolder and returns the holders. Each
 * row's PullSwipeLayout gets its own SwipeStateListener, which closes the other open rows when
 * that row first starts sliding open. setClose() closes every open row.
 */
package com.obvinor.mimikkoui.launcher.view.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.model.SwipeItem;

import java.util.ArrayList;
import java.util.List;

public class PullSwipeMenuView extends LinearLayout {
    /**
     * Holders returned by setupItems; cleared and rebuilt on each call.
     */
    private List<SwipeItemHolder> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Row layouts that both setClose methods walk.
     */
    private List<SwipeRevealLayout> swipeLayouts = new ArrayList<>();
    /**
     * Shared by all row listeners so their close passes run one at a time.
     */
    private final Object lock = new Object();

    public PullSwipeMenuView(Context context) {
        this(context,null);
    }

    public PullSwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PullSwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    private int dpToPx(int dps) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps,
                getResources().getDisplayMetrics());
    }

    /**
     * Rows are 180dp wide with wrapped height, centered vertically. Entry i of items and entry i
     * of swipeItems describe the same row.
     */
    public List<SwipeItemHolder> setupItems(List<MenuItem> items, List<SwipeItem> swipeItems) {
        mList.clear();
        removeAllViews();
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dpToPx(180),
                LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER_VERTICAL);
        int count = swipeItems.size();
        // Any size other than six is replaced by six, so the loop reads indices 0 to 5 of both
        // lists.
        if(count!=6){
            count = 6;
        }
        for (int i = 0; i < count; i++) {
            // Inflated without a parent; addView applies the shared layout params.
            View inflate = LinearLayout.inflate(mContext,
                    R.layout.item_swipe_menu_pull,
                    null);
            View replace = inflate.findViewById(R.id.replace);
            SwipeItemView itemView = (SwipeItemView)inflate.findViewById(R.id.swipitemview);
            PullSwipeLayout swipeLayout = (PullSwipeLayout)inflate.findViewById(R.id.swipe);
            swipeLayout.setSwipeListener(new SwipeStateListener());
            swipeLayouts.add(swipeLayout);
            SwipeItemHolder swipeItemHolder = new SwipeItemHolder();
            // The id equals the row index, which SwipeModal uses to index its displayed and stored
            // item lists.
            swipeItemHolder.setId(i);
            swipeItemHolder.setReplaceView(replace);
            swipeItemHolder.setItemView(itemView);
            swipeItemHolder.setLayout(swipeLayout);
            itemView.setSwipeMenuItem(items.get(i));
            itemView.setSwipeItem(swipeItems.get(i));
            mList.add(swipeItemHolder);

            addView(inflate,params);
        }
        return mList;
    }

    /**
     * Closes each opened row with animation; closed rows are left alone.
     */
    public void setClose(){
        for (int i = 0; i < swipeLayouts.size(); i++) {
            if(swipeLayouts.get(i).isOpened()){
                swipeLayouts.get(i).close(true);
            }
        }
    }

    /**
     * Same as setClose() but skips the layout passed in, compared with equals.
     */
    public void setClose(SwipeRevealLayout swipeRevealLayout){
        for (int i = 0; i < swipeLayouts.size(); i++) {
            if(!swipeLayouts.get(i).equals(swipeRevealLayout)){
                if(swipeLayouts.get(i).isOpened()){
                    swipeLayouts.get(i).close(true);
                }
            }
        }
    }

    /**
     * One listener per row. opened stays true from the first slide until onClosed, so the other
     * rows are closed once per opening gesture, not on every slide frame.
     */
    class SwipeStateListener extends SwipeRevealLayout.SimpleSwipeListener{

        private volatile boolean opened = false;
        // slide callback: closes the other layouts once this one starts moving
        @Override
        public void onSlide(SwipeRevealLayout view, float slideOffset) {
            // The shared lock keeps two rows that slide at the same moment from running their
            // close passes at once.
            synchronized (lock){
                if(slideOffset>0&&!opened){
                    setClose(view);
                }
                opened = true;
            }
        }

        // opened callback
        @Override
        public void onOpened(SwipeRevealLayout view) {
            opened = true;
        }

        // closed callback
        @Override
        public void onClosed(SwipeRevealLayout view) {
            opened = false;
        }
    }
}
