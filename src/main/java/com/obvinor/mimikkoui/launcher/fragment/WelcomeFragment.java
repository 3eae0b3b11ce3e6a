/*
 * Builds the launcher's initial data behind an animated progress screen and serves as one step of
 * a stepper-based guide. If the guide state is not yet loaded, initView starts a fillable logo
 * animation. Once that animation reports state 2, startInit runs loadApps, loadShortcuts,
 * loadWidgets and loadContainers in that order through ThreadUtils.post, then reports 100% and
 * calls the InitListener. Each loader writes entities into stores on the injected LauncherCore and
 * reports progress through showProgress, which throttles updates and posts them to a shared
 * Handler. The four progress scales split the bar into bands of 30%, 20%, 30% and 20%, and
 * loadContainers looks up apps that loadApps stored.
 */
package com.obvinor.mimikkoui.launcher.fragment;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.github.jorgecastillo.FillableLoader;
import com.github.jorgecastillo.FillableLoaderBuilder;
import com.obvinor.common.App;
import com.obvinor.common.BaseFragment;
import com.obvinor.common.beans.models.AppItemEntity;
import com.obvinor.common.beans.models.CellEntity;
import com.obvinor.common.beans.models.ContainerEntity;
import com.obvinor.common.beans.models.ShortcutPrefabEntity;
import com.obvinor.common.beans.models.WidgetPrefabEntity;
import com.obvinor.common.beans.pojo.FolderInfo;
import com.obvinor.common.beans.pojo.ShortcutIntent;
import com.obvinor.common.config.enums.ContainerType;
import com.obvinor.common.utils.BitmapUtils;
import com.obvinor.common.utils.ComponentUtils;
import com.obvinor.common.utils.XmlEntryParser;
import com.obvinor.common.utils.ThreadUtils;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.loader.LoaderStyle;
import com.obvinor.mimikkoui.sort.AppItemSorter;
import com.obvinor.mimikkoui.entity.AppEntityFactory;
import com.obvinor.mimikkoui.entity.IconCachePrefs;
import com.obvinor.mimikkoui.store.DataStore;
import com.obvinor.mimikkoui.stream.FluentStream;
import com.obvinor.mimikkoui.function.StreamReducer;
import com.obvinor.mimikkoui.cell.CellEntityFactory;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.activity.GuideActivity;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import io.requery.w;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Besides being a fragment, it builds the label TextViews as the TextSwitcher's ViewFactory. It is
 * also a Step: its verification never reports an error, and its Next button follows
 * guideState.isLoaded() when the step is selected.
 */
public class WelcomeFragment extends BaseFragment implements ViewSwitcher.ViewFactory, Step {
    public static final String TAG = "WelcomeFragment";

    /**
     * Progress bands: apps fill 0 to 0.3, shortcuts 0.3 to 0.5, widgets 0.5 to 0.8 and containers
     * 0.8 to 1.0. The four scales add up to 1.0, and each loader offsets its progress by the sum
     * of the scales before it, so changing one scale shifts every later band.
     */
    public static final float APP_PROGRESS_SCALE = 0.3f;
    public static final float SHORTCUT_PROGRESS_SCALE = 0.2f;
    public static final float WIDGET_PROGRESS_SCALE = 0.3f;
    public static final float CONTAINER_PROGRESS_SCALE = 0.2f;

    /**
     * Stepper whose Next button onSelected enables or disables. It may be null, in which case
     * onSelected does nothing.
     */
    private StepperLayout stepperLayout;
    /**
     * Shared guide state. When isLoaded() is true, initView skips the animation and the data init
     * and shows completion at once.
     */
    private GuideActivity.GuideState guideState;

    /**
     * Set in initView only when the hosting context implements InitListener. It stays null
     * otherwise, and startInit then finishes without a callback.
     */
    private InitListener initListener;

    /**
     * Filled by Injector.inject in the constructor. It holds the in-memory stores (appStore,
     * shortcutStore, widgetStore, containerStore, cellStore) that the loaders fill, and the track
     * and trackAll calls go through it.
     */
    @Inject(LauncherCore.class)
    LauncherCore launcherCore;

    /**
     * Persistent store, also injected. loadShortcuts reads ShortcutPrefabEntity rows from it, and
     * loadContainers deletes every CellEntity and ContainerEntity row from it.
     */
    @Inject(DataStore.class)
    DataStore<w> data;

    /**
     * Parent view that the FillableLoader is attached to; it is looked up in initView.
     */
    FrameLayout logoContainer;

    /**
     * Logo size in pixels, read from dimension resources and used as the loader's layout params.
     * The SVG path itself is given in a 720 by 480 space through originalDimensions.
     */
    private int logoWidth;
    private int logoHeight;
    private int color;
    /**
     * Null until the animation is built, and it stays null when the guide was already loaded;
     * showProgress checks it for that reason.
     */
    private FillableLoader logoLoader;
    private TextView percentText;
    private TextSwitcher labelSwitcher;
    /**
     * Static logo image. It is hidden while the animated loader runs and is made visible by
     * showProgress at exactly 100%.
     */
    private ImageView logoImage;
    /**
     * Last text given to labelSwitcher, so a repeated label does not trigger the fade animation
     * again. Setting it to null forces the next label to show.
     */
    private String lastLabel = null;

    private FillableLoaderBuilder logoLoaderBuilder;
    private io.reactivex.disposables.b disposable;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment. Every progress update and the completion callback run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Sorting state handed to AppEntityFactory.arrange at the end of loadApps. One instance lives
     * for the whole fragment.
     */
    private AppItemSorter.State itemSyncState = new AppItemSorter.State();
    /**
     * Time in milliseconds of the last accepted showProgress call. It drives the 200 ms throttle
     * and starts at 0, so the first call always passes.
     */
    private long lastUpdateTime = 0L;

    public WelcomeFragment() {
        // Injection runs in the constructor, so launcherCore and data are set before initView or
        // any loader can read them.
        Injector.inject(this);
    }

    /**
     * Factory used by the guide to create the step with its state and stepper attached. Either
     * argument may be null; initView and onSelected check for null before using them.
     */
    public static WelcomeFragment newInstance(
            GuideActivity.GuideState guideState,
            StepperLayout stepperLayout) {
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setGuideState(guideState);
        fragment.setStepperLayout(stepperLayout);
        return fragment;
    }

    public void setStepperLayout(StepperLayout stepperLayout) {
        this.stepperLayout = stepperLayout;
    }

    public void setGuideState(GuideActivity.GuideState guideState) {
        this.guideState = guideState;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        final Context context = view.getContext();

        // Listen for init finished
        if (context instanceof InitListener) {
            initListener = ((InitListener) context);
        }

        /**
         * Logo
         */
        logoWidth = getResources().getDimensionPixelSize(R.dimen.logo_width);
        logoHeight = getResources().getDimensionPixelSize(R.dimen.logo_height);

        // The results are cast to the concrete widget types, so the fragment_welcome layout must
        // provide a FrameLayout, TextView, TextSwitcher and ImageView for these ids.
        logoContainer = (FrameLayout) findCachedView(R.id.logo);
        percentText = (TextView) findCachedView(R.id.percent);
        labelSwitcher = (TextSwitcher) findCachedView(R.id.label);
        logoImage = (ImageView) findCachedView(R.id.logo_image);

        // The primary color is passed to the loader builder twice, through bx and by.
        color = getResources().getColor(R.color.colorPrimary);

        // The factory must be set before any setText call, because TextSwitcher builds its two
        // child views through makeView.
        labelSwitcher.setFactory(this);
        // Labels fade upward: the new text enters with fade_up_in while the old one leaves with
        // fade_up_out.
        labelSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_up_in));
        labelSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_up_out));

        // Already-loaded guide: there is no animation and no init. lastLabel is cleared so the
        // completion label is shown even if it matches the stored one, and progress 1f always
        // passes the throttle.
        if (guideState != null && guideState.isLoaded()) {
            lastLabel = null;
            showProgress(1f, "载入完成");
        } else {
            // The static image stays hidden until showProgress reaches 100%, so only the animated
            // loader is visible during init.
            logoImage.setVisibility(View.GONE);
            logoLoaderBuilder = new FillableLoaderBuilder();
            // The builder attaches the loader to logoContainer at the pixel size from resources
            // and scales the path from its 720 by 480 original space. The remaining builder calls
            // take the fixed values given here, including the color and a LoaderStyle instance.
            logoLoader = logoLoaderBuilder
                    .parentView(logoContainer)
                    // Using M is absolute value
                    // Using m is offset value
                    .svgPath("M 627.40,368.20\n" +
                            "           C 627.40,368.20 627.40,375.80 627.40,375.80\n" +
                            "             627.40,399.70 608.00,419.10 584.10,419.10\n" +
                            "             584.10,419.10 584.10,419.10 584.10,419.10\n" +
                            "             560.20,419.10 540.80,399.70 540.80,375.80\n" +
                            "             540.80,375.80 540.80,368.20 540.80,368.20\n" +
                            "             540.80,344.30 560.20,324.90 584.10,324.90\n" +
                            "             584.10,324.90 584.10,324.90 584.10,324.90\n" +
                            "             608.00,324.90 627.30,344.30 627.40,368.20 Z\n" +
                            "           M 606.10,367.60\n" +
                            "           C 606.10,355.10 595.90,344.90 583.40,344.90\n" +
                            "             583.40,344.90 583.40,344.90 583.40,344.90\n" +
                            "             570.90,344.90 560.70,355.10 560.70,367.60\n" +
                            "             560.70,367.60 560.70,378.20 560.70,378.20\n" +
                            "             560.70,390.70 570.90,400.90 583.40,400.90\n" +
                            "             583.40,400.90 583.40,400.90 583.40,400.90\n" +
                            "             595.90,400.90 606.10,390.70 606.10,378.20\n" +
                            "             606.10,378.20 606.10,367.60 606.10,367.60 Z\n" +
                            "           M 314.20,343.80\n" +
                            "           C 314.20,344.10 314.20,344.30 314.60,344.70\n" +
                            "             314.60,344.70 314.60,409.70 314.60,409.70\n" +
                            "             314.60,415.30 310.10,419.80 304.50,419.80\n" +
                            "             304.50,419.80 304.50,419.80 304.50,419.80\n" +
                            "             298.90,419.80 294.40,415.30 294.40,409.70\n" +
                            "             294.40,409.70 294.40,348.60 294.40,348.60\n" +
                            "             293.90,338.20 285.30,329.90 274.80,329.90\n" +
                            "             263.90,329.90 255.10,338.70 255.10,349.60\n" +
                            "             255.10,349.60 255.10,349.60 255.10,349.60\n" +
                            "             255.10,349.60 255.10,409.80 255.10,409.80\n" +
                            "             255.10,415.40 250.60,419.90 245.00,419.90\n" +
                            "             239.40,419.90 234.90,415.40 234.90,409.80\n" +
                            "             234.90,409.80 234.90,349.60 234.90,349.60\n" +
                            "             234.90,338.70 226.10,329.90 215.20,329.90\n" +
                            "             204.30,329.90 195.50,338.70 195.50,349.60\n" +
                            "             195.50,349.60 195.50,409.90 195.50,409.90\n" +
                            "             195.50,415.50 191.00,420.00 185.40,420.00\n" +
                            "             179.80,420.00 175.30,415.50 175.30,409.90\n" +
                            "             175.30,409.90 175.30,322.30 175.30,322.30\n" +
                            "             175.30,316.70 179.80,312.20 185.40,312.20\n" +
                            "             191.00,312.20 195.50,316.70 195.50,322.30\n" +
                            "             195.50,322.30 195.50,324.70 195.50,324.70\n" +
                            "             201.60,317.10 211.00,312.20 221.50,312.20\n" +
                            "             234.40,312.20 245.70,319.60 251.20,330.40\n" +
                            "             256.70,319.60 267.90,312.20 280.90,312.20\n" +
                            "             298.70,312.20 313.20,326.10 314.20,343.60\n" +
                            "             314.20,343.70 314.20,343.70 314.20,343.80\n" +
                            "             314.20,343.80 314.20,343.80 314.20,343.80 Z\n" +
                            "           M 113.00,304.00\n" +
                            "           C 113.00,304.00 112.90,304.00 112.90,304.00\n" +
                            "             112.90,304.00 112.90,409.70 112.90,409.70\n" +
                            "             112.90,415.30 108.40,419.80 102.80,419.80\n" +
                            "             102.80,419.80 102.80,419.80 102.80,419.80\n" +
                            "             97.20,419.80 92.70,415.30 92.70,409.70\n" +
                            "             92.70,409.70 92.70,301.70 92.70,301.70\n" +
                            "             92.70,301.50 92.70,301.30 92.70,301.10\n" +
                            "             93.40,210.70 126.30,127.90 180.60,63.80\n" +
                            "             180.60,63.80 180.60,63.80 180.60,63.80\n" +
                            "             180.60,63.80 180.70,63.70 180.70,63.70\n" +
                            "             185.50,58.20 194.30,59.30 197.60,65.80\n" +
                            "             197.60,65.80 264.60,209.40 264.60,209.40\n" +
                            "             264.60,209.40 453.20,209.40 453.20,209.40\n" +
                            "             453.20,209.40 520.20,65.80 520.20,65.80\n" +
                            "             523.30,59.20 532.10,58.00 536.90,63.40\n" +
                            "             536.90,63.40 537.30,63.80 537.30,63.80\n" +
                            "             537.30,63.80 537.30,63.80 537.30,63.80\n" +
                            "             587.50,123.10 619.50,198.40 624.50,281.00\n" +
                            "             624.80,285.80 621.00,289.80 616.20,289.80\n" +
                            "             616.20,289.80 612.70,289.80 612.70,289.80\n" +
                            "             608.30,289.80 604.70,286.40 604.40,282.00\n" +
                            "             599.90,209.50 573.50,142.90 531.70,88.90\n" +
                            "             531.70,88.90 468.90,223.40 468.90,223.40\n" +
                            "             468.90,223.40 468.60,224.00 468.60,224.00\n" +
                            "             466.80,227.40 463.20,229.50 459.40,229.50\n" +
                            "             459.40,229.50 258.70,229.50 258.70,229.50\n" +
                            "             258.70,229.50 258.30,229.50 258.30,229.50\n" +
                            "             254.40,229.50 250.80,227.20 249.00,223.60\n" +
                            "             249.00,223.60 186.20,89.00 186.20,89.00\n" +
                            "             140.20,148.40 112.80,223.00 113.00,304.00 Z\n" +
                            "           M 534.40,403.10\n" +
                            "           C 538.20,407.10 538.00,413.50 534.00,417.30\n" +
                            "             534.00,417.30 534.00,417.30 534.00,417.30\n" +
                            "             530.00,421.10 523.60,420.90 519.80,416.90\n" +
                            "             519.80,416.90 475.20,369.80 475.20,369.80\n" +
                            "             475.20,369.80 475.20,409.80 475.20,409.80\n" +
                            "             475.20,415.40 470.70,419.90 465.10,419.90\n" +
                            "             459.50,419.90 455.00,415.40 455.00,409.80\n" +
                            "             455.00,409.80 455.00,275.90 455.00,275.90\n" +
                            "             455.00,270.30 459.50,265.80 465.10,265.80\n" +
                            "             470.70,265.80 475.20,270.30 475.20,275.90\n" +
                            "             475.20,275.90 475.20,350.30 475.20,350.30\n" +
                            "             475.20,350.30 513.40,312.10 513.40,312.10\n" +
                            "             517.30,308.20 523.70,308.20 527.60,312.10\n" +
                            "             531.50,316.00 531.50,322.40 527.60,326.30\n" +
                            "             527.60,326.30 493.80,360.10 493.80,360.10\n" +
                            "             493.80,360.10 534.40,403.10 534.40,403.10 Z\n" +
                            "           M 449.10,403.00\n" +
                            "           C 452.90,407.00 452.70,413.40 448.70,417.20\n" +
                            "             444.70,421.00 438.30,420.80 434.50,416.80\n" +
                            "             434.50,416.80 389.70,369.40 389.70,369.40\n" +
                            "             389.70,369.40 389.70,409.70 389.70,409.70\n" +
                            "             389.70,415.30 385.20,419.80 379.60,419.80\n" +
                            "             374.00,419.80 369.50,415.30 369.50,409.70\n" +
                            "             369.50,409.70 369.50,275.80 369.50,275.80\n" +
                            "             369.50,270.20 374.00,265.70 379.60,265.70\n" +
                            "             385.20,265.70 389.70,270.20 389.70,275.80\n" +
                            "             389.70,275.80 389.70,350.30 389.70,350.30\n" +
                            "             389.70,350.30 427.90,312.10 427.90,312.10\n" +
                            "             431.80,308.20 438.20,308.20 442.10,312.10\n" +
                            "             446.00,316.00 446.00,322.40 442.10,326.30\n" +
                            "             442.10,326.30 408.40,360.00 408.40,360.00\n" +
                            "             408.40,360.00 449.10,403.00 449.10,403.00 Z\n" +
                            "           M 341.30,270.80\n" +
                            "           C 334.62,270.80 329.20,276.22 329.20,282.90\n" +
                            "             329.20,289.58 334.62,295.00 341.30,295.00\n" +
                            "             347.98,295.00 353.40,289.58 353.40,282.90\n" +
                            "             353.40,276.22 347.98,270.80 341.30,270.80 Z\n" +
                            "           M 147.10,270.80\n" +
                            "           C 140.42,270.80 135.00,276.22 135.00,282.90\n" +
                            "             135.00,289.58 140.42,295.00 147.10,295.00\n" +
                            "             153.78,295.00 159.20,289.58 159.20,282.90\n" +
                            "             159.20,276.22 153.78,270.80 147.10,270.80 Z\n" +
                            "           M 351.40,322.20\n" +
                            "           C 351.40,322.20 351.40,409.80 351.40,409.80\n" +
                            "             351.40,415.40 346.90,419.90 341.30,419.90\n" +
                            "             341.30,419.90 341.30,419.90 341.30,419.90\n" +
                            "             335.70,419.90 331.20,415.40 331.20,409.80\n" +
                            "             331.20,409.80 331.20,322.20 331.20,322.20\n" +
                            "             331.20,316.60 335.70,312.10 341.30,312.10\n" +
                            "             341.30,312.10 341.30,312.10 341.30,312.10\n" +
                            "             346.90,312.10 351.40,316.60 351.40,322.20 Z\n" +
                            "           M 157.20,322.20\n" +
                            "           C 157.20,322.20 157.20,409.80 157.20,409.80\n" +
                            "             157.20,415.40 152.70,419.90 147.10,419.90\n" +
                            "             147.10,419.90 147.10,419.90 147.10,419.90\n" +
                            "             141.50,419.90 137.00,415.40 137.00,409.80\n" +
                            "             137.00,409.80 137.00,322.20 137.00,322.20\n" +
                            "             137.00,316.60 141.50,312.10 147.10,312.10\n" +
                            "             147.10,312.10 147.10,312.10 147.10,312.10\n" +
                            "             152.60,312.10 157.10,316.60 157.20,322.20 Z")
                    .layoutParams(new ViewGroup.LayoutParams(logoWidth, logoHeight))
                    .originalDimensions(720, 480)
                    .bz(3)
                    .bx(color)
                    .by(color)
                    .bA(1000)
                    .bB(2000)
                    .r(0f)
                    .a(new LoaderStyle())
                    .build();

            // The same path string is set again on the built loader, so both copies must be
            // changed together if the logo changes.
            logoLoader.setSvgPath("M 627.40,368.20\n" +
                    "           C 627.40,368.20 627.40,375.80 627.40,375.80\n" +
                    "             627.40,399.70 608.00,419.10 584.10,419.10\n" +
                    "             584.10,419.10 584.10,419.10 584.10,419.10\n" +
                    "             560.20,419.10 540.80,399.70 540.80,375.80\n" +
                    "             540.80,375.80 540.80,368.20 540.80,368.20\n" +
                    "             540.80,344.30 560.20,324.90 584.10,324.90\n" +
                    "             584.10,324.90 584.10,324.90 584.10,324.90\n" +
                    "             608.00,324.90 627.30,344.30 627.40,368.20 Z\n" +
                    "           M 606.10,367.60\n" +
                    "           C 606.10,355.10 595.90,344.90 583.40,344.90\n" +
                    "             583.40,344.90 583.40,344.90 583.40,344.90\n" +
                    "             570.90,344.90 560.70,355.10 560.70,367.60\n" +
                    "             560.70,367.60 560.70,378.20 560.70,378.20\n" +
                    "             560.70,390.70 570.90,400.90 583.40,400.90\n" +
                    "             583.40,400.90 583.40,400.90 583.40,400.90\n" +
                    "             595.90,400.90 606.10,390.70 606.10,378.20\n" +
                    "             606.10,378.20 606.10,367.60 606.10,367.60 Z\n" +
                    "           M 314.20,343.80\n" +
                    "           C 314.20,344.10 314.20,344.30 314.60,344.70\n" +
                    "             314.60,344.70 314.60,409.70 314.60,409.70\n" +
                    "             314.60,415.30 310.10,419.80 304.50,419.80\n" +
                    "             304.50,419.80 304.50,419.80 304.50,419.80\n" +
                    "             298.90,419.80 294.40,415.30 294.40,409.70\n" +
                    "             294.40,409.70 294.40,348.60 294.40,348.60\n" +
                    "             293.90,338.20 285.30,329.90 274.80,329.90\n" +
                    "             263.90,329.90 255.10,338.70 255.10,349.60\n" +
                    "             255.10,349.60 255.10,349.60 255.10,349.60\n" +
                    "             255.10,349.60 255.10,409.80 255.10,409.80\n" +
                    "             255.10,415.40 250.60,419.90 245.00,419.90\n" +
                    "             239.40,419.90 234.90,415.40 234.90,409.80\n" +
                    "             234.90,409.80 234.90,349.60 234.90,349.60\n" +
                    "             234.90,338.70 226.10,329.90 215.20,329.90\n" +
                    "             204.30,329.90 195.50,338.70 195.50,349.60\n" +
                    "             195.50,349.60 195.50,409.90 195.50,409.90\n" +
                    "             195.50,415.50 191.00,420.00 185.40,420.00\n" +
                    "             179.80,420.00 175.30,415.50 175.30,409.90\n" +
                    "             175.30,409.90 175.30,322.30 175.30,322.30\n" +
                    "             175.30,316.70 179.80,312.20 185.40,312.20\n" +
                    "             191.00,312.20 195.50,316.70 195.50,322.30\n" +
                    "             195.50,322.30 195.50,324.70 195.50,324.70\n" +
                    "             201.60,317.10 211.00,312.20 221.50,312.20\n" +
                    "             234.40,312.20 245.70,319.60 251.20,330.40\n" +
                    "             256.70,319.60 267.90,312.20 280.90,312.20\n" +
                    "             298.70,312.20 313.20,326.10 314.20,343.60\n" +
                    "             314.20,343.70 314.20,343.70 314.20,343.80\n" +
                    "             314.20,343.80 314.20,343.80 314.20,343.80 Z\n" +
                    "           M 113.00,304.00\n" +
                    "           C 113.00,304.00 112.90,304.00 112.90,304.00\n" +
                    "             112.90,304.00 112.90,409.70 112.90,409.70\n" +
                    "             112.90,415.30 108.40,419.80 102.80,419.80\n" +
                    "             102.80,419.80 102.80,419.80 102.80,419.80\n" +
                    "             97.20,419.80 92.70,415.30 92.70,409.70\n" +
                    "             92.70,409.70 92.70,301.70 92.70,301.70\n" +
                    "             92.70,301.50 92.70,301.30 92.70,301.10\n" +
                    "             93.40,210.70 126.30,127.90 180.60,63.80\n" +
                    "             180.60,63.80 180.60,63.80 180.60,63.80\n" +
                    "             180.60,63.80 180.70,63.70 180.70,63.70\n" +
                    "             185.50,58.20 194.30,59.30 197.60,65.80\n" +
                    "             197.60,65.80 264.60,209.40 264.60,209.40\n" +
                    "             264.60,209.40 453.20,209.40 453.20,209.40\n" +
                    "             453.20,209.40 520.20,65.80 520.20,65.80\n" +
                    "             523.30,59.20 532.10,58.00 536.90,63.40\n" +
                    "             536.90,63.40 537.30,63.80 537.30,63.80\n" +
                    "             537.30,63.80 537.30,63.80 537.30,63.80\n" +
                    "             587.50,123.10 619.50,198.40 624.50,281.00\n" +
                    "             624.80,285.80 621.00,289.80 616.20,289.80\n" +
                    "             616.20,289.80 612.70,289.80 612.70,289.80\n" +
                    "             608.30,289.80 604.70,286.40 604.40,282.00\n" +
                    "             599.90,209.50 573.50,142.90 531.70,88.90\n" +
                    "             531.70,88.90 468.90,223.40 468.90,223.40\n" +
                    "             468.90,223.40 468.60,224.00 468.60,224.00\n" +
                    "             466.80,227.40 463.20,229.50 459.40,229.50\n" +
                    "             459.40,229.50 258.70,229.50 258.70,229.50\n" +
                    "             258.70,229.50 258.30,229.50 258.30,229.50\n" +
                    "             254.40,229.50 250.80,227.20 249.00,223.60\n" +
                    "             249.00,223.60 186.20,89.00 186.20,89.00\n" +
                    "             140.20,148.40 112.80,223.00 113.00,304.00 Z\n" +
                    "           M 534.40,403.10\n" +
                    "           C 538.20,407.10 538.00,413.50 534.00,417.30\n" +
                    "             534.00,417.30 534.00,417.30 534.00,417.30\n" +
                    "             530.00,421.10 523.60,420.90 519.80,416.90\n" +
                    "             519.80,416.90 475.20,369.80 475.20,369.80\n" +
                    "             475.20,369.80 475.20,409.80 475.20,409.80\n" +
                    "             475.20,415.40 470.70,419.90 465.10,419.90\n" +
                    "             459.50,419.90 455.00,415.40 455.00,409.80\n" +
                    "             455.00,409.80 455.00,275.90 455.00,275.90\n" +
                    "             455.00,270.30 459.50,265.80 465.10,265.80\n" +
                    "             470.70,265.80 475.20,270.30 475.20,275.90\n" +
                    "             475.20,275.90 475.20,350.30 475.20,350.30\n" +
                    "             475.20,350.30 513.40,312.10 513.40,312.10\n" +
                    "             517.30,308.20 523.70,308.20 527.60,312.10\n" +
                    "             531.50,316.00 531.50,322.40 527.60,326.30\n" +
                    "             527.60,326.30 493.80,360.10 493.80,360.10\n" +
                    "             493.80,360.10 534.40,403.10 534.40,403.10 Z\n" +
                    "           M 449.10,403.00\n" +
                    "           C 452.90,407.00 452.70,413.40 448.70,417.20\n" +
                    "             444.70,421.00 438.30,420.80 434.50,416.80\n" +
                    "             434.50,416.80 389.70,369.40 389.70,369.40\n" +
                    "             389.70,369.40 389.70,409.70 389.70,409.70\n" +
                    "             389.70,415.30 385.20,419.80 379.60,419.80\n" +
                    "             374.00,419.80 369.50,415.30 369.50,409.70\n" +
                    "             369.50,409.70 369.50,275.80 369.50,275.80\n" +
                    "             369.50,270.20 374.00,265.70 379.60,265.70\n" +
                    "             385.20,265.70 389.70,270.20 389.70,275.80\n" +
                    "             389.70,275.80 389.70,350.30 389.70,350.30\n" +
                    "             389.70,350.30 427.90,312.10 427.90,312.10\n" +
                    "             431.80,308.20 438.20,308.20 442.10,312.10\n" +
                    "             446.00,316.00 446.00,322.40 442.10,326.30\n" +
                    "             442.10,326.30 408.40,360.00 408.40,360.00\n" +
                    "             408.40,360.00 449.10,403.00 449.10,403.00 Z\n" +
                    "           M 341.30,270.80\n" +
                    "           C 334.62,270.80 329.20,276.22 329.20,282.90\n" +
                    "             329.20,289.58 334.62,295.00 341.30,295.00\n" +
                    "             347.98,295.00 353.40,289.58 353.40,282.90\n" +
                    "             353.40,276.22 347.98,270.80 341.30,270.80 Z\n" +
                    "           M 147.10,270.80\n" +
                    "           C 140.42,270.80 135.00,276.22 135.00,282.90\n" +
                    "             135.00,289.58 140.42,295.00 147.10,295.00\n" +
                    "             153.78,295.00 159.20,289.58 159.20,282.90\n" +
                    "             159.20,276.22 153.78,270.80 147.10,270.80 Z\n" +
                    "           M 351.40,322.20\n" +
                    "           C 351.40,322.20 351.40,409.80 351.40,409.80\n" +
                    "             351.40,415.40 346.90,419.90 341.30,419.90\n" +
                    "             341.30,419.90 341.30,419.90 341.30,419.90\n" +
                    "             335.70,419.90 331.20,415.40 331.20,409.80\n" +
                    "             331.20,409.80 331.20,322.20 331.20,322.20\n" +
                    "             331.20,316.60 335.70,312.10 341.30,312.10\n" +
                    "             341.30,312.10 341.30,312.10 341.30,312.10\n" +
                    "             346.90,312.10 351.40,316.60 351.40,322.20 Z\n" +
                    "           M 157.20,322.20\n" +
                    "           C 157.20,322.20 157.20,409.80 157.20,409.80\n" +
                    "             157.20,415.40 152.70,419.90 147.10,419.90\n" +
                    "             147.10,419.90 147.10,419.90 147.10,419.90\n" +
                    "             141.50,419.90 137.00,415.40 137.00,409.80\n" +
                    "             137.00,409.80 137.00,322.20 137.00,322.20\n" +
                    "             137.00,316.60 141.50,312.10 147.10,312.10\n" +
                    "             147.10,312.10 147.10,312.10 147.10,312.10\n" +
                    "             152.60,312.10 157.10,316.60 157.20,322.20 Z");

            // Starts the fill animation. Later, each showProgress call moves the fill through
            // setPercentage.
            logoLoader.start();

            // Data init starts once the logo animation reaches state 2
            logoLoader.setOnStateChangeListener(state -> {
                // Logs every animation state change for debugging.
                Log.d(TAG, state + "");
                // Data loading waits for state 2, so the loaders start only after the animation
                // reaches that state. Other states are ignored, and each report of state 2 calls
                // startInit.
                if (state == 2) {
                    startInit();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Releases the reactive subscription if one was set. The null check covers the case where
        // none exists.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welcome;
    }

    @Override
    protected boolean hasToolbar() {
        // This screen shows no toolbar.
        return false;
    }

    @Override
    public VerificationError verifyStep() {
        // Returning null means the step passes verification every time, so moving on depends only
        // on the Next button state set in onSelected.
        return null;
    }

    @Override
    public void onSelected() {
        // Called when the stepper shows this step. Next is enabled only once guideState reports
        // loaded, and nothing changes when either reference is null.
        if (stepperLayout != null && guideState != null) {
            stepperLayout.setNextButtonEnabled(guideState.isLoaded());
        }
    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public View makeView() {
        // ViewFactory callback for labelSwitcher. Each call builds a centered TextView, and it
        // returns null when the fragment has no context.
        TextView t = null;
        if (this.getContext() != null) {
            t = new TextView(this.getContext());
            t.setGravity(Gravity.CENTER);
        }
        return t;
    }

    /**
     * Implemented by the host context to learn when all four loaders have finished. It is called
     * from a handler runnable right after the final showProgress(1f) has been queued.
     */
    public interface InitListener {
        void onInitFinished();
    }

    /**
     * Updates the logo fill, the percent text, the label and the final image for a progress value
     * from 0 to 1. All view work is posted to handler, so the loaders can call this from the
     * thread that runs startInit. Each view is null-checked, since the loader does not exist in
     * the already-loaded case.
     */
    private void showProgress(final float progress, final String label) {
        // Throttle: any value other than exactly 1.0 is dropped if the last accepted call was at
        // most 200 ms ago. With an update at t = 1000 ms, a call at 1150 ms is ignored and one at
        // 1250 ms goes through. The value 1.0 is never dropped, so the final state always reaches
        // the views.
        if (progress != 1.0f && System.currentTimeMillis() - lastUpdateTime <= 200L) {
            return;
        }

        handler.post(() -> {

            if (logoLoader != null) {
                // The loader takes a percentage, so 0.45 becomes 45.
                logoLoader.setPercentage(progress * 100);

                // At completion the animated loader is hidden, and logoImage below is shown in its
                // place.
                if (progress == 1.0f) {
                    logoLoader.setVisibility(View.GONE);
                }
            }

            if (percentText != null) {
                // The cast truncates rather than rounds, so 0.456 shows as 45%.
                percentText.setText(String.format(Locale.getDefault(), "%d%%", (int) (progress * 100)));
            }

            if (labelSwitcher != null) {
                // Only a changed label is sent to the switcher, so the fade runs once per new
                // label rather than on every progress tick.
                if (!label.equals(lastLabel)) {
                    lastLabel = label;
                    labelSwitcher.setText(label);
                }
            }

            if (logoImage != null) {
                if (progress == 1.0f) {
                    logoImage.setVisibility(View.VISIBLE);
                }
            }
        });

        // The timestamp is taken when the update is queued, not when it runs, and it is also set
        // after the 100% call.
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Runs the loaders strictly in order, because loadContainers looks up apps that loadApps put
     * into appStore. The work is handed to ThreadUtils.post, and the completion is posted back
     * through handler.
     */
    private void startInit() {
        Log.d(TAG, "init start");
        ThreadUtils.post(() -> {
            loadApps();
            loadShortcuts();
            loadWidgets();
            loadContainers();

            handler.post(() -> {
                // Final update with exactly 1f, which passes the throttle, hides the loader and
                // shows the static logo.
                showProgress(1f, "载入完成");

                // The listener is called after the 100% update is queued. With no listener the
                // init simply ends.
                if (initListener != null) {
                    initListener.onInitFinished();
                }

            });
        });
    }

    /**
     * Fills appStore from every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER. It then
     * adds the dock favorites from R.xml.dock that are not yet in the store, and finally passes
     * the collected items to AppEntityFactory.arrange.
     */
    private void loadApps() {
        Log.d(TAG, "init apps start");
        final List<AppItemEntity> list = new ArrayList<AppItemEntity>();

        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        final PackageManager pm = App.getInstance().getPackageManager();

        final List<ResolveInfo> shortcuts = pm.queryIntentActivities(intent, 0);

        // Parsed here to add favorites that the launcher query missed and to size the progress. A
        // null result counts as zero favorites.
        final List<ShortcutIntent> favorites = XmlEntryParser.parseXml(R.xml.dock, ShortcutIntent.class);

        // Progress denominator covering both passes: 50 launcher activities and 4 favorites give
        // 54.
        final int size = shortcuts.size() + (favorites != null ? favorites.size() : 0);

        Log.d(TAG, "init apps count " + shortcuts.size());

        int i = 0;
        for (final ResolveInfo info : shortcuts) {

            // Each launcher activity becomes an AppItemEntity. Entries whose id comes back null
            // are dropped but still count toward progress.
            final AppItemEntity item = AppEntityFactory.fromResolveInfo(info, pm);

            if (item.getId() != null) {
                list.add(item);
                // Each kept item is both tracked and stored in appStore, which buildFolder and
                // loadContainers later query by component name.
                launcherCore.track(item);
                launcherCore.appStore.put(item);
            }

            Log.d(TAG, "init apps index " + i++);
            // i is incremented inside the log call, so progress uses the count of handled entries:
            // the 27th of 54 gives 0.3 * 27 / 54 = 0.15. The float scale is multiplied first, so
            // the division is not integer division.
            showProgress(APP_PROGRESS_SCALE * i / size, "应用数据准备中…");
        }

        if (favorites != null) {
            for (int j = 0; j < favorites.size(); j++) {
                final ShortcutIntent intent2 = favorites.get(j);
                // Favorites are resolved from their category, action, optional data URI and type.
                // An empty URI string is passed as null rather than parsed.
                ResolveInfo info = ComponentUtils.resolveActivity(
                        App.getInstance(),
                        intent2.getCategory(),
                        intent2.getAction(),
                        TextUtils.isEmpty(intent2.getUri()) ? null : Uri.parse(intent2.getUri()),
                        intent2.getType());
                // Favorites that do not resolve are skipped without a progress update.
                if (info != null) {
                    final ComponentName name = ComponentUtils.getComponentName(info);
                    // A favorite whose component was already stored by the launcher query is not
                    // added twice, but it still reports progress.
                    if (!launcherCore.appStore.asMap().containsKey(name)) {
                        final AppItemEntity item = AppEntityFactory.fromResolveInfo(info, pm);
                        list.add(item);
                        launcherCore.track(item);
                        launcherCore.appStore.put(item);
                    }
                    showProgress(APP_PROGRESS_SCALE * (j + i) / size, "应用数据准备中…");
                }
            }
        }

        // Hands every item gathered in this call, together with itemSyncState, to
        // AppEntityFactory.arrange.
        AppEntityFactory.arrange(launcherCore, list, itemSyncState);

        // Only the local query result is cleared; the entities already sit in list and appStore.
        shortcuts.clear();
        Log.d(TAG, "init apps end");
    }

    /**
     * Fills shortcutStore first with the ShortcutPrefabEntity rows already persisted in data. It
     * then adds one prefab for each activity that handles ACTION_CREATE_SHORTCUT.
     */
    private void loadShortcuts() {
        Log.d(TAG, "init shortcuts start");
        List<ShortcutPrefabEntity> list = new ArrayList<>();
        // Persisted rows are loaded before the package scan, and they are not counted in the
        // progress.
        launcherCore.shortcutStore
                .putAll(
                        this.data.select(
                                ShortcutPrefabEntity.class)
                                .get()
                                .toList());

        final Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        final PackageManager pm = App.getInstance().getPackageManager();

        final List<ResolveInfo> shortcuts = pm.queryIntentActivities(intent, 0);
        // size is the number of matching activities. When it is 0 the loop never runs, so the
        // division below never divides by zero.
        final int size = shortcuts.size();
        int i = 0;

        for (final ResolveInfo info : shortcuts) {
            final ComponentName cn = ComponentUtils.getComponentName(info);
            final ShortcutPrefabEntity item = new ShortcutPrefabEntity();

            // The component name becomes the prefab id. The label and icon are loaded through the
            // package manager, and the icon drawable is converted to a bitmap.
            item.setId(cn);
            item.setLabel(info.loadLabel(pm).toString());
            item.setIcon(BitmapUtils.drawableToBitmap(info.loadIcon(pm)));

            list.add(item);
            launcherCore.track(item);

            // Maps into the 0.3 to 0.5 band: with 10 activities, the 5th gives 0.3 + 0.2 * 5 / 10
            // = 0.4.
            showProgress(APP_PROGRESS_SCALE + SHORTCUT_PROGRESS_SCALE * (++i) / size, "正在生成快捷方式…");
        }

        // Scanned prefabs are stored in a single putAll after the loop.
        launcherCore.shortcutStore.putAll(list);
        Log.d(TAG, "init shortcuts end");
    }

    /**
     * Builds a WidgetPrefabEntity for each installed widget provider that passes the filters
     * below, then stores them all in widgetStore at once.
     */
    private void loadWidgets() {
        Log.d(TAG, "init widgets start");
        final List<WidgetPrefabEntity> list = new ArrayList<WidgetPrefabEntity>();

        final AppWidgetManager awm = AppWidgetManager.getInstance(App.getInstance());

        List<AppWidgetProviderInfo> widgets = awm.getInstalledProviders();

        // size counts every provider, including the ones skipped below, while i counts only
        // providers with valid dimensions. This band can therefore end below 0.8 when some
        // providers are skipped.
        final int size = widgets.size();
        int i = 0;

        for (AppWidgetProviderInfo info : widgets) {

            // Providers whose package name contains this substring are left out entirely, with no
            // progress and no log.
            if (info.provider.getPackageName().contains("huawei")) {
                continue;
            }

            // A provider needs a positive minimum width and height. Any other provider is logged
            // as an error and skipped.
            if (info.minWidth > 0 && info.minHeight > 0) {
                // The prefab may come back null or without an id. Such a prefab is not kept,
                // though progress still moves.
                final WidgetPrefabEntity item = IconCachePrefs.createWidgetPrefab(App.getInstance(), info);

                if (item != null && item.getId() != null) {
                    list.add(item);
                    launcherCore.track(item);
                }

                // Maps into the 0.5 to 0.8 band: with 20 providers, the 10th valid one gives 0.5 +
                // 0.3 * 10 / 20 = 0.65.
                showProgress(APP_PROGRESS_SCALE + SHORTCUT_PROGRESS_SCALE + WIDGET_PROGRESS_SCALE * (++i) / size, "插件系统初始化…");

            } else {
                Log.e("Widget", "Widget " + info.provider + " has invalid dimensions (" +
                        info.minWidth + ", " + info.minHeight + ")");
            }
        }

        launcherCore.widgetStore.putAll(list);
        Log.d(TAG, "init widgets end");
    }

    /**
     * Rebuilds the layout from scratch. All stored cells and containers are deleted, then a dock,
     * two screens, the folders from R.raw.folders on screen 1 and the dock cells from R.xml.dock
     * are created. Containers go to containerStore before the dock cells are built, and every cell
     * goes to cellStore in one insert at the end.
     */
    private void loadContainers() {
        Log.d(TAG, "init containers start");
        // Cells are deleted before containers. Both counts are only summed for the log below.
        final int deletedCells = this.data.delete(CellEntity.class)
                .get()
                .value();

        final int deletedContainers = this.data.delete(ContainerEntity.class)
                .get()
                .value();

        final int originSize = deletedCells + deletedContainers;

        // The in-memory stores are cleared to match the emptied tables, so no container or cell
        // from a previous run remains in them.
        this.launcherCore.containerStore.clear();
        this.launcherCore.cellStore.clear();
        Log.d("Delete Rows", "" + originSize);

        final List<ContainerEntity> list = new ArrayList<ContainerEntity>();
        // Collects every cell created here: folder contents, folder icons on screen 1 and dock
        // entries.
        final List<CellEntity> publicCells = new ArrayList<CellEntity>();

        // Containers report inside the last band, starting from 0.8: the dock at 0.82, screen 0 at
        // 0.84 and screen 1 at 0.86.
        float initProgress = APP_PROGRESS_SCALE + SHORTCUT_PROGRESS_SCALE + WIDGET_PROGRESS_SCALE;
        String initPrgLabel = "环境数据构建中…";

        // The dock gets a type and a random id but no position.
        final ContainerEntity dock = new ContainerEntity();

        dock.setType(ContainerType.DOCK);
        dock.setId(UUID.randomUUID());

        list.add(dock);
        launcherCore.track(dock);

        showProgress(initProgress + CONTAINER_PROGRESS_SCALE * 0.1f, initPrgLabel);

        final ContainerEntity screen0 = new ContainerEntity();

        // Screens are told apart by pos: 0 and 1.
        screen0.setPos(0);
        screen0.setType(ContainerType.SCREEN);
        screen0.setId(UUID.randomUUID());

        list.add(screen0);
        launcherCore.track(screen0);

        showProgress(initProgress + CONTAINER_PROGRESS_SCALE * 0.2f, initPrgLabel);

        final ContainerEntity screen1 = new ContainerEntity();

        screen1.setPos(1);
        screen1.setType(ContainerType.SCREEN);
        screen1.setId(UUID.randomUUID());

        list.add(screen1);
        launcherCore.track(screen1);

        showProgress(initProgress + CONTAINER_PROGRESS_SCALE * 0.3f, initPrgLabel);

        // Each FolderInfo becomes a folder container whose icon cell sits on screen1. A null parse
        // result skips folders entirely.
        final List<FolderInfo> folders = XmlEntryParser.parseRaw(R.raw.folders, FolderInfo.class);

        if (folders != null) {
            int folderI = 0;
            int folderSize = folders.size();

            for (final FolderInfo info : folders) {
                Log.d(TAG, "" + info);
                final ContainerEntity folderItem = buildFolder(info, folderI, publicCells, screen1);
                if (folderItem != null) {
                    list.add(folderItem);
                    launcherCore.track(folderItem);
                    // trackAll receives the whole accumulated publicCells list, so cells from
                    // earlier folders are passed again for each kept folder.
                    launcherCore.trackAll(publicCells);

                    // folderI counts only kept folders, so it is both the next folder's position
                    // and the progress step. With 4 folders, the 2nd kept one gives 0.8 + 0.2 *
                    // (0.3 + 2 / 4 * 0.3) = 0.89.
                    folderI++;
                    showProgress(initProgress + CONTAINER_PROGRESS_SCALE * (0.3f + (float) folderI / folderSize * 0.3f), initPrgLabel);
                }
            }
        }

        // All containers, including the dock, are stored before the dock cells are built.
        launcherCore.containerStore.putAll(list);

        // The favorites file is parsed again, this time to place dock cells. Its list index j
        // becomes the cell position, so a favorite that cannot be placed leaves a gap at that
        // position.
        final List<ShortcutIntent> favorites = XmlEntryParser.parseXml(R.xml.dock, ShortcutIntent.class);

        if (favorites != null) {
            int folderSize = favorites.size();
            for (int j = 0; j < folderSize; j++) {
                final ShortcutIntent intent = favorites.get(j);
                ResolveInfo info = ComponentUtils.resolveActivity(
                        App.getInstance(),
                        intent.getCategory(),
                        intent.getAction(),
                        TextUtils.isEmpty(intent.getUri()) ? null : Uri.parse(intent.getUri()),
                        intent.getType());

                if (info != null) {
                    final ComponentName name = ComponentUtils.getComponentName(info);
                    // Looks up the app that loadApps stored for this exact component.
                    AppItemEntity item = launcherCore.appStore.find(name);

                    final String label = info.loadLabel(App.getInstance().getPackageManager()).toString();

                    // Fall back to an app of the same package with the same label
                    if (item == null) {
                        // Scans the whole app collection and takes the first entry with the same
                        // package and label. Entries without an id are skipped.
                        for (AppItemEntity i : launcherCore.appStore.getCollection()) {
                            if (i.getId() != null &&
                                    i.getId().getPackageName().equals(name.getPackageName()) &&
                                    label.equals(i.getLabel())) {
                                item = i;
                                break;
                            }
                        }
                    }

                    if (item != null) {
                        // The cell wraps the app and is placed in the dock at the favorite's
                        // index.
                        CellEntity cell = CellEntityFactory.createCell(item);
                        cell.setParent(dock);
                        cell.setPos(j);

                        publicCells.add(cell);
                        launcherCore.track(cell);
                        // Maps from 0.92 up toward 1.0: with 4 favorites, j = 3 gives 0.8 + 0.2 *
                        // (0.6 + 3 / 4 * 0.4) = 0.98.
                        showProgress(initProgress + CONTAINER_PROGRESS_SCALE * (0.6f + (float) j / folderSize * 0.4f), initPrgLabel);
                    }
                }
            }
        }

        // insertAll is skipped when no cell was created.
        if (!publicCells.isEmpty())
            launcherCore.cellStore.insertAll(publicCells);

        Log.d(TAG, "init containers end");
    }

    /**
     * Creates a folder container with a random id at position pos and turns each listed component
     * that is present in appStore into a cell inside it. The folder is returned, and its icon cell
     * is added to pub under parent, only when at least one app was counted. Otherwise null is
     * returned. The folder itself is not stored here; the caller adds it to the container list.
     */
    private ContainerEntity buildFolder(FolderInfo info, int pos, List<CellEntity> pub, ContainerEntity parent) {
        Log.d(TAG, "init folders start");
        final ContainerEntity folder = new ContainerEntity();

        folder.setType(ContainerType.FOLDER);
        folder.setId(UUID.randomUUID());
        folder.setLabel(info.getLabel());
        folder.setPos(pos);

        final List<String> names = info.getCns();

        // A null name list gives null at once, without the end log.
        if (names != null) {
            // Strings that do not parse as a component, and components missing from appStore, are
            // dropped before any cell is made.
            final long folderContentNum = FluentStream.of(names)
                    .filter(s -> ComponentName.unflattenFromString(s) != null)
                    .map(ComponentName::unflattenFromString)
                    .filter(name -> launcherCore.appStore.asMap().containsKey(name))
                    .map(name -> launcherCore.appStore.find(name))
                    .mapIndexed((StreamReducer<AppItemEntity, Integer>) (index, t) -> {
                        // Each cell is placed at the index that mapIndexed supplies and is
                        // collected in pub as a side effect. The returned index is only counted.
                        final CellEntity cell = CellEntityFactory.createCell(t);

                        cell.setParent(folder);
                        cell.setPos(index);

                        pub.add(cell);
                        return index;
                    })
                    .count();

            if (folderContentNum > 0) {
                // The folder icon cell uses the same pos as the folder and is parented to the
                // given screen.
                final CellEntity cell = CellEntityFactory.createCell(folder);

                cell.setPos(pos);
                cell.setParent(parent);
                pub.add(cell);

                Log.d(TAG, "init folders end");
                return folder;
            } else {
                Log.d(TAG, "init folders end");
                return null;
            }
        } else {
            return null;
        }
    }

    private void initServant() {
        Log.d(TAG, "init servant start");

    }
}
