/*
 * Draws a draggable floating ball that lives in its own window and moves by rewriting that
 * window's WindowManager.LayoutParams. Two square layers are stacked: a tinted shadow underneath
 * and the ball above, and the ball hosts the content view of an optional FloatBallProxy. Touches
 * are classed as click, long press or drag. A drag moves the window, and releasing it animates the
 * ball to the nearer left or right edge and saves the position. mState drives an auto-fade:
 * entering idle schedules a fade to IDLE_ALPHA and any other state cancels it. setLayoutParams
 * must be called before any positioning, since gravity and movement read the stored window params.
 */
package com.obvinor.mimikkoui.float_ball.ball;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.util.Property;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.obvinor.mimikkoui.float_ball.FloatBallManager;
import com.obvinor.mimikkoui.float_ball.FloatBallProxy;
import com.obvinor.mimikkoui.float_ball.FloatBallRes;
import com.obvinor.mimikkoui.float_ball.FloatBallHelper;

import def.LongPressHelper;
import def.DebugLog;
import def.AppBuildConfig;
import def.ColorUtils;
import def.MathUtils;
import def.ScreenUtils;
import com.obvinor.common.utils.StatusBarUtils;
import def.BackgroundExecutor;

public class FloatBallView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "FloatBallView";

    public static final float PRESSED_ALPHA = 0.4f;
    public static final float NORMAL_ALPHA = 1f;
    public static final float IDLE_ALPHA = 0.6f;
    /**
     * Delay before an idle ball fades, passed to BackgroundExecutor.postDelayed.
     */
    public static final long IDLE_DELAY = 2000;  // 2s
    public static final int STATE_IDLE = 0;
    public static final int STATE_PRESSED = 1;
    public static final int STATE_DRAG = 2;
    public static final int STATE_ANIMATING = 3;
    /**
     * Degrees the shadow layer is rotated when the ball sits on an edge, positive on the left and
     * negative on the right.
     */
    public static final int ROTATION_ANGLE = 13;
    // 显示状态
    private int mState = STATE_IDLE;
    // 当前位置所在屏幕边缘的gravity
    private int gravity = Gravity.NO_GRAVITY;
    private int offsetX;
    private int statusBarHeight;
    private int navBarHeight;
    private float downX, downY;
    private float downRawX, downRawY;
    private float currentRawX, currentRawY;
    private float touchSlop;
    private boolean dragging;
    private boolean landscape;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private Point screenSize = new Point();
    private ValueAnimator positionAnimator;
    private Interpolator interpolator;
    private FrameLayout shadowLayout;
    private FrameLayout ballLayout;
    private int tintColor;
    private int ballSize;
    private boolean tempReorder;
    private LongPressHelper longPressHelper;
    FloatBallProxy floatBallProxy;
    /**
     * Lets ObjectAnimator drive the alpha of both layers at once through setBallAlpha; reads come
     * from the ball layer only.
     */
    private Property<View, Float> ballAlphaProperty = new Property<View, Float>(Float.class, "ballAlpha") {
        @Override
        public void set(View object, Float value) {
            setBallAlpha(value);
        }

        @Override
        public Float get(View object) {
            return getBallAlpha();
        }
    };

    public FloatBallView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FloatBallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatBallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Kept as one instance so that cancelAutoFade can remove exactly the callback that
     * scheduleAutoFade posted.
     */
    private final Runnable autoFadeRunnable = () -> fadeToIdle();

    private void fadeToIdle() {
        // Animates from whatever alpha the ball has now, for example 1.0 after a release, down to
        // 0.6 over 200 ms.
        ObjectAnimator alphaDown = ObjectAnimator.ofFloat(this, ballAlphaProperty, getBallAlpha(), IDLE_ALPHA);
        alphaDown.setDuration(200);
        alphaDown.start();
    }

    private void init(Context context) {
        Resources res = getResources();
        // Integer division happens before the float store, so a system slop of 15 px gives 7,
        // making drags start sooner than the platform default.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() / 2;
        statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        navBarHeight = StatusBarUtils.getNavigationBarHeight(context);
        windowManager = FloatBallManager.getInstance().getWindowManager(context);
        Point size = ScreenUtils.getScreenSize(context);
        // Copies into the existing field Point, which clampX, clampY and computeGravity all read.
        screenSize.set(size.x, size.y);
        landscape = AppBuildConfig.isLandscape(context);
        offsetX = res.getDimensionPixelOffset(FloatBallRes.ResDimen.float_ball_offset_x);
        ballSize = res.getDimensionPixelOffset(FloatBallRes.ResDimen.float_ball_size);

        ballLayout = createLayer(context);
        Drawable ballDrawable = ContextCompat.getDrawable(getContext(), FloatBallRes.ResDrawable.bg_float_ball);
        // bg_float_ball must be a LayerDrawable, since tintLayers casts it; each layer is wrapped
        // so setTintColor can tint the bg and circle layers separately.
        ballDrawable = tintLayers(ballDrawable);
        ballLayout.setBackground(ballDrawable);

        shadowLayout = createLayer(context);
        Drawable shadowDrawable = ContextCompat.getDrawable(context, FloatBallRes.ResDrawable.bg_float_ball_shadow);
        shadowDrawable = DrawableCompat.wrap(shadowDrawable);
        shadowLayout.setBackground(shadowDrawable);

        // Padding goes only on the ball layer, so proxy content is inset while the shadow keeps
        // its full size.
        int padding = res.getDimensionPixelSize(FloatBallRes.ResDimen.float_ball_padding_in);
        ballLayout.setPadding(padding, padding, padding, padding);
        // The shadow is added first so it draws beneath the ball.
        addView(shadowLayout);
        addView(ballLayout);
        // This view acts both as the pressed view and as the long-click listener, so a triggered
        // long press calls onLongClick.
        longPressHelper = new LongPressHelper(this, this);
    }

    public View getShadowView() {
        return shadowLayout;
    }

    public View getBallView() {
        return ballLayout;
    }

    public int getBallSize() {
        return ballSize;
    }

    private FrameLayout createLayer(Context context) {
        FrameLayout layout = new FrameLayout(context);
        // Both layers get the same ballSize square, so the shadow lines up exactly behind the ball
        // until applyGravity rotates or shifts it.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ballSize, ballSize);
        layoutParams.gravity = Gravity.TOP;
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    private Drawable tintLayers(Drawable drawable) {
        // Replaces every layer with its wrapped copy, looked up by layer id, and returns the same
        // LayerDrawable instance.
        LayerDrawable layerDrawable = (LayerDrawable) drawable;
        final int layerCount = layerDrawable.getNumberOfLayers();
        for (int i = 0; i < layerCount; i++) {
            layerDrawable.setDrawableByLayerId(layerDrawable.getId(i), DrawableCompat.wrap(layerDrawable.getDrawable(i)));
        }
        return layerDrawable;
    }

    /*****************************************************************************/
    /********************************   Position Helper ***************************/
    /******************************************************************************/
    public void setLayoutParams(@NonNull WindowManager.LayoutParams params) {
        // Keeps a reference, not a copy: moveTo later writes x and y into this same object before
        // each updateViewLayout.
        windowParams = params;
        updateGravity();
    }

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    /*****************************************************************************/
    /********************************  Drawable ********************************/
    /*****************************************************************************/
    public void setTintColor(int color) {
        // tintColor starts at 0, so a first call with color 0 returns here without tinting
        // anything.
        if (tintColor == color) {
            return;
        }
        DebugLog.log(TAG, "setTintColor tintColor=#" + Integer.toHexString(color));
        tintColor = color;
        if (floatBallProxy != null) {
            floatBallProxy.applyTint(color);
        }
        LayerDrawable ballDrawable = (LayerDrawable) ballLayout.getBackground();
        DrawableCompat.setTint(ballDrawable.findDrawableByLayerId(FloatBallRes.ResId.bg), tintColor);
        Drawable circle = ballDrawable.findDrawableByLayerId(FloatBallRes.ResId.circle);
        // The circle layer gets a colour derived from the main tint, while the bg layer and the
        // shadow get the tint itself.
        int subColor = ColorUtils.getSubColor(color);
        DebugLog.log(TAG, "setTintColor subColor=#" + Integer.toHexString(subColor));
        DrawableCompat.setTint(circle, subColor);
        DrawableCompat.setTint(shadowLayout.getBackground(), tintColor);
    }

    /*****************************************************************************/
    /********************************   Touch  event ***************************/
    /******************************************************************************/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the ball is animating to an edge or is in STATE_DRAG, touches are not consumed, so
        // a press cannot start in the middle of a snap.
        if (mState == STATE_ANIMATING || mState == STATE_DRAG) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch point inside the view, kept so the ball stays at the same offset under the
                // finger while dragging.
                downX = event.getX();
                downY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                currentRawX = downRawX;
                currentRawY = downRawY;
                longPressHelper.start();
                // Entering PRESSED cancels any pending auto-fade, and setPressed drops alpha to
                // 0.4.
                setState(STATE_PRESSED);
                setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                currentRawX = event.getRawX();
                currentRawY = event.getRawY();
                // A release counts as a click only if no drag started and the long press did not
                // fire.
                if (!dragging && !longPressHelper.isLongPressTriggered()) {
                    onClick(this);
                }
            // UP has no break, so after the click check it falls through and runs this shared
            // cleanup too.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snapping only after a drag; a plain tap leaves the window where it is.
                    snapToEdge();
                }
                downX = 0;
                downY = 0;
                downRawX = 0;
                downRawY = 0;
                currentRawX = 0;
                currentRawY = 0;
                dragging = false;
                // Stops a pending long press so it cannot fire after the finger has lifted.
                longPressHelper.cancelLongPress();
                setPressed(false);
                break;
            case MotionEvent.ACTION_MOVE:
                currentRawX = event.getRawX();
                currentRawY = event.getRawY();
                // Example: touchSlop 7 and a move of 10 px on either axis from the down point
                // turns dragging on; smaller moves keep it a possible click.
                if (!dragging && !longPressHelper.isLongPressTriggered()) {
                    float offsetX = currentRawX - downRawX;
                    float offsetY = currentRawY - downRawY;
                    if (Math.abs(offsetX) > touchSlop || Math.abs(offsetY) > touchSlop) {
                        dragging = true;
                    }
                }
                if (dragging && !longPressHelper.isLongPressTriggered()) {
                    // Once dragging, the long press is cancelled so holding still mid-drag cannot
                    // open the panel.
                    longPressHelper.cancelLongPress();
                    updateViewPosition();
                }
                break;
        }
        // Events are reported as consumed only once a drag has started.
        return dragging;
    }

    @Override
    public void onClick(View v) {
        DebugLog.log(TAG, "onClick");
        // Returning to idle schedules the auto-fade before the proxy handles the click.
        setState(STATE_IDLE);
        if (floatBallProxy != null) {
            floatBallProxy.onClick();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        DebugLog.log(TAG, "onLongClick");
        setState(STATE_IDLE);
        // A long press opens the panel through the manager instead of notifying the proxy.
        FloatBallManager.getInstance().openPanel(getContext());
        return true;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        DebugLog.log(TAG, "setPressed pressed=" + pressed);
        // Sets alpha directly with no animation: 0.4 while pressed and 1.0 on release; the later
        // fade to 0.6 comes from the idle state.
        setBallAlpha(pressed ? PRESSED_ALPHA : NORMAL_ALPHA);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        // Also stops the helper's own long-press tracking, which the base class does not know
        // about.
        longPressHelper.cancelLongPress();
    }

    /*****************************************************************************/
    /********************************  Auto Layout ********************************/
    /*****************************************************************************/
    @Override
    public boolean getFitsSystemWindows() {
        DebugLog.log(TAG, "getFitsSystemWindows ");
        return super.getFitsSystemWindows();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.log(TAG, "onConfigurationChanged newConfig.orientation=" + newConfig.orientation);
        // Only a real orientation flip repositions the ball; other configuration changes are
        // ignored here.
        boolean newLandscape = AppBuildConfig.isLandscape(newConfig);
        if (landscape != newLandscape) {
            landscape = newLandscape;
            // The navigation bar height is counted only in landscape; in portrait it becomes 0, so
            // clampY allows the full lower range.
            navBarHeight = landscape ? StatusBarUtils.getNavigationBarHeight(getContext()) : 0;
            // Gravity is computed before screenSize is updated, so the target edge comes from
            // where the ball sat under the old dimensions.
            int gravity = getLocationGravity();
            Point screenSize = ScreenUtils.getRealScreenSize(getContext());
            // In landscape the real size is used as returned; otherwise its x and y are swapped.
            this.screenSize.x = landscape ? screenSize.x : screenSize.y;
            this.screenSize.y = landscape ? screenSize.y : screenSize.x;
            DebugLog.log(TAG, "onConfigurationChanged newConfig mScreenSize=" + this.screenSize);
            animateToEdge(gravity);
        }
    }

    /**
     * @return 返回当前所处的gravity, 区分四个角，不会出现居中的gravity
     */
    public int getLocationGravity() {
        // Reads windowParams, so setLayoutParams must have been called first.
        return computeGravity(windowParams.x, windowParams.y);
    }

    public int computeGravity(int x, int y) {
        // bottom (64) / top (8) and right (4) / left (2) edge flags
        int v = y > screenSize.y / 2 ? 64 : 8;
        int h = x > screenSize.x / 2 ? GravityUtils.RIGHT : GravityUtils.LEFT;
        // One horizontal flag and one vertical flag are always combined, so there is no centred
        // result.
        return h | v;
    }

    private int clampX(int x) {
        // Example: offsetX 10, screen width 1080 and view width 150 keep x within [10, 920].
        return MathUtils.clamp(x, offsetX, screenSize.x - getWidth() - offsetX);
    }

    private int clampY(int y) {
        // Example: height 1920, view 150, status bar 60 and nav bar 0 keep y within [0, 1710].
        return MathUtils.clamp(y, 0, screenSize.y - getHeight() - statusBarHeight - navBarHeight);
    }

    private void updateViewPosition() {
        if (windowParams == null) {
            return;
        }
        // Subtracting the grab offset keeps the finger over the same point of the ball: rawX 500
        // with downX 40 gives x 460.
        int x = (int) (currentRawX - downX);
        // Subtracting the status bar height puts y in the same frame as clampY's range, which
        // excludes the status bar.
        int y = (int) (currentRawY - downY) - statusBarHeight;
        x = clampX(x);
        y = clampY(y);
        DebugLog.log(TAG, "updateViewPosition x=" + x + ", y=" + y);
        moveTo(x, y);
    }

    private void snapToEdge() {
        int gravity = getLocationGravity();
        animateToEdge(gravity);
    }

    public void moveTo(int x, int y) {
        windowParams.x = x;
        windowParams.y = y;
        // Writes into the shared windowParams and pushes them to the window, so every position
        // change happens here.
        windowManager.updateViewLayout(FloatBallView.this, windowParams);
    }

    private void animateToEdge(int gravity) {
        int startX = windowParams.x;
        int startY = windowParams.y;
        final int finalX = GravityUtils.isLeft(gravity) ?
                offsetX : screenSize.x - getWidth() - offsetX;
        final int finalY = clampY(windowParams.y);
        positionAnimator = ValueAnimator.ofFloat(0, 1);
        // Start and end are captured now, and each frame interpolates between them rather than
        // reading windowParams.
        positionAnimator.addUpdateListener((animation) -> applyAnimationFrame(startX, finalX, startY, finalY, animation));
        positionAnimator.setDuration(250);
        positionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on cancel as well as on normal completion, so a cancelled snap still saves
                // the position it reached and returns to idle.
                FloatBallHelper.savePosition(getContext(), windowParams.x, windowParams.y);
                setState(STATE_IDLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // ANIMATING cancels the auto-fade and makes onTouchEvent ignore touches until the
                // snap ends.
                setState(STATE_ANIMATING);
            }
        });
        // Created once and reused for later snaps.
        if (interpolator == null) {
            interpolator = new FastOutSlowInInterpolator();
        }
        positionAnimator.setInterpolator(interpolator);
        positionAnimator.start();
        // Runs right after start, so the shadow flips to the new side when the movement begins,
        // not when it ends.
        applyGravity(gravity);
    }

    private void applyAnimationFrame(int sX, int fX, int sY, int fY, ValueAnimator va) {
        // The fraction is already eased by the interpolator; example: start 460, target 920,
        // progress 0.5 gives x 690, truncated by the int cast.
        float progress = va.getAnimatedFraction();
        int x = (int) (sX + (fX - sX) * progress);
        int y = (int) (sY + (fY - sY) * progress);
        moveTo(x, y);
    }

    private void updateGravity() {
        int locationGravity = getLocationGravity();
        applyGravity(locationGravity);
    }

    private void applyGravity(int gravity) {
        // The field starts as NO_GRAVITY; repeated calls with the same gravity do nothing.
        if (this.gravity == gravity) {
            return;
        }
        int oldAxis = GravityUtils.getEdgeAxis(this.gravity);
        int newAxis = GravityUtils.getEdgeAxis(gravity);
        // Moving to a gravity on the same edge axis only records it, leaving rotation and
        // translation as they are.
        if (oldAxis == newAxis) {
            // 位于同一边
            this.gravity = gravity;
            return;
        } else {
            // 不同边
            this.gravity = gravity;
        }
        // 是否位于左侧，pivot在Lad的右下角还是左下角， 旋转的方向
        boolean isLeft = GravityUtils.isLeft(gravity);
        int angle = isLeft ? ROTATION_ANGLE : -ROTATION_ANGLE;
        // The pivot is the bottom corner nearest the edge, so the tilt swings away from the side
        // the ball sits on.
        float pivotX = isLeft ? 0 : ballSize;
        float pivotY = ballSize;
        shadowLayout.setPivotX(pivotX);
        shadowLayout.setPivotY(pivotY);
        shadowLayout.setRotation(angle);
        // On the right both layers shift by the gap between float_ball_parent_size and ballSize;
        // example: 200 and 150 give 50 px.
        int translationX = isLeft ? 0 :
                getResources().getDimensionPixelOffset(FloatBallRes.ResDimen.float_ball_parent_size) - ballSize;
        ballLayout.setTranslationX(translationX);
        shadowLayout.setTranslationX(translationX);
    }

    /*****************************************************************************/
    /********************************   Ball Proxy ***************************/
    /******************************************************************************/
    public void setFloatBallProxy(@Nullable FloatBallProxy floatBallProxy) {
        // The previous proxy is released before being replaced, including when null is passed.
        if (this.floatBallProxy != null) {
            this.floatBallProxy.release();
        }
        this.floatBallProxy = floatBallProxy;
        if (this.floatBallProxy != null) {
            View view = this.floatBallProxy.createView(this);
            // Old proxy content is removed only when a new proxy supplies its view.
            ballLayout.removeAllViews();
            // The new proxy receives the current tint at once, because setTintColor only reaches
            // it on later colour changes.
            floatBallProxy.applyTint(tintColor);
            FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            ballLayout.addView(view, layoutParams);
            // onAttached is called only after the view is in ballLayout.
            floatBallProxy.onAttached();
        }
    }

    public FloatBallProxy getFloatBallProxy() {
        return floatBallProxy;
    }

    /*****************************************************************************/
    /********************************   lifecycle ***************************/
    /******************************************************************************/
    public void setTempReorder(boolean tempReorder) {
        // When true, attach and detach skip the auto-fade and proxy release, so the view can be
        // removed from and re-added to its window without losing its proxy.
        this.tempReorder = tempReorder;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLog.log(TAG, "onAttachedToWindow...");
        if (!tempReorder) {
            scheduleAutoFade();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLog.log(TAG, "onDetachedFromWindow...");
        if (positionAnimator != null) {
            // Cancelling fires onAnimationEnd, which saves the position and enters idle,
            // scheduling a fade; cancelAutoFade below runs afterwards and removes that fade.
            positionAnimator.cancel();
        }
        if (!tempReorder) {
            setFloatBallProxy(null);
            cancelAutoFade();
        }
    }

    /*****************************************************************************/
    /********************************   Private ***************************/
    /******************************************************************************/
    private void scheduleAutoFade() {
        // Removing first keeps at most one fade pending, restarting the 2 s delay.
        cancelAutoFade();
        BackgroundExecutor.postDelayed(autoFadeRunnable, IDLE_DELAY);
    }

    private void cancelAutoFade() {
        BackgroundExecutor.remove(autoFadeRunnable);
    }

    public void setState(int state) {
        // Only a real change acts, so repeated IDLE calls do not restart the fade timer.
        if (mState != state) {
            DebugLog.log(TAG, "setState oldState=" + mState + ", newSate=" + state);
            mState = state;
            switch (mState) {
                case STATE_PRESSED:
                case STATE_DRAG:
                case STATE_ANIMATING:
                    cancelAutoFade();
                    break;
                // Idle and any unrecognised value both schedule the fade.
                case STATE_IDLE:
                default:
                    scheduleAutoFade();
            }
        }
    }

    public int readPosition(@NonNull Point point) {
        // Fills the caller's point with the window position and returns the quadrant gravity for
        // that position.
        point.set(windowParams.x, windowParams.y);
        return getLocationGravity();
    }

    /*****************************************************************************/
    /********************************    Properties  ***************************/
    /******************************************************************************/
    public void setBallAlpha(float alpha) {
        // Both layers always get the same alpha, so the ball and its shadow fade together.
        ballLayout.setAlpha(alpha);
        shadowLayout.setAlpha(alpha);
    }

    public float getBallAlpha() {
        return ballLayout.getAlpha();
    }
}
