/*
 * Lets the user build a custom skin from a background image, an alpha level, a blur level and a
 * theme color. Saving, image loading and blur work go to CustomSkinPresenter, while this class
 * only reads and writes widget state through the view methods it implements. themeColor is the
 * shared selection: the presenter, a circle tap or window focus can set it, and pickBackground
 * reads it when saving. Theme circles are built from a color array in initData. Each time the
 * window gains focus, the circle whose color equals themeColor is marked and scrolled into view.
 */
package com.obvinor.user.function.skin;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.core.app.ActivityCompat;

import com.obvinor.common.utils.PermissionUtils;
import com.obvinor.mimikkoui.ui_toolkit_library.view.DiyImageView;
import com.obvinor.mimikkoui.ui_toolkit_library.view.ThemeCircleView;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.R;
import com.obvinor.mimikkoui.task.TaskManager;

import com.obvinor.common.mvp.BasePresenter;
import def.SkinUtils;
import def.Route;

@Route(path = "/user/skin/custom")
public class CustomSkinActivity extends MvpActivity implements CustomSkinContract.CustomSkinView {
    private static final String TAG = "CustomSkinActivity";
    private DiyImageView bgImageView;
    private ImageView changeImageView;
    private SeekBar seekBarAlpha, seekBarFuzzy;
    private HorizontalScrollView themeScrollView;
    private LinearLayout themeContainer;
    /**
     * Starts at 0 until the presenter or a circle tap sets it; with 0, selectThemeColor marks a
     * circle only if one parsed color is also 0.
     */
    private int themeColor = 0;
    private ProgressBar loadingProgress;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_skin;
    }

    @Override
    protected void applySkinColors(int themeColor, int bgColor, int toolbarColor, int titleColor) {
        setSeekBarTint(seekBarAlpha, themeColor);
        setSeekBarTint(seekBarFuzzy, themeColor);
    }

    /**
     * Assumes the progress drawable is a LayerDrawable with the track at layer 0 and the progress
     * at layer 1. SRC mode paints each layer wholly in the filter color, so the track always uses
     * the fixed off color and the progress uses the theme color.
     */
    private void setSeekBarTint(SeekBar seekBar, int color) {
        LayerDrawable seekBarDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable backDrawable = seekBarDrawable.getDrawable(0);
        backDrawable.setColorFilter(getResources().getColor(R.color.switchBarBackgroundOff_custom), PorterDuff.Mode.SRC);
        Drawable progDrawable = seekBarDrawable.getDrawable(1);
        progDrawable.setColorFilter(color, PorterDuff.Mode.SRC);
    }

    protected CustomSkinPresenter newPresenter() {
        return new CustomSkinPresenter();
    }

    @Override
    public void initViews() {
        bgImageView = (DiyImageView) $(R.id.iv_bg);
        changeImageView = (ImageView) $(R.id.iv_change);
        seekBarAlpha = (SeekBar) $(R.id.sb_alpha);
        seekBarFuzzy = (SeekBar) $(R.id.sb_fuzzy);
        themeContainer = (LinearLayout) $(R.id.ll_theme_container);
        themeScrollView = (HorizontalScrollView) $(R.id.hori_scroll);
        loadingProgress = (ProgressBar) $(R.id.pb_loading);
        // Posting defers the status bar styling until the decor view runs its message queue, after
        // the current setup call returns.
        getWindow().getDecorView().post(() -> initWindow());
    }

    private void initWindow() {
        SkinUtils.applyStatusBar(this);
    }

    @Override
    public void initData() {
        initThemeColors();
        setBackEnabled(true);
        setMenuText(R.string.skin_menu_text, (v) -> onSkinMenuClicked(v));
        // pickBackground checks the permission again when it is used, so a denial here only shows
        // a message later.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }

    private void onSkinMenuClicked(View view) {
        pickBackground();
    }

    @Override
    public void initListeners() {
        bindRxClick(R.id.btn_change_bg).subscribe(o -> onChangeBgClicked(o));
        seekBarAlpha.setOnSeekBarChangeListener(seekBarListener);
        // Both listeners are attached before the presenter's init call below, so any setProgress
        // made during init also reaches setBackgroundAlpha or onFuzzyChanged.
        seekBarFuzzy.setOnSeekBarChangeListener(seekBarListener);
        ((CustomSkinPresenter) presenter).init();
    }

    private void onChangeBgClicked(Object o) throws Exception {
        ((CustomSkinPresenter) presenter).saveSkin();
    }

    @Override
    public void onBackPressed() {
        // TaskManager gets the first chance to consume the back press; the default handling runs
        // only when it returns false.
        if (TaskManager.getInstance().handleBackPress(this)) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only theme circles react; any other view that uses this activity as its click listener
        // falls through silently.
        if (v instanceof ThemeCircleView) {
            ThemeCircleView circleView = (ThemeCircleView) v;
            int paintColor = circleView.getPaintColor();
            selectThemeColor(paintColor, false);
        }
    }

    /**
     * Expects the image view's background to be a BitmapDrawable or null; with no drawable or no
     * bitmap it returns without saving. The current slider values and themeColor are sent along
     * with the bitmap.
     */
    public void pickBackground() {
        if (PermissionUtils.isPermissionGranted(this)) {
            //保存背景
            BitmapDrawable drawable = (BitmapDrawable) bgImageView.getBackground();
            Bitmap bitmap = null;
            if (drawable != null) {
                bitmap = drawable.getBitmap();
            }
            if (bitmap == null) return;
            ((CustomSkinPresenter) presenter).saveBackground(bitmap, seekBarAlpha.getProgress(), seekBarFuzzy.getProgress(), themeColor, true);
        } else {
            showMessage(getString(R.string.msg_need_premission));
        }
    }

    @Override
    public void setAlphaProgress(int progress) {
        seekBarAlpha.setProgress(progress);
    }

    @Override
    public void setFuzzyProgress(int progress) {
        seekBarFuzzy.setProgress(progress);
    }

    @Override
    public void setThemeColor(int color) {
        themeColor = color;
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        bgImageView.setBackground(drawable);
    }

    @Override
    public void onFinish() {
        finish();
    }


    @Override
    public int getAlphaProgress() {
        return seekBarAlpha.getProgress();
    }

    @Override
    public int getFuzzyProgress() {
        return seekBarFuzzy.getProgress();
    }

    @Override
    public void setBackgroundAlpha(int progress) {
        // The view alpha is offset by 51, so slider 0 gives 51 and slider 100 gives 151; the
        // background is never fully transparent.
        bgImageView.setBackgroundAlpha(progress + 51);
    }

    @Override
    public void onFuzzyChanged(int progress) {
        ((CustomSkinPresenter) presenter).setFuzzy(progress);
    }

    /**
     * 初始化主题选择色
     */
    private void initThemeColors() {
        // Each entry must be a format Color.parseColor accepts, or it throws
        // IllegalArgumentException and no later circles are added.
        String[] colors = getResources().getStringArray(R.array.ThemeColors);
        for (int i = 0; i < colors.length; i++) {
            ThemeCircleView circleView = new ThemeCircleView(this);
            circleView.setOnClickListener(this);
            circleView.setPaintColor(Color.parseColor(colors[i]));
            themeContainer.addView(circleView);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, not just the first, so the mark and scroll are redone on each
        // return; by then layout has run, so circle positions are valid for scrollTo.
        if (hasFocus)
            selectThemeColor(themeColor, true);
    }

    /**
     * Marks every circle whose color equals color and clears the others, so duplicate colors in
     * the array are all marked. themeColor changes only when a circle matches, and isOnCreate only
     * adds the scroll.
     */
    private void selectThemeColor(int color, boolean isOnCreate) {
        int count = themeContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = themeContainer.getChildAt(i);
            if (view instanceof ThemeCircleView) {
                ThemeCircleView circleView = (ThemeCircleView) view;
                if (color == circleView.getPaintColor()) {
                    changeImageView.setColorFilter(color);
                    circleView.setIsShowOut(true);
                    themeColor = color;
                    if (isOnCreate) {
                        // Scrolls so the matched circle's left edge sits at the start of the
                        // strip.
                        themeScrollView.scrollTo((int) circleView.getX(), 0);
                    }
                } else {
                    circleView.setIsShowOut(false);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_PICK_IMAGE with non-null data is passed on; the result code is not checked.
        if (requestCode == CustomSkinPresenter.REQUEST_PICK_IMAGE && data != null) {
            ((CustomSkinPresenter) presenter).handleImageResult(data);
        }
    }

    @Override
    public void clearBackground() {
        bgImageView.setBackground(null);
    }

    @Override
    public void showLoading() {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isLoading() {
        // True while the spinner is shown, which is only between showLoading and hideLoading.
        return loadingProgress.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideLoading() {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the spinner on destroy so it is not left visible.
        hideLoading();
    }

    /**
     * One listener serves both sliders and dispatches by identity. fromUser is ignored, so changes
     * made in code are applied the same way as drags.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == seekBarAlpha) {
                setBackgroundAlpha(progress);
            } else if (seekBar == seekBarFuzzy) {
                onFuzzyChanged(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
}
