/*
 * Stacks a back view beneath a full-size content view and turns horizontal touch drags into panel
 * movement. Each touch passes through onInterceptTouchEvent and onTouchEvent, which feed a
 * VelocityTracker, start a drag once the finger passes the slop, and move the panel through
 * setPanelTranslation and setPanelOffset. On release, onTouchEvent picks the open or closed target
 * for the externally assigned panelScroller and starts a settle scroll toward it. setPanelOffset
 * keeps the content between closedPosition and openPosition and passes any excess to
 * applyOverscroll. panelScroller must be assigned before a down event reaches a layout that has
 * children, and contentView before any translation is applied.
 */
package com.obvinor.mimikkoui.dynamic_overlay_library.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.util.Property;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.obvinor.mimikkoui.dynamic_overlay_library.util.ScrollUtil;
import def.ScreenUtils;

/**
 * Children are the back view at index 0 and the content view added after it; the listener hears
 * drag start, opening, opened and closing events.
 */
public class SlidingPanelTouchLayout extends FrameLayout {
    public static final int ANIMATION_DURATION = 750;
    public static boolean DEBUG = true;
    public static boolean alphaFadeEnabled = false;
    public static final Property PANEL_X = new PanelXProperty(Integer.class, "panelX");
    public static boolean hardwareLayerEnabled = false;
    /**
     * Last integer translation given to setPanelTranslation, before RTL mirroring; drags and
     * settle decisions work in this unmirrored space.
     */
    public int translationX;
    public PanelListener panelListener;
    public View backView;
    public View contentView;
    /**
     * downX is reset when the active pointer changes, while dragOriginX is the x where the current
     * drag began; the drag delta is measured from dragOriginX.
     */
    public float mLastMotionX,downX,downY,dragStartTranslation,translationFraction;
    public PanelScroller panelScroller;
    public float totalMovement;
    /**
     * Only read and cleared here: when other code sets it to true, the next down event starts a
     * drag at once, without waiting for the slop.
     */
    public boolean touchIgnored;
    public VelocityTracker mVelocityTracker;
    /**
     * -1 means no pointer is tracked; a down always sets it to 0, the id of the first pointer.
     */
    public int mActivePointerId = -1;
    public boolean panelMoving = false;
    public float dragOriginX;
    /**
     * 0 means idle and 1 means dragging; only startDrag sets it to 1 and only endDrag resets it to
     * 0.
     */
    public int dragState = 0;
    public boolean panelOpened = false;
    public float density;
    public final boolean mIsRtl;
    public int mTouchSlop,mMaximumVelocity;
    public int flingVelocityThreshold;
    public int mMinFlingVelocity;
    public int maxSettleVelocity;
    public boolean animating;
    public DecelerateInterpolator interpolator = new DecelerateInterpolator(3.0f);
    private boolean overscrollEnabled = true;
    /**
     * openPosition is 0 and closedPosition is minus the ScreenUtils width, so offsets in range run
     * from minus that width up to 0.
     */
    private int openPosition = 0;
    private int closedPosition = -ScreenUtils.getScreenWidth(getContext());
    /**
     * Set while setPanelOffset is pushing past either bound; on release it makes the panel settle
     * back at its current target.
     */
    private boolean overscrolling = false;
    private float panelOffset = 0f;

    public SlidingPanelTouchLayout(Context context) {
        super(context);
        final ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        // Thresholds are in dp scaled by density; at density 3 they are 1500, 750 and 4500 px/s.
        this.mTouchSlop = configuration.getScaledPagingTouchSlop();
        this.mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        this.density = this.getResources().getDisplayMetrics().density;
        this.flingVelocityThreshold = (int)(this.density * 500.0f);
        this.mMinFlingVelocity = (int)(this.density * 250.0f);
        this.maxSettleVelocity = (int)(this.density * 1500.0f);
        this.mIsRtl = isRtlLayout(this.getResources());
    }

    public final void setContentView(final View contentView) {
        this.contentView = contentView;
        super.addView(this.contentView);
    }

    public void positionPanel(float x,float y) {
        // Only the x argument is used; the content's x is set to its negation.
        contentView.setX(-x);
    }

    public final void setPanelTranslation(final int translation) {
        // The fraction lets onMeasure restore the same proportional position after a width change.
        this.translationFraction = translation / (float)this.getMeasuredWidth();
        this.translationX = translation;
        // In RTL the offset is mirrored, so a positive translation moves the content left.
        this.setPanelOffset(mIsRtl ? -this.translationX : this.translationX);
        if (SlidingPanelTouchLayout.alphaFadeEnabled) {
            // DecelerateInterpolator(3) computes 1 - (1 - t)^6, so fraction 0.5 gives about 0.984,
            // while any negative fraction gives a negative value and the alpha floors at 0.1.
            this.contentView.setAlpha(Math.max(0.1f, this.interpolator.getInterpolation(this.translationFraction)));
        }
    }

    public final void setBackView(final View backView) {
        if (this.backView != null) {
            super.removeView(this.backView);
        }
        this.backView = backView;
        // Inserting at index 0 keeps the back view drawn beneath the content view.
        super.addView(this.backView, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean intercept = true;
        // Every event, including those later intercepted, goes into the tracker, so the release
        // velocity covers the whole gesture.
        trackVelocity(motionEvent);
        if (this.getChildCount() <= 0) {
            intercept = super.onInterceptTouchEvent(motionEvent);
        } else {
            final int action = motionEvent.getAction();
            // Once dragging, every move is intercepted without running the slop check again.
            if (action == MotionEvent.ACTION_MOVE && this.dragState == 1) {
                return intercept;
            }
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE: {
                    if (this.mActivePointerId != -1) {
                        this.checkDragSlop(motionEvent, 1.0f);
                        break;
                    }
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    final float x = motionEvent.getX();
                    final float y = motionEvent.getY();
                    if (DEBUG) {
                        Log.d("wo.SlidingPanelLayout", "Intercept touch down: " + motionEvent);
                    }
                    this.downX = x;
                    this.downY = y;
                    this.dragStartTranslation = this.translationX;
                    this.mLastMotionX = x;
                    this.totalMovement = 0.0f;
                    this.mActivePointerId = 0;
                    final int distanceToTarget = Math.abs(this.panelScroller.targetX - this.translationX);
                    boolean catchesScroll = false;
                    // A touch during an unfinished scroll still far from its target catches the
                    // panel; with a slop of 16 the threshold is 16 / 3 = 5 px under integer
                    // division.
                    if (!this.panelScroller.isFinished() && distanceToTarget >= this.mTouchSlop / 3) {
                        catchesScroll = true;
                    }
                    if (catchesScroll || this.touchIgnored) {
                        this.touchIgnored = false;
                        this.startDrag();
                        this.dragOriginX = x;
                        break;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    this.endDrag();
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    this.onSecondaryPointerUp(motionEvent);
                    // The tracker is dropped here, so the next event starts a new one and the
                    // velocity covers only the motion after this point.
                    this.releaseVelocityTracker();
                    break;
                }
            }
            // Children keep the gesture until a drag starts; from then on this view takes the
            // events.
            if (this.dragState == 0) {
                intercept = false;
            }
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        boolean handled;
        if (this.contentView == null) {
            handled = super.onTouchEvent(motionEvent);
        }
        else {
            handled = true;
            this.trackVelocity(motionEvent);
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE: {
                    if (this.dragState != 1) {
                        this.checkDragSlop(motionEvent, 1.0f);
                        break;
                    }
                    final int pointerIndex = motionEvent.findPointerIndex(this.mActivePointerId);
                    // If the active pointer is gone from this event, the move is ignored.
                    if (pointerIndex == -1) {
                        return handled;
                    }
                    final float x = motionEvent.getX(pointerIndex);
                    this.totalMovement += Math.abs(x - this.mLastMotionX);
                    this.mLastMotionX = x;
                    final float dragDelta = x - this.dragOriginX;
                    // Translation is the start translation plus the finger's offset from
                    // dragOriginX; starting at -1080 and moving 300 px right in LTR gives -780.
                    this.setPanelTranslation((int)((mIsRtl ? -dragDelta : dragDelta) + this.dragStartTranslation));
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    final float x = motionEvent.getX();
                    final float y = motionEvent.getY();
                    this.downX = x;
                    this.downY = y;
                    this.dragStartTranslation = this.translationX;
                    this.mLastMotionX = x;
                    this.totalMovement = 0.0f;
                    this.mActivePointerId = 0;
                    final int distanceToTarget = Math.abs(this.panelScroller.targetX - this.translationX);
                    // distanceToTarget is read before the scroll is stopped; abortScroll also
                    // clears the overscrolling flag.
                    this.abortScroll();
                    boolean catchesScroll = false;
                    if (!this.panelScroller.isFinished() && distanceToTarget >= this.mTouchSlop / 3) {
                        catchesScroll = true;
                    }
                    if (!catchesScroll && !this.touchIgnored) {
                        break;
                    }
                    this.touchIgnored = false;
                    this.startDrag();
                    this.dragOriginX = x;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (this.dragState != 1) {
                        break;
                    }
                    // Velocity is in pixels per second, capped at the system maximum fling
                    // velocity.
                    this.mVelocityTracker.computeCurrentVelocity(1000, this.mMaximumVelocity);
                    final int velocityX = (int)this.mVelocityTracker.getXVelocity(this.mActivePointerId);
                    // A fling needs both over 25 px of accumulated movement and a speed above 500
                    // dp/s.
                    final boolean fling = this.totalMovement > 25.0f && Math.abs(velocityX) > this.flingVelocityThreshold;
                    int remainingDistance;
                    // Leftward release uses the distance back to 0; otherwise the distance left to
                    // the full width.
                    if (velocityX < 0) {
                        remainingDistance = this.translationX;
                    }
                    else {
                        remainingDistance = this.getMeasuredWidth() - this.translationX;
                    }
                    // Settle duration eases with the remaining distance and scales inversely with fling speed
                    final float halfWidth = this.getMeasuredWidth() / 2;
                    // Maps the remaining-distance fraction (0..1, centered at 0.5) through a sine
                    // of about ±0.236 rad, so easing stays within roughly ±0.234 and the eased
                    // distance stays between about 0.38 and 0.62 of the width.
                    final float easing = (float)Math.sin((float)(0.4712389167638204 * (Math.min(1.0f, 1.0f * remainingDistance / this.getMeasuredWidth()) - 0.5f)));
                    final float easedDistance = halfWidth + this.getMeasuredWidth() / 2 * easing;
                    // Speeds below 1500 dp/s use that floor, so a slow release still settles at a
                    // set pace.
                    final int settleVelocity = Math.max(this.maxSettleVelocity, Math.abs(velocityX));
                    // Worked example: width 1080, remainingDistance 540 gives easing 0 and
                    // easedDistance 540; with settleVelocity 1500 px/s this is round(360) * 4 =
                    // 1440 ms. A faster fling raises settleVelocity and shortens the settle.
                    int settleDuration = Math.round(Math.abs(easedDistance) / settleVelocity * 1000.0f) * 4;
                    // Measured from downX, which onSecondaryPointerUp moves to the remaining
                    // finger.
                    final int dragDistance = (int)(motionEvent.getX(motionEvent.findPointerIndex(this.mActivePointerId)) - this.downX);

                    // A long drag covers more than half the ScreenUtils width, e.g. over 540 px
                    // when it returns 1080.
                    final boolean longDrag = Math.abs(dragDistance) > ScreenUtils.getScreenWidth(this.getContext()) * 0.5;
                    boolean towardClose = false;
                    if (this.mIsRtl) {
                        towardClose = true;
                    }
                    // towardClose is true when the drag went toward closing: leftward in LTR,
                    // rightward in RTL.
                    dragDirection: {
                        if (towardClose) {
                            if (dragDistance > 0) {
                                towardClose = true;
                                break dragDirection;
                            }
                        }
                        else if (dragDistance < 0) {
                            towardClose = true;
                            break dragDirection;
                        }
                        towardClose = false;
                    }
                    boolean flungTowardClose = false;
                    // flungTowardClose applies the same direction rule to the release velocity
                    // instead of the drag distance.
                    flingDirection: {
                        if (this.mIsRtl) {
                            flungTowardClose = true;
                        }
                        if (flungTowardClose) {
                            if (velocityX > 0) {
                                flungTowardClose = true;
                                break flingDirection;
                            }
                        }
                        else if (velocityX < 0) {
                            flungTowardClose = true;
                            break flingDirection;
                        }
                        flungTowardClose = false;
                    }
                    // The target flips only from its current end: in LTR, with target closed, a
                    // slow 600 px rightward drag on a 1080 width opens it; a release that is
                    // neither a long drag nor a fling settles back at the unchanged target over
                    // ANIMATION_DURATION.
                    if (this.overscrolling) {
                        this.settleAtTarget(ANIMATION_DURATION);
                    }
                    else if (((longDrag && !towardClose && !fling) || (fling && !flungTowardClose))
                            && this.panelScroller.targetX == closedPosition) {
                        this.panelScroller.targetX = openPosition;
                        this.settleAtTarget(settleDuration);
                    }
                    else if (((longDrag && towardClose && !fling) || (fling && flungTowardClose))
                            && this.panelScroller.targetX == openPosition) {
                        this.panelScroller.targetX = closedPosition;
                        this.settleAtTarget(settleDuration);
                    }
                    else {
                        this.settleAtTarget(ANIMATION_DURATION);
                    }
                    // The target is already chosen and the scroll started, so drag state can be
                    // reset.
                    this.endDrag();
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    this.endDrag();
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    this.onSecondaryPointerUp(motionEvent);
                    this.releaseVelocityTracker();
                    break;
                }
            }
        }
        return handled;
    }

    /**
     * The scroll runs to panelScroller.targetX without changing it; animating marks that a settle
     * scroll is running.
     */
    private void settleAtTarget(final int duration) {
        this.animating = true;
        this.panelScroller.startScroll(this.panelScroller.targetX, duration);
    }

    /**
     * Scrolls one ScreenUtils width past the target while targetX itself stays unchanged.
     */
    private void settleOneScreenPastTarget(final int duration) {
        this.animating = true;
        this.panelScroller.startScroll(this.panelScroller.targetX + ScreenUtils.getScreenWidth(this.getContext()), duration);
    }

    /**
     * Scrolls one ScreenUtils width short of the target while targetX itself stays unchanged.
     */
    private void settleOneScreenBeforeTarget(final int duration) {
        this.animating = true;
        this.panelScroller.startScroll(this.panelScroller.targetX - ScreenUtils.getScreenWidth(this.getContext()), duration);
    }

    private void abortScroll() {
        this.panelScroller.stopScroll();
        this.overscrolling = false;
    }

    public void setPanelOffset(final float panelOffset) {
        // Because openPosition is 0, any positive offset counts as past open.
        final boolean pastOpen = panelOffset > this.openPosition;
        final boolean pastClosed = panelOffset < this.closedPosition;
        if (pastOpen) {
            // Clamps to the bound first; with overscroll enabled, applyOverscroll then replaces
            // this with bound plus the damped excess.
            this.contentView.setTranslationX(this.openPosition);
            if (this.overscrollEnabled) {
                this.overscrolling = true;
                this.applyOverscroll(panelOffset - this.openPosition);
            }
        }
        else if (pastClosed) {
            this.contentView.setTranslationX(this.closedPosition);
            if (this.overscrollEnabled) {
                this.overscrolling = true;
                this.applyOverscroll(panelOffset - this.closedPosition);
            }
        }
        else {
            // Back in range, applyOverscroll(0) makes no change in this class; the flag is cleared
            // so a later release settles normally.
            if (this.overscrolling) {
                this.applyOverscroll(0.0f);
                this.overscrolling = false;
            }
            this.panelOffset = panelOffset;
            // setX here and setTranslationX in the clamp branches place the view the same way,
            // because onLayout always puts its left edge at 0.
            this.contentView.setX(this.panelOffset);
        }
    }

    protected void applyOverscroll(final float overscroll) {
        // Exactly zero overscroll leaves the view untouched.
        if (Float.compare(overscroll, 0.0f) != 0) {
            final int overscrollOffset = ScrollUtil.computeOverscrollOffset(overscroll, ScreenUtils.getScreenWidth(this.getContext()));
            // The sign picks the bound: a negative excess comes from past closed, a positive one
            // from past open.
            if (overscroll < 0.0f) {
                this.panelOffset = this.closedPosition + overscrollOffset;
                this.contentView.setX(this.panelOffset);
            }
            else {
                this.panelOffset = this.openPosition + overscrollOffset;
                this.contentView.setX(this.panelOffset);
            }
        }
    }

    /**
     * Called on release, cancel and after an up settle, so the next gesture starts idle with no
     * active pointer and a fresh tracker.
     */
    private void endDrag() {
        this.releaseVelocityTracker();
        this.touchIgnored = false;
        this.dragState = 0;
        this.mActivePointerId = -1;
    }

    private void onSecondaryPointerUp(final MotionEvent motionEvent) {
        // Extracts the index of the pointer that went up from the packed action value.
        final int pointerIndex = (motionEvent.getAction()&MotionEvent.ACTION_POINTER_INDEX_MASK)>>MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        if (motionEvent.getPointerId(pointerIndex) == this.mActivePointerId) {
            // With the active pointer gone, tracking moves to index 1 if index 0 left, else to
            // index 0; downX moves too, so later distances start from the new finger.
            final int newPointerIndex = (pointerIndex==0) ? 1 : 0;
            this.downX = motionEvent.getX(newPointerIndex);
            this.mLastMotionX = this.downX;
            this.mActivePointerId = motionEvent.getPointerId(newPointerIndex);
            if (this.mVelocityTracker != null) {
                this.mVelocityTracker.clear();
            }
        }
    }

    protected void checkDragSlop(final MotionEvent motionEvent, final float slopFactor) {
        // Without a tracked pointer there is nothing to measure.
        final int pointerIndex = motionEvent.findPointerIndex(this.mActivePointerId);
        if (pointerIndex == -1) {
            return;
        }
        final float x = motionEvent.getX(pointerIndex);
        // The slop is measured from the down point, not from the last move, so slow drifts still
        // start a drag once the total passes mTouchSlop times slopFactor.
        if ((int)Math.abs(x - this.downX) > Math.round(this.mTouchSlop * slopFactor)) {
            // Only the movement since the last recorded x is added, so the slop distance is not
            // fully counted toward the 25 px fling minimum.
            this.totalMovement += Math.abs(this.mLastMotionX - x);
            this.dragOriginX = x;
            this.mLastMotionX = x;
            this.startDrag();
        }
    }

    private void trackVelocity(final MotionEvent motionEvent) {
        // Created lazily because releaseVelocityTracker sets the field to null after each gesture.
        if (mVelocityTracker == null) {
            this.mVelocityTracker = VelocityTracker.obtain();
            this.mVelocityTracker.clear();
        }
        this.mVelocityTracker.addMovement(motionEvent);
    }

    private void releaseVelocityTracker() {
        // Recycling returns the tracker to the pool; the field is nulled so trackVelocity obtains
        // a new one.
        if (this.mVelocityTracker != null) {
            this.mVelocityTracker.clear();
            this.mVelocityTracker.recycle();
            this.mVelocityTracker = null;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The spec mode is ignored and the given sizes are used as exact dimensions.
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (this.backView != null) {
            // Both children are forced to exactly the
            // parent's size.
            this.backView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
        if (this.contentView != null) {
            this.contentView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
        this.setMeasuredDimension(width, height);
        if (this.contentView != null) {
            // Reapplies the saved fraction at the new width; fraction -0.5 gives -540 at width
            // 1080 and -1000 at width 2000.
            this.setPanelTranslation((int)(width * this.translationFraction));
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        if (this.backView != null) {
            this.backView.layout(0, 0, this.backView.getMeasuredWidth(), this.backView.getMeasuredHeight());
        }
        if (this.contentView != null) {
            final int measuredWidth = this.contentView.getMeasuredWidth();
            final int measuredHeight = this.contentView.getMeasuredHeight();
            int contentRight = measuredWidth;
            if (mIsRtl) {
                contentRight = 2 * measuredWidth;
            }
            // Layout uses right edge of one width in LTR and twice the width in RTL.
            // Horizontal placement comes from setX in setPanelOffset.
            this.contentView.layout(0, 0, contentRight, measuredHeight);
        }
    }

    public static boolean isRtlLayout(Resources res) {
        // Layout direction exists from API 17; older versions always report LTR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration config = res.getConfiguration();
            if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                return true;
        }
        return false;
    }

    private void startDrag() {
        this.dragState = 1;
        this.panelMoving = true;
        this.animating = false;
        // Stopping the scroller lets the finger take over from a running settle.
        this.panelScroller.stopScroll();
        if (SlidingPanelTouchLayout.hardwareLayerEnabled) {
            // clearHardwareLayer sets LAYER_TYPE_NONE once the panel has
            // opened.
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (DEBUG) {
            Log.d("wo.SlidingPanelLayout", "onDragStarted");
        }
        if (this.panelListener != null) {
            this.panelListener.onDragStarted();
        }
    }

    public void notifyPanelOpening() {
        if (DEBUG) {
            Log.d("wo.SlidingPanelLayout", "onPanelOpening");
        }
        this.panelMoving = true;
        if (this.panelListener != null) {
            this.panelListener.onPanelOpening();
        }
    }

    public void notifyPanelOpened() {
        if (DEBUG) {
            Log.d("wo.SlidingPanelLayout", "onPanelOpened");
        }
        // Drops the hardware layer that startDrag may have set.
        this.clearHardwareLayer();
        this.panelOpened = true;
        this.panelMoving = false;
        if (this.panelListener != null) {
            this.panelListener.onPanelOpened();
        }
    }

    public void clearHardwareLayer() {
        if (SlidingPanelTouchLayout.hardwareLayerEnabled) {
            this.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    public final void animateToOpen(final int duration) {
        this.animating = true;
        // Scrolls to 0, the open position, without changing panelScroller.targetX.
        this.panelScroller.startScroll(0, duration);
    }

    public final void animatePanelClose(final int direction, final int duration) {
        if (DEBUG) {
            Log.d("wo.SlidingPanelLayout", "onPanelClosing");
        }
        this.panelMoving = true;
        if (this.panelListener != null) {
            // The listener learns whether the close began during a drag.
            this.panelListener.onPanelClosing(this.dragState == 1);
        }
        this.animating = true;
        final PanelScroller panelScroller = this.panelScroller;
        int measuredWidth;
        // direction == 1 scrolls to the positive full width; any other value scrolls to the negative
        // width.
        if (direction == 1) {
            measuredWidth = this.getMeasuredWidth();
        }
        else {
            measuredWidth = -this.getMeasuredWidth();
        }
        // The scroll ends at plus or minus the measured width and leaves panelScroller.targetX
        // unchanged.
        panelScroller.startScroll(measuredWidth, duration);
    }
}
