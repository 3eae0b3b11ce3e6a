/*
 * Hosts the quick menu list, a side pool list for swapping menu entries, a mask and a settings
 * button. Construction inflates the layout and loads the menu and pool data. It leaves the
 * container hidden and out of edit mode. Long-pressing an item enters edit mode and slides the
 * pool in, aligned with the pressed row. Each time the pool settles on a row, that pool entry
 * replaces the pressed item. Back or refresh leaves edit mode. show and hide run QuickMenuAnimator
 * and are ignored while an animation is running. The settings button appears when a list item
 * swipes open and hides once none stay open.
 */
package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.quickmenu;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.launcher3.R;
import com.daimajia.swipe.util.Attributes;

import def.DebugLog;
import def.PageCallback;
import def.Router;

import java.util.List;

public class QuickMenuContainer extends RelativeLayout implements QuickMenuPoolView.PositionListener,
        QuickMenuAdapter.ItemStateListener, QuickMenuAdapter.LongPressListener, PageCallback {

    private static final String TAG = "QuickMenuContainer";
    private RecyclerView menuList;
    private QuickMenuPoolView poolView;
    private QuickMenuAdapter menuAdapter;
    private QuickMenuPoolAdapter poolAdapter;
    private QuickMenuManager menuManager;

    private View maskView;
    private Animator mAnimator;

    private ImageView settingsButton;

    /** Long press mode */
    private boolean editing = false;
    /** Temp storage of long pressed item */
    private int pendingIndex = 0;
    /** Location of long pressed item */
    private int[] screenLocation = new int[2];

    /**
     * Run at the end of the pool's slide-in and slide-out animations; either may be null.
     */
    private Runnable openedRunnable;
    private Runnable closedRunnable;

    public QuickMenuContainer(Context context) {
        super(context);
        init();
    }

    public QuickMenuContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuickMenuContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Views must be inflated first, since initAdapters attaches adapters to menuList and poolView
     * and then hides the pool.
     */
    private void init() {
        initViews();
        initAdapters();
        initClickListeners();
    }

    public void setQuickMenuManager(QuickMenuManager manager) {
        menuManager = manager;
    }

    public void setQuickPoolOpenedRunnable(Runnable onOpenedRunnable) {
        openedRunnable = onOpenedRunnable;
    }

    public void setQuickPoolClosedRunnable(Runnable onClosedRunnable) {
        closedRunnable = onClosedRunnable;
    }

    @Override
    public void initViews() {
        // Lets children draw outside this view's bounds.
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_launcher_quick_menu, this);
        menuList = (RecyclerView) findViewById(R.id.quick_menu_container_list);
        // Both lists use a LinearLayoutManager, which QuickMenuPoolView casts its layout manager
        // to.
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        poolView = (QuickMenuPoolView) findViewById(R.id.quick_menu_container_pool);
        poolView.setLayoutManager(new LinearLayoutManager(getContext()));
        maskView = findViewById(R.id.quick_menu_container_mask);
        settingsButton = (ImageView) findViewById(R.id.iv_settings);
        settingsButton.setOnClickListener(this::openSettings);
    }

    private void openSettings(View view) {
        Router.getInstance()
                .build("/launcher_settings/quick_menu_setting")
                .navigate(getContext());
    }

    @Override
    public void initAdapters() {
        menuAdapter = new QuickMenuAdapter(getContext());
        menuAdapter.setItemListener(this);
        menuAdapter.setMode(Attributes.Mode.Single);
        menuAdapter.setLongPressListener(this);
        poolAdapter = new QuickMenuPoolAdapter(getContext());
        // A zero change duration makes item updates, such as replaceItem while editing, show at
        // once without the default cross-fade.
        menuList.getItemAnimator().setChangeDuration(0);
        menuList.setAdapter(menuAdapter);
        poolView.setAdapter(poolAdapter);
        poolView.setListener(this);
        // The pool is built from the loaded menu data and rebuilt the same way on each long press.
        menuAdapter.setData(QuickMenuDataProvider.getInstance()
                .loadMenuItems(getContext()));
        poolAdapter.setData(QuickMenuDataProvider.getInstance()
                .buildPool(getContext(), menuAdapter.getData()));
        setVisibility(View.GONE);
        setFitsSystemWindows(true);
        resetEditState();
    }

    /**
     * Preview mode hides the mask; leaving preview does not show it again.
     */
    public void setPreviewState(boolean isPreview) {
        menuAdapter.setPreviewState(isPreview);
        if (isPreview) {
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * A Boolean.TRUE tag marks the button as shown, so repeated calls do nothing and do not
     * restart the fade-in.
     */
    private void showSettingsButton(boolean animate) {
        if (settingsButton.getTag() == Boolean.TRUE)
            return;
        settingsButton.setTag(Boolean.TRUE);
        settingsButton.setVisibility(View.VISIBLE);
        if (animate) {
            settingsButton.setAlpha(0);
            settingsButton.animate()
                    .alpha(1);
        } else
            settingsButton.setAlpha(1f);

    }

    /**
     * The tag is cleared at once. An animated hide fades the alpha to 0 and sets GONE only when
     * the fade ends.
     */
    private void hideSettingsButton(boolean animate) {
        if (settingsButton.getTag() != Boolean.TRUE)
            return;
        settingsButton.setTag(Boolean.FALSE);
        if (animate) {
            settingsButton.animate()
                    .alpha(0)
                    .withEndAction(this::hideSettingsButtonNow);
        } else {
            settingsButton.setAlpha(0);
            settingsButton.setVisibility(View.GONE);
        }
    }

    private void hideSettingsButtonNow() {
        settingsButton.setVisibility(View.GONE);
    }

    @Override
    public void onItemOpened(ViewGroup child) {
        showSettingsButton(true);
    }

    /**
     * Hides the button only if no other item stays open. The selected list may still hold -1 or
     * the closing child's own index. A single such entry counts as nothing open: selected [2] with
     * the closing child at index 2 in menuList hides it, while [4] keeps it.
     */
    @Override
    public void onItemClosed(ViewGroup child) {
        List<Integer> selectedList = menuAdapter.getSelectedPositions();
        boolean hasOpenItem = !selectedList.isEmpty();
        if (selectedList.size() == 1) {
            int opened = selectedList.get(0);
            if (opened == -1 || opened == menuList.indexOfChild(child)) {
                hasOpenItem = false;
            }
        }
        DebugLog.d(TAG, "onItemClose: hasOpenItem=" + hasOpenItem);
        if (!hasOpenItem) {
            hideSettingsButton(true);
        }
    }

    public RecyclerView getQuickMenuRecyclerView() {
        return menuList;
    }

    public RecyclerView getQuickMenuPoolView() {
        return poolView;
    }

    @Override
    public void initClickListeners() {
        setOnClickListener(this::onContainerClick);
    }

    /**
     * Does nothing until setQuickMenuManager has supplied a manager.
     */
    private void onContainerClick(View view) {
        if (menuManager != null) {
            // open the first selected item
            menuManager.openItem(menuManager.getSelectedIds().get(0));
        }
    }

    public void setItemOperateCallback(QuickMenuAdapter.ItemOperateCallback operateCallback) {
        if (menuAdapter != null) {
            menuAdapter.setItemOperateCallback(operateCallback);
        }
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditting(boolean editting) {
        this.editing = editting;
    }

    @Override
    public void onItemLongPress(View view, MenuItemHolder holder) {
        // The press is ignored while show or hide is animating.
        if (isAnimating()) return;

        // This menu slot stays the target of every replacement until the next long press.
        pendingIndex = menuAdapter.getMenuPosition(holder);
        // Apply long pressed mode
        view.getLocationOnScreen(screenLocation);
        setEditting(true);
        menuAdapter.setEditMode(true);
        poolAdapter.setData(QuickMenuDataProvider.getInstance()
                .buildPool(getContext(), menuAdapter.getData()));

        // Display QuickMenuPool and scroll to the corresponding item
        int middleIndex = poolAdapter.getItemCount() / 2;
        // Round down to a multiple of the column count
        middleIndex -= middleIndex % poolAdapter.getColumns();
        int scrollTo = middleIndex + poolAdapter.getPosition(holder);
        // The pool starts one width to the right and fully transparent, then slides in and fades
        // up over 200 ms.
        poolView.setTranslationX(poolView.getMeasuredWidth());
        poolView.setAlpha(0f);
        poolView.setVisibility(VISIBLE);
        // The pressed row's screen Y becomes the pool's offset line. Example: with 25 pool items
        // and 5 columns, middleIndex goes 12 → 10; a holder position of 3 scrolls to 13, placed at
        // that Y.
        poolView.scrollToPositionWithOffset(scrollTo, screenLocation[1]);
        poolView.animate()
                .withLayer()
                .translationX(0)
                .alpha(1f)
                .setDuration(200)
                .withEndAction(this::runOpenCallback);
    }

    private void runOpenCallback() {
        if (openedRunnable != null) {
            openedRunnable.run();
        }
    }

    @Override
    public void onPositionSettled(int index) {
        // The pool's adapter position is mapped through toPoolIndex before it replaces the pending
        // slot. Each later settle while editing replaces that same slot again.
        menuAdapter.replaceItem(pendingIndex, poolAdapter.toPoolIndex(index));
    }

    /**
     * Leaves edit mode at once, without the slide-out animation or the close callback that
     * back-press runs.
     */
    public void refresh() {
        resetEditState();
    }

    private void resetEditState() {
        setEditting(false);
        menuAdapter.setEditMode(false);
        poolView.setVisibility(GONE);
        menuAdapter.closeAll();
    }

    /**
     * The mask starts transparent and the open animation is posted, so it starts on a later pass
     * of the UI loop after the visibility change.
     */
    public void show(int clickCount, Runnable animationEnd) {
        if (isAnimating()) return;

        cancelAnimation();
        setVisibility(View.VISIBLE);
        maskView.setAlpha(0);
        post(() -> startOpenAnimation(clickCount, animationEnd));
    }

    private void startOpenAnimation(int clickCount, Runnable animationEnd) {
        mAnimator = QuickMenuAnimator.createAnimator(clickCount, true, maskView, menuList, animationEnd);
        mAnimator.start();
    }

    /**
     * Fades out the settings button and closes swiped items before the reverse animation starts.
     * This method does not set the container's own visibility.
     */
    public void hide(int clickCount, Runnable animationEnd) {
        if (isAnimating()) return;

        cancelAnimation();
        hideSettingsButton(true);
        menuAdapter.closeAll();
        mAnimator = QuickMenuAnimator.createAnimator(clickCount, false, maskView, menuList, animationEnd);
        mAnimator.start();
    }

    private boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    /**
     * Also drops a finished animator so mAnimator is null before the next one is created.
     */
    private void cancelAnimation() {
        if (mAnimator != null && mAnimator.isRunning()) {
            DebugLog.d(TAG, "cancelAnimation: ");
            mAnimator.cancel();
        }
        mAnimator = null;
    }

    /**
     * The edit flags clear at once. The pool slides right and fades out over 200 ms, then is set
     * GONE and the close callback runs.
     */
    private void exitEditing() {
        setEditting(false);
        menuAdapter.setEditMode(false);
        poolView.animate()
                .withLayer()
                .translationX(poolView.getMeasuredWidth())
                .alpha(0f)
                .setDuration(200)
                .withEndAction(() -> {
                    hidePool();
                    runCloseCallback();
                });
        menuAdapter.closeAll();
    }

    private void hidePool() {
        poolView.setVisibility(GONE);
    }

    private void runCloseCallback() {
        if (closedRunnable != null) {
            closedRunnable.run();
        }
    }

    /**
     * Back is consumed only while editing; otherwise the caller handles it.
     */
    public boolean onBackPressed() {
        if (isEditing()) {
            exitEditing();
            return true;
        }
        return false;
    }

    /**
     * Interface hooks with no work to do in this container, like the two public no-ops below.
     */
    @Override
    public void setTitle(String title) {
    }

    @Override
    public void onFinish() {
    }

    public void onHide() {
    }

    public void onResume() {
    }

}
