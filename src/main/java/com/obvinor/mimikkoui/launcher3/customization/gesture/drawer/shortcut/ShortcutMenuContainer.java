/*
 * Shows a full-screen shortcut menu overlay with three modes. In normal mode a tap launches an
 * item. A long press enters edit mode, where items shake and can be dragged or removed. Tapping an
 * item while editing enters replace mode, which slides up a pool of candidate items. animateShow
 * and animateHide run the show/hide animator in mAnimator, and the pool slide runs in
 * transitionAnimator; while either runs, or while isLocked is set, isBusy makes every input
 * handler return early. The menu adapter's list is shared by reference with the grid's span lookup
 * and the drag callback, and both read or mutate it in place.
 */
package com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.shortcut;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.launcher3.R;


import com.obvinor.mimikkoui.launcher3.customization.gesture.drawer.menubase.MenuActionHelper;

import def.BaseView;
import def.BlurUtils;
import def.DebugLog;
import def.DisplayUtils;
import def.Router;
import def.ScreenUtils;
import def.ScreenshotUtils;
import def.TintUtils;
import def.ToastUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortcutMenuContainer extends RelativeLayout implements BaseView {

    /**
     * Modes are compared by equality in doExit2, openSettings and onBackPressed to decide what a
     * tap outside or a back press undoes.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_EDIT = 2;
    private static final int MODE_REPLACE = 3;

    private static final long SHOW_HIDE_DURATION_MS = 500;
    private static final long ANIMATION_DELAY_MS = 500;
    /**
     * Divided by 2 in integer math in initData, so the menu spacing is 5 dp, not 5.5.
     */
    private final static int MENU_PADDING_DP = 11;
    private static final int POOL_SPACING_DP = 10;

    /**
     * Starts in normal mode; only enterEditMode, exitEditMode and the two-argument bindAppIcon
     * change it.
     */
    @ShortcutMenuMarker
    private int mMode = MODE_NORMAL;

    private static final String TAG = "ShortcutMenuContainer";
    /**
     * Guards start and stop of the shake, so repeated posted calls don't restart or double-clear
     * the animations.
     */
    private boolean isShaking = false;
    private boolean isLaidOut = false;

    /**
     * Scratch list shared by onMove, which uses it to roll back a drag over the cell limit, and
     * onPoolItemClick, which uses it to test a candidate menu before changing anything.
     */
    private List<ShortcutMenuItem> itemsBackup = new ArrayList<>();

    /**
     * In preview the container stays visible after construction, has no mask, never shows the
     * normal-mode tip and updates items without item animations.
     */
    private boolean isPreview;
    /**
     * One of the three conditions read by isBusy.
     */
    private boolean isLocked = false;

    /**
     * Show or hide animator; while it runs, animateShow and animateHide refuse to start another.
     */
    private Animator mAnimator;

    /**
     * Read once in the constructor and used only to crop the wallpaper behind the pool.
     */
    private int screenWidth, screenHeight;
    View maskView;
    ImageView settingsView;
    RecyclerView menuRecyclerView;
    RecyclerView poolRecyclerView;
    ImageView appIconView;
    TextView normalModeTipView;
    ImageView deleteTipView;
    View poolLayout;
    View editModeTipLayout;
    View poolParentLayout;
    ShortcutMenuManager menuManager;
    ShortcutMenuConfig menuConfig = ShortcutMenuConfig.getInstance();
    ShortcutMenuListAdapter menuAdapter;
    ShortcutMenuPoolAdapter poolAdapter;

    /**
     * selectedItem is the item shown in the large icon during replace, and is what gets written
     * back into the menu; replacedItem stays the menu item first tapped, and its index decides
     * where a pool pick would go.
     */
    private ShortcutMenuItem selectedItem, replacedItem;
    /**
     * Menu index that cancelReplace restores selectedItem into.
     */
    private int selectedPosition;
    /**
     * Pool slide animator, kept apart from mAnimator so both can gate input through isBusy.
     */
    private Animator transitionAnimator;

    /**
     * Optional; without a manager, tapping outside in normal mode does nothing.
     */
    public void setShortcutMenuManager(ShortcutMenuManager menuManager) {
        this.menuManager = menuManager;
    }

    /**
     * Source-only IntDef so lint flags any int other than the three modes assigned to mMode.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_NORMAL, MODE_EDIT, MODE_REPLACE})
    public @interface ShortcutMenuMarker {
    }

    /**
     * Views must exist before initData binds adapters to them, and the adapters must exist before
     * initListeners attaches to them. The view starts INVISIBLE so it is measured but not seen.
     */
    public ShortcutMenuContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Point point = ScreenUtils.getScreenSize(getContext());
        screenWidth = point.x;
        screenHeight = point.y;
        initViews();
        initData();
        initListeners();
        setVisibility(INVISIBLE);
        setFitsSystemWindows(true);

        // Posted so that a setIsPreview call made right after construction is seen before the
        // decision to go GONE.
        post(this::hideIfNotPreview);
    }

    public ShortcutMenuContainer(Context context) {
        this(context, null);
    }

    public ShortcutMenuContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void hideIfNotPreview() {
        if (!isPreview) {
            setVisibility(GONE);
        }
    }

    /**
     * The tip is refreshed because updateNormalTip hides it in preview. Dropping the item animator
     * makes adapter changes apply without animation.
     */
    public void setIsPreview(boolean isPreview) {
        this.isPreview = isPreview;
        updateNormalTip();
        if (this.isPreview) {
            maskView.setVisibility(GONE);

            menuRecyclerView.setItemAnimator(null);
        }
    }

    /**
     * Drag-only touch callback. It reorders the adapter's live list while the finger moves and
     * persists the order once, when the drag ends.
     */
    class ItemMoveCallback extends ItemTouchHelper.Callback {

        ShortcutMenuListAdapter menuAdapter;

        /**
         * Set by each accepted move and cleared on release, so the order is saved once per drag
         * rather than once per step.
         */
        boolean dataChanged;
        /**
         * Rate-limits the over-limit toast to one per 5000 ms of uptime.
         */
        long lastToastTime;

        public ItemMoveCallback(ShortcutMenuListAdapter menuAdapter) {
            this.menuAdapter = menuAdapter;
        }

        /**
         * Only removable items can be picked up, in any of four directions. The swipe flags are
         * always 0, so swiping is off. A null item, such as from a stale position, cannot move.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = 0;

            ShortcutMenuItem item = menuAdapter.getItemAt(viewHolder.getAdapterPosition());
            if (item == null)
                return dragFlags;
            if (item.isRemovable()) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }

            return makeMovementFlags(dragFlags, 0);
        }

        /**
         * The dragged item bubbles through adjacent swaps, so the items between shift by one. For
         * example, moving from 1 to 3 swaps (1,2) then (2,3), and the old items at 2 and 3 end up
         * at 1 and 2. A fixed item at either end blocks the move.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            final int from = source.getAdapterPosition();
            final int to = target.getAdapterPosition();

            ShortcutMenuItem fromItem = menuAdapter.getItemAt(from);
            ShortcutMenuItem toItem = menuAdapter.getItemAt(to);
            if (fromItem == null || toItem == null)
                return false;
            if (fromItem.isFixed() || toItem.isFixed())
                return false;

            // The snapshot is taken before swapping so an over-limit result can be restored whole.
            itemsBackup.clear();
            itemsBackup.addAll(menuAdapter.getData());

            if (from < to) {
                for (int i = from; i < to; i++) {
                    final List<ShortcutMenuItem> items = menuAdapter.getData();
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    final List<ShortcutMenuItem> items = menuAdapter.getData();
                    Collections.swap(items, i, i - 1);
                }
            }

            // Undo the move when the menu would take more than 16 cells
            int count = ShortcutMenuConfig.getMenuCount(menuAdapter.getData());
            // The list is restored before notifyItemMoved is sent, so the grid was never told of
            // the swap and still matches the data.
            if (count > 16) {
                DebugLog.debug(TAG, "onMove: checkCountValid=false");
                menuAdapter.getData().clear();
                menuAdapter.getData().addAll(itemsBackup);

                long now = SystemClock.uptimeMillis();
                // For example, a second denied drag 3 s after the first shows no toast.
                if (now - lastToastTime > 5000) {
                    lastToastTime = SystemClock.uptimeMillis();
                    ToastUtils.showShort(recyclerView.getContext(), R.string.shortcut_menu_no_replace);
                }
                return false;
            }
            // A full menu has no trailing add item, any other menu keeps one
            final List<ShortcutMenuItem> items = menuAdapter.getData();
            final int lastPosition = items.size() - 1;
            final ShortcutMenuItem lastItem = items.get(lastPosition);
            // At exactly 16 cells a fixed last item is dropped. Below 16, a new add item is
            // appended at lastPosition + 1 if the last item is not fixed.
            if (count == 16) {
                if (lastItem.isFixed()) {
                    items.remove(lastPosition);
                    menuAdapter.notifyItemRemoved(lastPosition);
                }
            } else {
                if (!lastItem.isFixed()) {
                    items.add(ShortcutMenuConfig.getInstance().createAddItem(getContext()));
                    menuAdapter.notifyItemInserted(lastPosition + 1);
                }
            }
            menuAdapter.notifyItemMoved(from, to);

            dataChanged = true;
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return menuAdapter != null && menuAdapter.isEditing();
        }

        /**
         * Never reached, because getMovementFlags passes no swipe flags.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            DebugLog.debug(TAG, "onSelectedChanged: actionState=" + actionState + ", mDataChanged=" + dataChanged);
            // Persists the order only on release, and only if some move was accepted during that
            // drag.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                if (dataChanged) {
                    menuAdapter.saveOrder();
                    dataChanged = false;
                }
            }
        }
    }

    @Override
    public void initViews() {
        // Lets the shaking and animating children draw outside their parents' bounds.
        setClipToPadding(false);
        setClipChildren(false);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_launcher_shortcut_menu, this);
        maskView = findViewById(R.id.mask_view);
        settingsView = findViewById(R.id.iv_shortcut_settings);
        menuRecyclerView = findViewById(R.id.rlv_shortcut_menu);
        poolRecyclerView = findViewById(R.id.rlv_shortcut_menu_pool);

        appIconView = findViewById(R.id.iv_shortcut_app_icon);

        normalModeTipView = findViewById(R.id.tv_shortcut_normal_mode_tip);
        deleteTipView = findViewById(R.id.iv_shortcut_del_tip);

        poolLayout = findViewById(R.id.layout_shortcut_menu_pool);
        editModeTipLayout = findViewById(R.id.layout_shortcut_edit_mode_tip);
        poolParentLayout = findViewById(R.id.layout_shortcut_menu_pool_parent);
    }

    /**
     * Both grids use four columns with per-item spans. Each layout manager captures the list
     * getData returns at that moment, so the spans stay right only while the adapter keeps that
     * same list object. The final exitEditMode sets normal mode and the first icon, tip and shake
     * state.
     */
    @Override
    public void initData() {
        menuRecyclerView.setHasFixedSize(true);
        menuAdapter = new ShortcutMenuListAdapter();
        menuRecyclerView.setLayoutManager(createLayoutManager(menuAdapter.getData(), false));
        menuRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(getContext(), MENU_PADDING_DP / 2)));
        menuAdapter.setItems(menuConfig.loadItems(getContext()));
        menuRecyclerView.setAdapter(menuAdapter);

        // Attaches the drag callback; it shares this menuAdapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(menuAdapter));
        itemTouchHelper.attachToRecyclerView(menuRecyclerView);

        poolRecyclerView.setHasFixedSize(true);
        poolAdapter = new ShortcutMenuPoolAdapter();
        poolRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(getContext(), POOL_SPACING_DP)));
        poolRecyclerView.setAdapter(poolAdapter);
        poolRecyclerView.setLayoutManager(createLayoutManager(poolAdapter.getData(), true));
        // The pool stays hidden until replace mode slides it in.
        poolParentLayout.setVisibility(GONE);

        exitEditMode();
    }

    /**
     * Tapping the container outside the grids steps back one mode, as doExit2 does.
     */
    private void onContainerClick(View view) {
        doExit2();
    }

    @Override
    public void initListeners() {
        setOnClickListener(this::onContainerClick);
        settingsView.setOnClickListener(this::onSettingsClick);
        deleteTipView.setOnClickListener(this::onDeleteTipClick);

        menuAdapter.setOnItemClickListener(this::onItemClick);
        menuAdapter.setOnItemLongClickListener(this::onItemLongClick);
        menuAdapter.setOnItemRemoveListener(this::onItemRemoveClick);

        poolAdapter.setOnItemClickListener(this::onPoolItemClick);
    }

    private void onSettingsClick(View view) {
        openSettings();
    }

    private void onDeleteTipClick(View view) {
        dismissEditTip();
    }

    /**
     * In normal mode this launches the item from its path, package, class and label. While editing
     * it switches to replace for that item. Because replace leaves the adapter in editing state,
     * tapping another menu item during replace re-targets the replace.
     */
    private void onItemClick(ShortcutMenuListAdapter adapter, View view, int position) {
        if (isBusy() || !isEnabled()) return;

        ShortcutMenuItem clickedItem = adapter.getItemAt(position);
        if (clickedItem == null)
            return;
        if (!adapter.isEditing()) {
            MenuActionHelper.launch(getContext(), view, clickedItem.getPath(), clickedItem.getPackageName(),
                    clickedItem.getClassName(), clickedItem.getLabel());
        } else {
            bindAppIcon(clickedItem, position);
        }
    }

    /**
     * Only enters edit mode from normal mode; a long press while editing is left to the drag
     * helper.
     */
    private void onItemLongClick(ShortcutMenuListAdapter adapter, View view, int position) {
        if (isBusy() || !isEnabled()) return;

        ShortcutMenuItem clickItem = adapter.getItemAt(position);
        if (clickItem == null)
            return;

        if (!adapter.isEditing()) {
            enterEditMode();
        }
    }

    /**
     * Removal is refused while the list holds 2 or fewer entries. For example, a list of 3 drops
     * to 2, and the next attempt shows the minimum-items toast.
     */
    private void onItemRemoveClick(ShortcutMenuListAdapter adapter, View view, int position) {
        if (isBusy() || !isEnabled()) return;

        if (!adapter.isEditing())
            return;

        if (adapter.getData().size() <= 2) {
            ToastUtils.showShort(getContext(), R.string.shortcut_menu_min_item);
        } else {
            ShortcutMenuItem removeItem = adapter.getItemAt(position);
            if (removeItem == null)
                return;
            adapter.remove(position);
        }
    }

    /**
     * The candidate menu is built in itemsBackup with the pool pick at replacedItem's index and
     * checked by isValidMenu. The menu list itself is not changed here; the pick reaches the menu
     * only when cancelReplace restores selectedItem. For example, if A was tapped at index 3 and
     * the pool is [B,C], picking B gives pool [A,C] and shows B; then picking C gives pool [A,B].
     */
    private void onPoolItemClick(ShortcutMenuPoolAdapter adapter, View view, int position) {
        if (isBusy())
            return;

        final List<ShortcutMenuItem> items = adapter.getData();

        final ShortcutMenuItem newItem = adapter.getItem(position);
        if (newItem == null)
            return;

        final int replacePosition = menuAdapter.getData().indexOf(replacedItem);
        if (replacePosition < 0)
            return;

        itemsBackup.clear();
        itemsBackup.addAll(menuAdapter.getData());
        itemsBackup.remove(replacedItem);
        itemsBackup.add(replacePosition, newItem);

        if (!ShortcutMenuConfig.isValidMenu(itemsBackup)) {
            showToast(getContext().getString(R.string.shortcut_menu_no_replace));
            return;
        }

        items.remove(newItem);

        // A non-removable current selection is not returned to the pool, so its slot closes
        // instead.
        if (selectedItem == null || !selectedItem.isRemovable()) {
            adapter.notifyItemRemoved(position);
        } else {
            items.add(position, selectedItem);
            adapter.notifyItemChanged(position);
        }
        selectedItem = newItem;
        bindAppIcon(selectedItem);
    }

    @Override
    public void showToast(String content) {
        ToastUtils.show(getContext(), content);
    }

    /**
     * In preview only the existing cells are rebound; otherwise the whole data set is refreshed.
     */
    public void setIsShowAppLabel(boolean isChecked) {
        menuAdapter.setIsShowAppLabel(isChecked);
        if (isPreview) {
            menuAdapter.notifyItemRangeChanged(0, menuAdapter.getItemCount());
        } else {
            menuAdapter.notifyDataSetChanged();
        }
    }

    public boolean hasShortcuts() {
        return menuAdapter.hasShortcuts();
    }

    public boolean isNormalMode() {
        return mMode == MODE_NORMAL;
    }

    /**
     * Marks the edit tip as shown on the first entry, so updateNormalTip stops offering the
     * normal-mode hint. The shake is posted to run after the current pass, and only children
     * attached at that moment shake.
     */
    private void enterEditMode() {
        mMode = MODE_EDIT;
        menuAdapter.setEditting(true);
        if (!menuConfig.isEditTipShown(getContext())) {
            menuConfig.markEditTipShown(getContext());
        }
        updateSettingsIcon();
        updateNormalTip();
        updateEditTip();
        post(this::startShakeAnimation);
    }

    /**
     * Returns to normal mode and clears the edit tip, settings icon and shake to match.
     */
    private void exitEditMode() {
        mMode = MODE_NORMAL;
        menuAdapter.setEditting(false);
        updateSettingsIcon();
        updateNormalTip();
        updateEditTip();
        post(this::stopShakeAnimation);
    }

    /**
     * Enters replace mode for the tapped item. The pool is filled from the current menu. Both
     * selectedItem and replacedItem point at the tapped item, and its position is kept for
     * restoring. The edit tip hides because the mode is no longer edit.
     */
    private void bindAppIcon(ShortcutMenuItem clickItem, final int mPositionField) {
        mMode = MODE_REPLACE;
        final List<ShortcutMenuItem> replaceList = menuConfig.buildReplaceList(
                getContext(), menuAdapter.getData());
        selectedItem = clickItem;
        replacedItem = selectedItem;
        selectedPosition = mPositionField;

        poolAdapter.replaceData(replaceList);
        bindAppIcon(selectedItem);
        updateSettingsIcon();
        updateNormalTip();
        showPoolAnimation();
        updateEditTip();
        post(this::stopShakeAnimation);
    }

    /**
     * Writes the current selection, the tapped item or the last pool pick, back at
     * selectedPosition. The pool hide animation then re-enters edit mode when it finishes.
     */
    private void cancelReplace() {
        if (selectedItem != null) {
            menuAdapter.restoreItem(selectedPosition, selectedItem);
            selectedItem = null;
        }
        hidePoolAnimation();
    }

    /**
     * Steps back one mode: replace goes to edit through the pool hide, and edit goes to normal. In
     * normal mode it selects the manager's first menu id, which needs at least one id to be
     * listed.
     */
    private void doExit2() {

        DebugLog.debug(TAG, "doExit()");
        if (isBusy())
            return;
        if (mMode == MODE_NORMAL) {
            if (menuManager != null) {
                menuManager.selectMenu(menuManager.getMenuIds().get(0));
            }
        } else if (mMode == MODE_EDIT) {
            exitEditMode();
        } else if (mMode == MODE_REPLACE) {
            cancelReplace();
        }
    }

    /**
     * One-time dismissal; once the delete-tip flag is stored, updateEditTip never shows the tip
     * again.
     */
    private void dismissEditTip() {
        if (isBusy())
            return;
        if (!menuConfig.isDeleteTipShown(getContext())) {
            if (editModeTipLayout.getVisibility() != GONE) {
                editModeTipLayout.setVisibility(GONE);
            }
            menuConfig.markDeleteTipShown(getContext());
        }
    }

    /**
     * The same button opens the quick menu settings route in edit mode and cancels replace in
     * replace mode, matching the icon set by updateSettingsIcon.
     */
    private void openSettings() {
        if (isBusy())
            return;
        if (mMode == MODE_EDIT) {
            Router.getInstance().build("/launcher_settings/quick_menu_setting").navigate(getContext());
        } else if (mMode == MODE_REPLACE) {
            cancelReplace();
        }
    }

    /**
     * The blur is posted on poolLayout so it is computed after the layout has a screen position.
     * The returned animator is kept so isTransitionRunning can gate input.
     */
    private void showPoolAnimation() {
        if (isTransitionRunning())
            return;
        transitionAnimator = null;
        poolLayout.post(this::updatePoolBackground);
        transitionAnimator = ShortcutMenuAnimator.createPoolAnimator(true,
                menuRecyclerView, editModeTipLayout, poolParentLayout, null);
    }

    private void updatePoolBackground() {
        poolLayout.setBackground(getBlurBackground());
    }


    /**
     * Skipped while a pool transition runs. The end callback re-enters edit mode, so replace
     * always returns to edit.
     */
    private void hidePoolAnimation() {
        if (isTransitionRunning())
            return;
        transitionAnimator = null;
        transitionAnimator = ShortcutMenuAnimator.createPoolAnimator(false,
                menuRecyclerView, editModeTipLayout, poolParentLayout, new Runnable() {
                    @Override
                    public void run() {
                        enterEditMode();
                    }
                });
    }

    private boolean isTransitionRunning() {
        return transitionAnimator != null && transitionAnimator.isRunning();
    }

    /**
     * Every input handler checks this, so mode changes never overlap a show, hide or pool
     * animation.
     */
    private boolean isBusy() {
        return isLocked || isAnimating() || isTransitionRunning();
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in normal mode. Replace mode uses the
     * delete drawable and edit mode the settings drawable.
     */
    private void updateSettingsIcon() {
        if (isNormalMode()) {
            settingsView.setVisibility(INVISIBLE);
            return;
        }
        if (settingsView.getVisibility() != VISIBLE) {
            settingsView.setVisibility(VISIBLE);
        }
        settingsView.setImageResource(
                mMode == MODE_REPLACE ? R.drawable.ic_delete_no_bg : R.drawable.ic_setting_white_20dp);
    }

    /**
     * The hint appears only in normal, non-preview mode before edit mode has ever been entered.
     * Otherwise its visibility is left as it was.
     */
    private void updateNormalTip() {
        if  (!isNormalMode() || isPreview) {
            normalModeTipView.setVisibility(GONE);
        } else {
            if (!menuConfig.isEditTipShown(getContext())) {
                normalModeTipView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Outside edit mode the tip is hidden and its shake cleared. In edit mode it shows and shakes
     * until the delete tip has been dismissed.
     */
    private void updateEditTip() {
        if (mMode != MODE_EDIT) {
            if (editModeTipLayout.getVisibility() != GONE) {
                editModeTipLayout.setVisibility(GONE);
            }
            editModeTipLayout.clearAnimation();
            return;
        }

        if (!menuConfig.isDeleteTipShown(getContext())) {
            if (editModeTipLayout.getVisibility() != VISIBLE) {
                editModeTipLayout.setVisibility(VISIBLE);
            }
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shortcut_menu_shake);
            editModeTipLayout.startAnimation(shake);
        }
    }

    /**
     * Loads a separate shake animation for each attached child of the menu grid.
     */
    private void startShakeAnimation() {
        if (isShaking)
            return;

        isShaking = true;
        int childCount = menuRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (menuRecyclerView.getChildAt(i) != null) {
                menuRecyclerView.getChildAt(i).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shortcut_menu_shake));

            }
        }

    }

    private void stopShakeAnimation() {
        if (!isShaking)
            return;

        isShaking = false;
        int childCount = menuRecyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (menuRecyclerView.getChildAt(i) != null) {
                menuRecyclerView.getChildAt(i).clearAnimation();
            }
        }
    }

    /**
     * Items padded at the top get 10 dp on three sides and 21 dp on top. Special or fixed items
     * get 10 dp all round. Any other item keeps the view's current padding.
     */
    private void bindAppIcon(final ShortcutMenuItem selectedItem) {
        appIconView.setImageResource(selectedItem.getIconResId());
        TintUtils.applyTint(appIconView, selectedItem.getTintColor());

        final int pw = DisplayUtils.dip2px(getContext(), 10);
        final int ph = DisplayUtils.dip2px(getContext(), 10 + 11);
        if (selectedItem.isPaddedTop()) {
            appIconView.setPadding(pw, ph, pw, pw);
        } else if (selectedItem.isSpecial() || selectedItem.isFixed()) {
            appIconView.setPadding(pw, pw, pw, pw);
        }
    }

    /**
     * Crops the wallpaper from poolLayout's on-screen corner to the bottom-right of the screen,
     * blurs it and draws two color layers over it. A plain color is used when there is no
     * wallpaper bitmap or the pool lies off-screen. For example, on a 1080x1920 screen with the
     * pool at (0,1200), the crop is 1080x720.
     */
    private Drawable getBlurBackground() {
        Drawable wallpaper = ScreenshotUtils.getWallpaper(getContext());
        Bitmap src = ScreenshotUtils.toBitmap(wallpaper);
        if (src == null) {
            return new ColorDrawable(getResources().getColor(R.color.contentBackgroundCustom));
        }

        int[] position = new int[2];
        poolLayout.getLocationOnScreen(position);
        final int x = position[0];
        final int y = position[1];
        final int w = screenWidth - x;
        final int h = screenHeight - y;

        if (x < 0 || y < 0 || w <= 0 || h <= 0) {
            return new ColorDrawable(getResources().getColor(R.color.contentBackgroundCustom));
        }

        final int radius = 10;
        final float scaleFactor = 0.125f;

        // The wallpaper is brought to the screen size so that poolLayout's screen coordinates
        // index the matching pixels.
        Bitmap source = src.getWidth() == screenWidth && src.getWidth() == screenHeight ? src
                : Bitmap.createScaledBitmap(src, screenWidth, screenHeight, true);
        Bitmap tmpBmp = Bitmap.createBitmap(source, x, y, w, h);

        tmpBmp = BlurUtils.blur(getContext(), tmpBmp, radius, scaleFactor);
        final int tw = tmpBmp.getWidth();
        final int th = tmpBmp.getHeight();
        // The blurred pixels are copied into a fresh ARGB_8888 bitmap, and two full-size
        // rectangles are painted over it: the dark aero color first, then the content background
        // color.
        Bitmap blurBmp = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurBmp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(tmpBmp, 0, 0, null);
        paint.setColor(getResources().getColor(R.color.backgroundAeroDark));
        canvas.drawRect(0, 0, blurBmp.getWidth(), blurBmp.getHeight(), paint);
        paint.setColor(getResources().getColor(R.color.contentBackgroundCustom));
        canvas.drawRect(0, 0, blurBmp.getWidth(), blurBmp.getHeight(), paint);
        return new BitmapDrawable(getResources(), blurBmp);
    }

    /**
     * Four-column grid. A cell's span comes from its item, and an out-of-range position or null
     * item spans 1. Vertical scrolling is allowed only when scrollable is true, which is the pool.
     * The list is captured by reference.
     */
    private RecyclerView.LayoutManager createLayoutManager(final List<ShortcutMenuItem> items, final boolean scrollable) {
        final GridLayoutManager lm = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return scrollable && super.canScrollVertically();
            }
        };
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (position < 0 || position >= items.size()) {
                    return 1;
                }
                ShortcutMenuItem item = items.get(position);
                if (item == null) {
                    return 1;
                }
                return item.getSpan();
            }
        });
        return lm;
    }

    /**
     * Consumes back while busy or in edit or replace mode. It returns false only in normal mode,
     * so the caller can handle back itself.
     */
    public boolean onBackPressed() {
        if (isBusy())
            return true;
        if (mMode == MODE_EDIT) {
            exitEditMode();
            return true;
        } else if (mMode == MODE_REPLACE) {
            cancelReplace();
            return true;
        }
        return false;
    }

    @Override
    public void onFinish() {
        return;
    }

    /**
     * Refuses while an animation runs. The tip is hidden and the mask set to alpha 0 before the
     * first frame. The animator is posted so it starts after the now visible view is laid out.
     */
    public boolean animateShow(int location) {
        if (isAnimating()) {
            return false;
        }
        cancelAnimation();
        setVisibility(VISIBLE);
        normalModeTipView.setVisibility(GONE);
        maskView.setAlpha(0f);
        post(() -> startShowAnimation(location));
        return true;
    }

    private void startShowAnimation(int location) {
        mAnimator = ShortcutMenuAnimator.createShowAnimator(location, true, maskView,
                menuRecyclerView, () -> onShowEnd());
        mAnimator.start();
    }

    /**
     * Every completed show resets to normal mode. If the config asks for the bangumi item, that
     * item's cell is rebound when it is in the menu.
     */
    private void onShowEnd() {
        DebugLog.debug(TAG, "animateShow end: ");
        exitEditMode();

        if (ShortcutMenuConfig.getInstance().shouldShowBangumi(getContext())) {
            DebugLog.debug(TAG, "animateShow: checkBangumiCover = true");
            ShortcutMenuItem item = ShortcutMenuConfig.getInstance().getBangumiItem(getContext());
            if (item != null) {
                int i = menuAdapter.getData().indexOf(item);
                if (i != -1) {
                    menuAdapter.notifyItemChanged(i);
                }
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        isLaidOut = true;
    }

    /**
     * Uses the same animator factory as showing, with false, and goes GONE when it ends.
     */
    public boolean animateHide(int location) {
        if (isAnimating()) {
            return false;
        }
        cancelAnimation();
        mAnimator = ShortcutMenuAnimator.createShowAnimator(location, false, maskView,
                menuRecyclerView, () -> onHideEnd());
        mAnimator.start();
        return true;
    }

    private void onHideEnd() {
        setVisibility(GONE);
    }

    /**
     * Cancels a running animator and always drops the reference, so isAnimating reports false
     * afterwards.
     */
    private void cancelAnimation() {
        if (mAnimator != null && mAnimator.isRunning()) {
            DebugLog.debug(TAG, "cancelAnimation: ");
            mAnimator.cancel();
        }
        mAnimator = null;
    }

    private boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    /**
     * Gives every edge half the spacing, so neighbours sit one full spacing apart. For example, 30
     * px of spacing gives 15 px per edge. It has no effect on non-grid layouts.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
                return;
            }
            final int halfSpace = spacing / 2;
            outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
        }
    }

}
