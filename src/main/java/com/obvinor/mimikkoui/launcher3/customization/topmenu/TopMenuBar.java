/*
 * A bar along the top of the workspace that by default shows help, system settings and a
 * set-as-home button. While a drag reported through the as.a and as.b callbacks (registered by
 * setup) is in progress, it swaps them for a CellDeleteDropButton. show and hide slide the bar in
 * and out and set the shown flag, which gates the drag callbacks and the home-button refresh.
 * Colors come from SkinManager and are reapplied on setDarkTheme and on skin changes, heard only
 * while the bar is attached. Dropping a CellLayout page on the bar removes it after a fade, asking
 * first if the page holds items and refusing the page equal to bf.ak.
 */
package com.obvinor.mimikkoui.launcher3.customization.topmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.launcher3.CellLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.Workspace;
import com.android.launcher3.as;
import com.android.launcher3.bf;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.mimikkoui.launcher3.customization.ObvinorLauncher;

import def.ColorUtils;
import def.HomeScreenHelper;
import def.LogWrapper;
import def.PromptDialog;
import def.Router;
import def.SkinChangeListener;
import def.TintUtils;
import def.ToastUtils;

public class TopMenuBar extends RelativeLayout implements as.a, as.b, SkinChangeListener {

    /**
     * setState changes child visibility only for STATE_DEFAULT and STATE_DELETE.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_DELETE = 1;
    public static final int STATE_RESERVED = 2;

    private static final String TAG = "TopMenuBar";

    private static final int ANIMATION_DURATION = 200;

    private Launcher launcher;
    /**
     * Set true by show and false by hide, before any animation; while false, d, hk and
     * updateHomeButtonState do nothing.
     */
    private boolean shown;
    /**
     * Starts at STATE_DEFAULT, so the first show's setState(STATE_DEFAULT) returns early and the
     * visibilities from the layout stay as inflated.
     */
    private int mState = STATE_DEFAULT;
    private boolean darkTheme = true;

    private ImageView helpButton;
    private ImageView systemSettingButton;
    private ViewGroup homeSetButtonContainer;
    private TextView homeSetButton;
    private CellDeleteDropButton cellDeleteButton;
    private ImageView deleteImageView;
    private ImageView batchCloseButton;
    private ImageView batchAddFolderButton;

    /**
     * Scratch rect reused by t for two drag-layer lookups in a row.
     */
    private Rect mTempRect = new Rect();
    private int[] tempLocation = new int[2];

    public TopMenuBar(Context context) {
        this(context, null);
    }

    public TopMenuBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopMenuBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = Launcher.getLauncher(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        helpButton = findViewById(R.id.menu_help_button);
        systemSettingButton = findViewById(R.id.system_setting_button);
        homeSetButtonContainer = findViewById(R.id.home_set_button_container);
        homeSetButton = findViewById(R.id.home_set_button);
        cellDeleteButton = findViewById(R.id.cell_delete_button);
        deleteImageView = findViewById(R.id.cell_delete_image);
        batchCloseButton = findViewById(R.id.batch_close_button);
        batchAddFolderButton = findViewById(R.id.batch_add_folder_button);

        helpButton.setOnClickListener(this::openHelp);
        systemSettingButton.setOnClickListener(this::openSystemSettings);
        homeSetButtonContainer.setOnClickListener(this::onHomeSetClicked);
    }

    private void openHelp(View view) {
        Router.getInstance().build("/launcher_settings/help/main").navigation(getContext());
    }

    private void openSystemSettings(View view) {
        launcher.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * Nothing happens when the button is already selected and the id is non-negative. A negative
     * id never reaches bf.c and only produces a toast saying the page cannot be the home page.
     */
    private void onHomeSetClicked(View view) {
        if (!homeSetButton.isSelected() && getCurrentScreenId() >= 0) {
            bf.c(launcher, getCurrentScreenId());
            setHomeButtonState(true);
            HomeScreenHelper.onHomeScreenChanged(launcher);
        }

        if (getCurrentScreenId() < 0) {
            ToastUtils.show(getContext(), "该页面不可设置为主页哦~");
        }
    }

    public ImageView getHelpButton() {
        return helpButton;
    }

    public TextView getHomeSetButton() {
        return homeSetButton;
    }

    public ImageView getSystemSettingButton() {
        return systemSettingButton;
    }

    public ImageView getDeleteImage() {
        return deleteImageView;
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
        applyTheme(this.darkTheme);
    }

    /**
     * Builds one state list keyed on state_selected from the label and skin colors. The home
     * button and delete image then change color when setHomeButtonState or p and r toggle their
     * selection.
     */
    private void applyTheme(boolean darkTheme) {
        int primaryColor = SkinManager.getInstance().getSkinThemeColor();
        int labelColor;
        if (darkTheme) {
            labelColor = ContextCompat.getColor(getContext(), android.R.color.white);
        } else {
            labelColor = ContextCompat.getColor(getContext(), R.color.light_mode_color);
        }
        ColorStateList colorStateList = ColorUtils.createStateList(android.R.attr.state_selected, labelColor, primaryColor);
        homeSetButton.setTextColor(colorStateList);

        TintUtils.applyTint(deleteImageView, colorStateList);
        TintUtils.setDrawableTint(homeSetButton, colorStateList);

        // Help and settings get the flat label color only, since their selection is never toggled
        // here.
        TintUtils.tintImageView(helpButton, labelColor);
        TintUtils.tintImageView(systemSettingButton, labelColor);
    }

    @Override
    public void onSkinChanged() {
        applyTheme(darkTheme);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SkinManager.getInstance().addSkinChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinManager.getInstance().removeSkinChangeListener(this);
    }

    private void setHomeButtonState(boolean isHome) {
        // Skips setSelected and setText when the state is unchanged.
        if (homeSetButton.isSelected() != isHome) {
            homeSetButton.setSelected(isHome);
            homeSetButton.setText(isHome ? R.string.workspace_home_screen : R.string.workspace_home_screen_set);
        }
    }

    /**
     * Uses getNextPage, so during a page scroll this is the id for the page being settled on, not
     * the one still on screen.
     */
    public long getCurrentScreenId() {
        Workspace workspace = launcher.getWorkspace();
        return workspace.ax(workspace.getNextPage());
    }

    public void show(boolean animate) {
        shown = true;
        if (animate) {
            setVisibility(View.VISIBLE);
            // Before the first layout getHeight() is 0, so the top-menu size dimension is used.
            // With a height of 120 px the bar starts at -120 and rises to 0 while fading in over
            // 200 ms.
            setTranslationY(getHeight() != 0 ? -getHeight() :
                    -getResources().getDimensionPixelOffset(R.dimen.workspace_top_menu_size));
            setAlpha(0f);
            animate()
                    .translationY(0)
                    .alpha(1)
                    .setDuration(ANIMATION_DURATION);
        } else {
            setVisibility(View.VISIBLE);
            setAlpha(1f);
            setTranslationY(0f);
        }

        // Comes after shown is set, because updateHomeButtonState returns early while shown is
        // false.
        setState(STATE_DEFAULT);
        updateHomeButtonState();
    }

    public void hide(boolean animate) {
        shown = false;
        if (animate) {
            // Visibility turns GONE only when the fade ends, through withEndAction. Since shown is
            // already false, drag callbacks are ignored during the fade.
            animate().translationY(-getHeight())
                    .alpha(0)
                    .setDuration(ANIMATION_DURATION)
                    .withEndAction(this::hideAfterAnimation);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void hideAfterAnimation() {
        setVisibility(View.GONE);
    }

    /**
     * Returns early on an unchanged state, so visibilities are touched only on a real transition.
     */
    private void setState(int state) {
        if (mState == state) {
            return;
        }

        mState = state;
        if (mState == STATE_DEFAULT) {
            helpButton.setVisibility(View.VISIBLE);
            systemSettingButton.setVisibility(View.VISIBLE);
            homeSetButtonContainer.setVisibility(View.VISIBLE);
            cellDeleteButton.setVisibility(View.GONE);
        } else if (mState == STATE_DELETE) {
            helpButton.setVisibility(View.GONE);
            systemSettingButton.setVisibility(View.GONE);
            homeSetButtonContainer.setVisibility(View.GONE);
            cellDeleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called for d, hk and the other drag callbacks to reach this bar.
     */
    public void setup(Workspace workspace) {
        workspace.a((as.a) this);
        workspace.a((as.b) this);
    }

    @Override
    public void d(@NonNull View view, int type) {
        if (!shown) {
            return;
        }
        setState(STATE_DELETE);
        cellDeleteButton.setActive(true);
    }

    @Override
    public void hk() {
        if (!shown) {
            return;
        }
        setState(STATE_DEFAULT);
        cellDeleteButton.setActive(false);

        updateHomeButtonState();
    }

    public void updateHomeButtonState() {
        if (!shown) {
            return;
        }
        // Selected exactly when the current page id equals the bf.ak value, the same value o
        // checks before refusing a removal.
        setHomeButtonState(getCurrentScreenId() == bf.ak(getContext()));
    }

    @Override
    public boolean o(@NonNull View view) {
        if (view instanceof CellLayout) {
            CellLayout target = (CellLayout) view;
            // Emptiness is judged by the child count of the page's shortcuts-and-widgets
            // container.
            boolean isEmpty = target.getShortcutsAndWidgets().getChildCount() == 0;
            long screenId = launcher.getWorkspace().c(target);
            if (screenId == bf.ak(launcher)) {
                ToastUtils.show(launcher, R.string.workspace_remove_home_screen_tip);
                return false;
            }
            if (isEmpty) {
                animateDeleteScreen(target, screenId);
            } else {
                confirmDeleteScreen(target, screenId);
            }
            return isEmpty;
        }

        return false;
    }

    /**
     * Only the positive button leads on; it runs the same fade-and-delete path as an empty page.
     */
    private void confirmDeleteScreen(@NonNull CellLayout cellLayout, long screenId) {
        new PromptDialog.Builder(launcher)
                .setIcon(R.drawable.ic_image_tip_alert)
                .setMessage(R.string.workspace_remove_screen_tip)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("删除", (dialog, which) -> onConfirmDelete(cellLayout, screenId, dialog, which))
                .show();
    }

    private void onConfirmDelete(CellLayout target, long screenId, DialogInterface dialog, int which) {
        animateDeleteScreen(target, screenId);
    }

    /**
     * Fades both the view alpha and the backgroundAlpha property to 0 over 150 ms. ObjectAnimator
     * looks up a setBackgroundAlpha setter on the CellLayout by name.
     */
    private void animateDeleteScreen(@NonNull CellLayout target, long theScreenId) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f);
        PropertyValuesHolder backgroundAlpha = PropertyValuesHolder.ofFloat("backgroundAlpha", 0f);

        Runnable endAction = () -> removeScreenAfterAnimation(target, theScreenId);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, alpha, backgroundAlpha);
        animator.setDuration(150);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        animator.start();
    }

    private void removeScreenAfterAnimation(CellLayout target, long theScreenId) {
        deleteScreen(target, theScreenId);
    }

    /**
     * Runs once the fade animation ends.
     */
    private void deleteScreen(@NonNull CellLayout target, long theScreenId) {
        LogWrapper.d(TAG, "doDeleteScreen...");

        Workspace workspace = launcher.getWorkspace();
        // The drag-to-remove flag is raised only around workspace.e(target) and lowered right
        // after it.
        workspace.setIsDragToRemove(true);
        workspace.e(target);
        workspace.setIsDragToRemove(false);

        // Only screen id 1000 reaches onScreenRemoved, and that cast throws unless the launcher is
        // an ObvinorLauncher.
        if (theScreenId == 1000) {
            ((ObvinorLauncher) launcher).onScreenRemoved(theScreenId);
        }

        refreshHomeButtonContainer();
    }

    private void refreshHomeButtonContainer() {
        HomeScreenHelper.updateHomeSetButton(launcher, homeSetButtonContainer);
    }

    @Override
    public void p(@NonNull View view) {
        deleteImageView.setSelected(true);
    }

    @Override
    public void r(@NonNull View view) {
        deleteImageView.setSelected(false);
    }

    @Override
    public void g(Rect rect) {
        cellDeleteButton.getGlobalVisibleRect(rect);
    }

    @Override
    public boolean t(@NonNull View view) {
        if (view instanceof CellLayout) {
            CellLayout target = (CellLayout) view;
            launcher.getDragLayer().a(target.getShortcutsAndWidgets(), mTempRect);
        } else {
            launcher.getDragLayer().a(view, mTempRect);
        }
        // two fifths of the dragged view's center y, compared with the delete button's center y
        int height = mTempRect.centerY() * 2 / 5;

        // This overwrites the dragged view's rect, which is why its value was taken first. With a
        // dragged center y of 500, height is 200, so a button centered at 60 gives false. A
        // dragged center of 100 gives 40, which is true.
        launcher.getDragLayer().a(cellDeleteButton, mTempRect);
        return height <= mTempRect.centerY();
    }

    @Override
    public void q(@NonNull View view) {

    }

    @Override
    public boolean s(@NonNull View view) {
        return false;
    }

    /**
     * Always true, while s always returns false and q does nothing.
     */
    @Override
    public boolean hj() {
        return true;
    }
}
