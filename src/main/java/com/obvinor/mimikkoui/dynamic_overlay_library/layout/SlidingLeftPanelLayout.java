/*
 * Hosts a sliding panel. The back view is child 0, and the content view is laid out one full width
 * off-screen, then slid in by its translationX. onInterceptTouchEvent steals a gesture once a
 * horizontal move passes the touch slop or a down catches a settling panel. onTouchEvent then
 * follows the finger through updatePanelPosition, and on release it picks open or close and a
 * duration. Both touch paths share translationX, openProgress, dragState and the pointer and
 * velocity fields, and RTL mirrors every offset. The public scroller must be assigned before any
 * touch or open/close call, because those dereference it.
 */
package com.obvinor.mimikkoui.dynamic_overlay_library.layout;

import android.content.Context;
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

public class SlidingLeftPanelLayout extends FrameLayout {
  public static boolean DEBUG = true;

  /**
   * When true, onDragStarted switches to a hardware layer, and resetLayerType drops it once the
   * panel has opened.
   */
  public static boolean useHardwareLayer = false;
  public static final Property panelXProperty = new PanelXProperty(Integer.class,
          "panelX");
  /**
   * Milliseconds used when a release settles to the nearer end instead of flinging.
   */
  private final int animDuration = 750;
  public final boolean mIsRtl;
  /**
   * Paging touch slop in pixels. Horizontal movement must exceed it before a drag starts, and a
   * third of it decides whether a down catches a moving panel.
   */
  public int mTouchSlop;
  public int mMaximumVelocity;
  public float density;
  /**
   * The thresholds below are density-scaled pixels per second. At density 3.0 this one is 1500
   * px/s, the release speed a fling must exceed.
   */
  public int velocityThreshold;
  public int mMinFlingVelocity;
  /**
   * Floor on the speed used for a fling's settle duration, so a slow finger still gets a short
   * settle.
   */
  public int maxSettleVelocity;
  public PanelListener panelListener;
  public PanelScroller scroller;
  /**
   * Content offset in pixels, clamped to 0..measured width, where 0 is closed and the full width
   * is open.
   */
  public int translationX;
  /**
   * Offset as a fraction of the width, taken before clamping. onMeasure multiplies it by the new
   * width to keep the position across size changes.
   */
  public float openProgress;
  public float mLastMotionX;
  public float initialTouchX;
  public float initialTouchY;
  public VelocityTracker mVelocityTracker;
  public View contentView;
  public View backView;
  /**
   * Finger x where the drag took over. The panel offset is dragStartTranslation plus the finger's
   * travel from here.
   */
  public float dragAnchorX;
  public float dragStartTranslation;
  /**
   * When set, the next down starts a drag at once, even on a settled panel. That down and
   * resetTouchState clear it.
   */
  public boolean ignoreDown;
  public int mActivePointerId = -1;
  /**
   * Summed absolute horizontal movement in pixels. A release needs more than 25 to count as a
   * fling.
   */
  public float dragDistance;
  public boolean settling;
  public boolean panelActive = false;
  /*
   * Drag state values.
   */
  public int dragState = DRAG_STATE_IDLE;
  public static final int DRAG_STATE_IDLE = 0;
  public static final int DRAG_STATE_DRAG = 1;
  public boolean panelOpenedFlag = false;
  public static boolean fadeEnabled = false;
  public DecelerateInterpolator interpolator;

  public SlidingLeftPanelLayout(Context context) {
    super(context);
    interpolator = new DecelerateInterpolator(3.0f);
    ViewConfiguration viewConfiguration = ViewConfiguration.get(this
            .getContext());
    mTouchSlop = viewConfiguration.getScaledPagingTouchSlop();
    mMaximumVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    density = this.getResources().getDisplayMetrics().density;
    velocityThreshold = (int) (500 * density);
    mMinFlingVelocity = (int) (250 * density);
    maxSettleVelocity = (int) (1500 * density);

    this.mIsRtl = isRtl(getResources());
  }

  public final void setContentView(View view) {
    this.contentView = view;

    super.addView(this.contentView);
  }

  /**
   * Values of 1 or below snap to 0. Example: width 1080 and x 540 give openProgress 0.5 and
   * translationX 540. x 1200 gives translationX 1080 but openProgress about 1.11.
   */
  public final void updatePanelPosition(int x) {
    if (x <= 1)
      x = 0;
    final int widthMinusPadding = this.getMeasuredWidth();
    openProgress = (float) x / widthMinusPadding;
    translationX = Math.max(Math.min(x, widthMinusPadding), 0);
    // Negated under RTL, because there the content sits off the right edge and must slide left
    // into view.
    this.contentView
            .setTranslationX((mIsRtl && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    ? -translationX
                    : translationX);

    if (fadeEnabled)
      contentView.setAlpha(Math.max(0.1f, interpolator.getInterpolation(openProgress)));
    contentView.setAlpha(1f);

    if (panelListener != null)
      panelListener.onPanelSlide(openProgress);
  }

  public final void openPanel(int duration) {
    onPanelOpening();

    settling = true;
    scroller.startScroll(getMeasuredWidth(), duration);
  }

  public final void closePanel(int duration) {
    if (DEBUG)
      Log.d("wo.SlidingPanelLayout", "onPanelClosing");

    panelActive = true;

    // The flag tells whether a drag is still marked active. A release calls this before
    // resetTouchState, so drag-driven closes pass true.
    if (panelListener != null)
      panelListener.onPanelClosing(dragState == DRAG_STATE_DRAG);

    settling = true;
    scroller.startScroll(0, duration);
  }

  public final void setBackView(View view) {
    if (backView != null) {
      super.removeView(backView);
    }

    this.backView = view;
    // Index 0 keeps the back view beneath the content, which FrameLayout draws later.
    super.addView(backView, 0);
  }

  public boolean onInterceptTouchEvent(MotionEvent ev) {
    trackVelocity(ev);

    if (getChildCount() <= 0) {
      return super.onInterceptTouchEvent(ev);
    }

    final int action = ev.getAction();

    if (action == MotionEvent.ACTION_MOVE && dragState == DRAG_STATE_DRAG) {
      return true;
    }

    switch (action & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_MOVE: {
        if (mActivePointerId != -1)
          startDragIfMoved(ev, 1);
        break;
      }

      case MotionEvent.ACTION_DOWN: {
        final float x = ev.getX();
        final float y = ev.getY();

        if (DEBUG) {
          String eventString = String.valueOf(ev);
          Log.d("wo.SlidingPanelLayout",
                  new StringBuilder(eventString.length() + 22)
                          .append("Intercept touch down: ")
                          .append(eventString).toString());
        }

        initialTouchX = x;
        initialTouchY = y;
        dragStartTranslation = translationX;
        mLastMotionX = x;
        dragDistance = 0;
        mActivePointerId = ev.getPointerId(0);

        // Distance from where the scroller is heading. With a slop of 24, integer division gives
        // 8: a down more than 8 px from an unfinished scroll's target grabs the panel.
        final int dX = Math.abs(scroller.finalX - translationX);

        // A touch while the panel is still settling catches it and starts a drag
        boolean settled = scroller.isFinished() || dX < mTouchSlop / 3;
        if (!settled || ignoreDown) {
          ignoreDown = false;
          onDragStarted();
          this.dragAnchorX = x;
        }
        break;
      }

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        resetTouchState();
        break;

      // The velocity tracker is dropped, so the release speed comes only from samples after the
      // pointer change.
      case MotionEvent.ACTION_POINTER_UP:
        onSecondaryPointerUp(ev);
        releaseVelocityTracker();
        break;
    }

    // Returning true steals the rest of the gesture from the children.
    return dragState != DRAG_STATE_IDLE;
  }

  public boolean onTouchEvent(MotionEvent ev) {
    super.onTouchEvent(ev);
    if (this.contentView == null) //对应上面重写的setContentView(View view)
      return super.onTouchEvent(ev);

    trackVelocity(ev);

    final int action = ev.getAction();
    switch (action & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN: {
        final float x = ev.getX();
        final float y = ev.getY();

        initialTouchX = x;
        initialTouchY = y;
        dragStartTranslation = translationX;
        mLastMotionX = x;
        dragDistance = 0;
        mActivePointerId = ev.getPointerId(0);

        final int dX = Math.abs(scroller.finalX - translationX);

        boolean settled = scroller.isFinished() || dX < mTouchSlop / 3;
        if (!settled || ignoreDown) {
          ignoreDown = false;
          onDragStarted();
          this.dragAnchorX = x;
        }
        break;
      }

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        if (dragState == DRAG_STATE_DRAG) {
          mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
          int velocity = (int) mVelocityTracker.getXVelocity(mActivePointerId);

          // Needs both travel and speed. At density 3.0, that means more than 25 px moved and over
          // 1500 px/s.
          final boolean shouldFling = dragDistance > 25 && Math.abs(velocity) > velocityThreshold;
          if (shouldFling) {
            // Flipped under RTL so that a positive velocity always means the opening direction.
            if (mIsRtl)
              velocity = -velocity;

            if (Math.abs(velocity) < mMinFlingVelocity) {
              if (velocity >= 0) {
                openPanel(animDuration);
              } else {
                closePanel(animDuration);
              }
            } else {
              // Remaining distance in the fling direction: the current offset when closing, or the
              // rest of the width when opening.
              final float travelDelta = velocity < 0 ? translationX
                      : this.getMeasuredWidth() - translationX;

              final float travelDistance = Math.min(1f, travelDelta
                      / getMeasuredWidth());

              // Bends the travelled fraction through a sine around its midpoint. A fraction of 0.5
              // gives 0, so the travel is half the width.
              final float sin_function = (float) Math.sin((float) ((travelDistance - 0.5F) * 0.4712389167638204));
              final float travel_distance = getMeasuredWidth() / 2
                      + sin_function * (getMeasuredWidth() / 2);

              final boolean open = velocity > 0;

              final float velocityInPx = Math.max(maxSettleVelocity, Math.abs(velocity));

              // Example at density 3.0, width 1080, fraction 0.5 and 3000 px/s: the speed is
              // raised to the 4500 px/s floor, 540/4500 s is 120 ms, and times 4 gives 480 ms.
              int duration = Math.round(Math.abs(travel_distance
                      / velocityInPx) * 1000);
              duration *= 4;

              if (open) {
                openPanel(duration);
              } else {
                closePanel(duration);
              }
            }
          } else {
            // Slow release goes to the nearer end. With width 1080, an offset of 540 or more opens
            // and anything below closes.
            if (translationX >= this.getMeasuredWidth() / 2) {
              openPanel(animDuration);
            } else {
              closePanel(animDuration);
            }
          }

          this.resetTouchState();
        }

        break;

      case MotionEvent.ACTION_MOVE:
        if (dragState == DRAG_STATE_DRAG) {
          final int activePointerIndex = ev.findPointerIndex(mActivePointerId);

          if (activePointerIndex != -1) {
            float x = ev.getX(activePointerIndex);
            final float dx = dragDistance + Math.abs(x
                    - mLastMotionX);
            dragDistance = dx;
            mLastMotionX = x;
            // The offset follows finger travel from the anchor, mirrored under RTL. Example: start
            // offset 0, anchor 100 and finger at 400 give 300.
            this.updatePanelPosition((int) (this.dragStartTranslation + (mIsRtl ? -1 * (x - this.dragAnchorX) : (x - this.dragAnchorX))));
          }
        } else {
          startDragIfMoved(ev, 1f);
        }

        break;

      case MotionEvent.ACTION_POINTER_UP:
        onSecondaryPointerUp(ev);
        releaseVelocityTracker();
        break;

      default:
        break;
    }

    return true;
  }

  private void resetTouchState() {
    releaseVelocityTracker();
    ignoreDown = false;

    dragState = DRAG_STATE_IDLE;
    mActivePointerId = -1;
  }

  private void onSecondaryPointerUp(MotionEvent ev) {
    final int pointerIndex = ((ev.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT) & 0xff);
    final int pointerId = ev.getPointerId(pointerIndex);

    if (pointerId == mActivePointerId) {
      final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
      final float x = ev.getX(newPointerIndex);
      // Shifting the anchor by the jump between fingers keeps x minus anchor unchanged, so the
      // panel does not leap. Example: last x 300 and anchor 100, with the new finger at 500, move
      // the anchor to 300, still 200 of travel.
      dragAnchorX += x - mLastMotionX;
      initialTouchX = x;
      mLastMotionX = x;
      mActivePointerId = ev.getPointerId(newPointerIndex);
      if (mVelocityTracker != null) {
        mVelocityTracker.clear();
      }
    }
  }

  /**
   * Starts a drag once the horizontal distance from the down point exceeds slop times multiplier,
   * ignoring vertical movement. With slop 24 and multiplier 1, 25 px starts it. The anchor resets
   * to the current x, so the panel does not jump by the slop.
   */
  protected void startDragIfMoved(MotionEvent ev, float multiplier) {
    final int pointerIndex = ev.findPointerIndex(mActivePointerId);
    if (pointerIndex != -1) {
      final float x = ev.getX(pointerIndex);
      final int xDiff = (int) Math.abs(x - initialTouchX);
      if (xDiff > Math.round(mTouchSlop * multiplier)) {
        dragDistance = dragDistance + Math.abs(mLastMotionX - x);
        dragAnchorX = x;
        mLastMotionX = x;
        onDragStarted();
      }
    }
  }

  private void trackVelocity(MotionEvent ev) {
    if (mVelocityTracker == null) {
      mVelocityTracker = VelocityTracker.obtain();
      mVelocityTracker.clear();
    }
    mVelocityTracker.addMovement(ev);
  }

  private void releaseVelocityTracker() {
    if (mVelocityTracker != null) {
      mVelocityTracker.clear();
      mVelocityTracker.recycle();
      mVelocityTracker = null;
    }
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
    final int layoutHeight = MeasureSpec.getSize(heightMeasureSpec);

    if (backView != null)
      backView.measure(
              MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY),
              MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY));

    if (this.contentView != null) {
      this.contentView
              .measure(
                      MeasureSpec.makeMeasureSpec(layoutWidth,
                              MeasureSpec.EXACTLY),
                      MeasureSpec.makeMeasureSpec(layoutHeight,
                              MeasureSpec.EXACTLY));
    }

    setMeasuredDimension(layoutWidth, layoutHeight);
    if (this.contentView != null) {
      // Re-applies the open fraction at the new width. Progress 0.5 at width 1200 sets the offset
      // to 600.
      this.updatePanelPosition((int) ((float) layoutWidth * openProgress));
    }
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (backView != null) {
      backView.layout(0, 0, backView.getMeasuredWidth(),
              backView.getMeasuredHeight());
    }

    if (this.contentView != null) {
      int childWidth = this.contentView.getMeasuredWidth();
      final int childHeight = this.contentView.getMeasuredHeight();

      // With width 1080, closed LTR content sits at -1080..0 and RTL content at 1080..2160. A
      // translation of 1080 or -1080 brings either to 0..1080.
      final int childRight = mIsRtl && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? childWidth * 2
              : 0;

      // One width off screen while closed; the translation brings it in.
      this.contentView.layout(childRight - childWidth, 0, childRight, childHeight);
    }
  }

  public static boolean isRtl(Resources res) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
            && res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
  }

  private void onDragStarted() {
    this.dragState = SlidingLeftPanelLayout.DRAG_STATE_DRAG;
    panelActive = true;
    settling = false;
    // Stops any running settle so the finger takes over from the current offset.
    this.scroller.cancelSettle();
    if (SlidingLeftPanelLayout.useHardwareLayer) {
      setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    if (SlidingLeftPanelLayout.DEBUG)
      Log.d("wo.SlidingPanelLayout", "onDragStarted");

    if (this.panelListener != null)
      this.panelListener.onDragStarted();
  }

  public void onPanelOpening() {
    if (SlidingLeftPanelLayout.DEBUG)
      Log.d("wo.SlidingPanelLayout", "onPanelOpening");

    panelActive = true;

    if (this.panelListener != null) {
      this.panelListener.onPanelOpening();
    }
  }

  public void onPanelOpened() {
    if (SlidingLeftPanelLayout.DEBUG)
      Log.d("wo.SlidingPanelLayout", "onPanelOpened");

    resetLayerType();
    panelOpenedFlag = true;
    panelActive = false;

    if (this.panelListener != null) {
      this.panelListener.onPanelOpened();
    }
  }

  public void resetLayerType() {
    if (SlidingLeftPanelLayout.useHardwareLayer) {
      setLayerType(View.LAYER_TYPE_NONE, null);
    }
  }
}
