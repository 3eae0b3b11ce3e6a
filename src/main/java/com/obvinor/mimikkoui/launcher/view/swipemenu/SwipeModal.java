/*
 * A launcher modal holding the swipe menu rows and a CycleWheelView used to edit them. init loads
 * the stored SwipeItem rows by rank, resolves each to a MenuItem, builds the rows and gives each
 * holder tap and long-press handlers. A tap launches the row's app; a long press enters edit mode
 * and opens the wheel on the items not already shown plus the one being edited. Each wheel
 * selection writes the chosen item into that row's SwipeItem and saves it. Back and background
 * clicks leave edit mode first, then close the modal.
 */
package com.obvinor.mimikkoui.launcher.view.swipemenu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.model.SwipeItem;
import com.obvinor.mimikkoui.common.utils.AppLauncher;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.launcher.view.LauncherModal;
import com.obvinor.mimikkoui.notify.NotifyHelper;

import java.util.ArrayList;
import java.util.List;

public class SwipeModal extends LauncherModal implements View.OnClickListener, AdapterView.OnItemClickListener{


    @Override
    public int layoutId() {
        return R.layout.modal_swipe_menu;
    }

    @BindView(R.id.available_view)
    CycleWheelView mAvailableView;
    @BindView(R.id.pull_view)
    PullSwipeMenuView mPullView;
    private List<SwipeItem> swipeItems;
    private List<MenuItem> allItems;
    private List<MenuItem> displayedItems = new ArrayList<>();
    private List<MenuItem> availableItems = new ArrayList<>();
    private WheelAdapter availableAdapter;
    /**
     * Posted by onClick with a 200 ms delay.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            handleBack();
        }
    };

    private Context mContext;
    /**
     * Its sign picks the entry animation in fadeIn: positive drops rows from above, bottom row
     * first; otherwise rows rise from below, top row first.
     */
    private int direction = 1;
    private boolean editMode = false;
    /**
     * Holder id of the row being edited; it indexes swipeItems and displayedItems, and it lets
     * that row's current item stay in the available list.
     */
    private int editingIndex;
    private List<SwipeItemHolder> mList = new ArrayList<>();

    public SwipeModal(Context context) {
        this(context, null);
    }

    public SwipeModal(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SwipeModal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The full item catalog is loaded once, at construction.
        allItems = SwipeMenuItemRepository.loadAll(context);
        setOnClickListener(this);
    }

    /**
     * Fades every row's label in or out together with the flag.
     */
    private void setEditMode(boolean enabled){
        editMode = enabled;
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).getItemView().setEditMode(enabled);
        }
    }

    private void setSpread(int id){
        mList.get(id).getItemView().setSpead(mContext);
    }

    /**
     * Each row starts transparent, offset by a quarter of the drag layer height, and animates back
     * over 300 ms with 40 ms staggering. For example, a height of 800 starts rows 200px above;
     * with six rows, row 0 waits (6-0-1)*40 = 200 ms and the last row starts at once.
     */
    @Override
    public void fadeIn() {
        super.fadeIn();
        if(direction>0){
            for (int i = 0; i < mPullView.getChildCount(); i++) {
                View child = mPullView.getChildAt(i);
                child.setAlpha(0f);
                child.setTranslationY(-launcher.getDragLayer().getMeasuredHeight()/4);
                child.animate().withLayer().alpha(1f).translationY(0)
                        .setDuration(300)
                        .setStartDelay((mPullView.getChildCount()-i-1)*40)
                        .start();
            }
        }else{
            for (int i = 0; i < mPullView.getChildCount(); i++) {
                View child = mPullView.getChildAt(i);
                child.setAlpha(0f);
                child.setTranslationY(launcher.getDragLayer().getMeasuredHeight()/4);
                child.animate().withLayer().alpha(1f).translationY(0)
                        .setDuration(300)
                        .setStartDelay((i)*40)
                        .start();
            }
        }
    }

    /**
     * Keeps a catalog item if no row shows it, or if the edited row shows it. For example,
     * displayed [A,B,C], editing index 1 and catalog [A,B,C,D] give [B,D].
     */
    public void buildAvailableItems() {
        availableItems.clear();
        for (MenuItem item : allItems) {
            if (!displayedItems.contains(item) || displayedItems.indexOf(item) == editingIndex) {
                availableItems.add(item);
            }
        }
    }

    /**
     * In edit mode, back hides the wheel (INVISIBLE keeps its layout space) and leaves edit mode
     * without closing the modal. Both branches close any open row.
     */
    @Override
    public void handleBack() {
        if (editMode) {
            mAvailableView.setVisibility(INVISIBLE);
            setEditMode(false);
        } else {
            super.handleBack();
        }
        mPullView.setClose();
    }

    /**
     * Returns without building rows when there are no stored SwipeItem rows. displayedItems is
     * filled in rank order, so index i matches swipeItems index i and holder id i.
     */
    public void init() {
        swipeItems = SwipeItem.listAll(SwipeItem.class,"rank");
        if (null == swipeItems || swipeItems.isEmpty()) {
            return;
        }
        for (SwipeItem swipeItem : swipeItems) {
            displayedItems.add(SwipeMenuItemRepository.find(mContext, swipeItem.getItemId()));
        }
        mPullView.removeAllViews();
        mList = mPullView.setupItems(displayedItems, swipeItems);
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setListener(new SwipeItemHolder.Listener() {
                @Override
                public void onLongPress(SwipeItemHolder holder) {
                    // Opening the wheel: the available list is rebuilt around editingIndex, then a
                    // new adapter is set before setCurrentAnchor, which reads its counts.
                    editingIndex = holder.getId();
                    setEditMode(true);
                    mPullView.setClose();
                    buildAvailableItems();
                    int top = holder.getItemView().getMeasuredHeight() / 2;
                    int selectedIndex = availableItems.indexOf(displayedItems.get(editingIndex));
                    availableAdapter = new WheelAdapter(mContext, availableItems);
                    mAvailableView.setAdapter(availableAdapter);
                    // y adds the row's offset inside mPullView to mPullView's own offset. Half the
                    // row height goes in as anchorHeight, so the wheel's notch at anchorTop plus
                    // anchorHeight points at the row's vertical centre.
                    int y = (int) (mPullView.getChildAt(editingIndex).getY()+mPullView.getY());
                    mAvailableView.setCurrentAnchor(selectedIndex, y , top);
                    mAvailableView.setVisibility(VISIBLE);
                }

                @Override
                public void onTap(SwipeItemHolder holder) {
                    // The MenuItem is looked up again by stored id, so a tap reflects edits saved
                    // after init. With no package name, nothing happens.
                    setSpread(holder.getId());
                    MenuItem menuItem = SwipeMenuItemRepository.find(mContext, swipeItems.get(holder.getId()).getItemId());
                    if(null!=menuItem.getAppInfo().getPackageName()){
                        // Notifications are enabled for the app only when servant_enable is true
                        // (default true) and neither seal flag is set.
                        if(PreferenceUtils.getBoolean("servant_enable",true)&&
                                !PreferenceUtils.getBoolean("servant_seal",false)&&
                                !PreferenceUtils.getBoolean("servant_seal_app",false)){
                            // An exact match of this comma-joined package list is treated as one
                            // entry, and notifications are enabled for the first package in it.
                            if("com.tencent.mobileqq,com.tencent.qqlite,com.tencent.qq.kddi,com.tencent.mobileqqi".equals(menuItem.getAppInfo().getPackageName())){
                                NotifyHelper.enableForApp(getContext(),"com.tencent.mobileqq",true);
                            }else {
                                NotifyHelper.enableForApp(getContext(),menuItem.getAppInfo().getPackageName(),true);
                            }
                        }
                        // Without a class name the app starts by package; otherwise an explicit
                        // component intent is built.
                        if(null==menuItem.getAppInfo().getClassName()){
                            AppLauncher.launchPackage(mContext,menuItem.getAppInfo().getPackageName(),menuItem.getAppInfo().getLabel());
                        }else{
                            ComponentName comp = new ComponentName(menuItem.getAppInfo().getPackageName(),menuItem.getAppInfo().getClassName());
                            Intent intent = new Intent();
                            intent.setComponent(comp);
                            AppLauncher.launchIntent(mContext,intent);
                        }
                    }
                }
            }, mList.get(i));
        }

    }

    /**
     * Background clicks cancel any pending hide and re-post it while visible, so rapid taps lead
     * to one handleBack 200 ms after the last tap.
     */
    @Override
    public void onClick(View v) {
        removeCallbacks(hideRunnable);
        if (visible) {
            postDelayed(hideRunnable, 200);
        }
    }

    /**
     * The wheel dims unselected items to 0.3.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAvailableView.setOnItemClickListener(this);
        mAvailableView.setAlphaGradual(0.3f);
        mAvailableView.setOnWheelItemSelectedListener(new CycleWheelView.OnWheelItemSelectedListener() {
            // Runs on every selection change while the wheel scrolls, not only when it settles. It
            // needs init to have filled swipeItems. The SwipeItem is updated and saved, and the
            // displayed entry is replaced by a fresh lookup so buildAvailableItems sees the new
            // item.
            @Override
            public void onWheelItemSelected(int currentPosition, final MenuItem currentItem) {
                SwipeItem swipeItem = swipeItems.get(editingIndex);
                swipeItem.setItem(currentItem);
                displayedItems.remove(editingIndex);
                displayedItems.add(editingIndex,SwipeMenuItemRepository.find(mContext, swipeItem.getItemId()));
                swipeItem.save();
            }
        });
    }

    /**
     * Tapping a wheel row scrolls it to the anchor; the selection callback then fires as the
     * scroll passes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAvailableView.setScrollSelection(position);
    }

    /**
     * Must be set before fadeIn to take effect.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }
}
