/*
 * A text view that draws an icon bitmap from a BubbleItem centred in the view, with the item's
 * label placed below it. While a touch is pressed, the icon is tinted gray for 500 ms. Subclasses
 * set iconSize, labelPadding and square in init(), and _init turns iconSize into iconRect.
 * onMeasure then moves iconRect to the view centre to form touchRect. onTouchEvent only accepts a
 * touch that starts inside touchRect.
 */
package com.obvinor.common.ui.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BubbleView extends AppCompatTextView {
    /**
     * Both default to 1 and are meant to be set by subclasses in init(). With iconSize 1, halfSize
     * is 0, so iconRect is empty.
     */
    protected int                  iconSize = 1, labelPadding = 1;
    protected Rect                 iconRect = new Rect(), touchRect = new Rect();
    protected Paint                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private   boolean              showLabel = true, pressed = false;
    protected boolean              square = false;
    /**
     * Multiplies each colour channel by gray's channel value, which darkens the icon while it is
     * pressed.
     */
    private   LightingColorFilter  colorFilter = new LightingColorFilter(Color.GRAY, 0);
    protected float                touchX, touchY;
    private   Disposable           releaseDisposable = null;
    BubbleItem bubbleItem = null;

    public BubbleView(Context context) {
        super(context);
        _init();
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _init();
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _init();
    }

    private void _init() {
        // init() runs before iconRect is computed, so a subclass value such as iconSize 48 gives
        // the rect (-24,-24,24,24) around the origin.
        init();
        pressed = false;
        paint.setFilterBitmap(true);
        final int halfSize = iconSize / 2;
        iconRect.set(-halfSize, -halfSize, halfSize, halfSize);
    }

    protected void init() {}

    public BubbleItem getBubbleItem() {
        return bubbleItem;
    }

    public void setBubbleItem(@NonNull BubbleItem item) {
        bubbleItem = item;
        setText(item.getLabel());
        postInvalidate();
    }

    public Rect getIconRect() {
        return iconRect;
    }

    public void setIconRect(Rect rect) {
        // Copies the values into the existing rect, unlike setTouchRect, which stores the caller's
        // object itself.
        iconRect.set(rect);
    }

    public Rect getTouchRect() {
        return touchRect;
    }

    public void setTouchRect(Rect rect) {
        touchRect = rect;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        postInvalidate();
    }

    public boolean isSquare() {
        return square;
    }

    public void setSquare(boolean square) {
        this.square = square;
    }

    /**
     * Draws in coordinates centred on the view, because onDraw translates to the centre first. The
     * colour filter is set on the shared paint each time so the tint follows the pressed state.
     */
    protected void drawIcon(Canvas canvas) {
        if (bubbleItem == null) return;
        Bitmap bitmap = bubbleItem.getIcon();
        if (pressed)
            paint.setColorFilter(colorFilter);
        else
            paint.setColorFilter(null);
        if (bitmap != null)
            canvas.drawBitmap(bubbleItem.getIcon(), null, iconRect, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (square) {
            // Uses the width for both sides, so the height spec is ignored.
            int size = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(size, size);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        touchRect.set(iconRect);
        // Turns iconRect into view coordinates. For a 100x100 view and iconSize 48 this gives
        // (26,26,74,74).
        touchRect.offset(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        canvas.save();
        canvas.translate(width / 2f, height / 2f);
        drawIcon(canvas);
        canvas.restore();
        canvas.save();
        if (showLabel) {
            Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
            // Moves the label down by half of (text height plus iconSize), plus labelPadding, so
            // it sits below the icon instead of over it.
            canvas.translate(.0f, ((float) Math.ceil(fontMetrics.descent - fontMetrics.ascent) + iconSize) / 2f + labelPadding);
            super.onDraw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        boolean result = true;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A down event outside touchRect returns false, so the view does not receive the rest
            // of that gesture.
            result = touchRect.contains((int) event.getX(), (int) event.getY());
            if (result) {
                pressed = true;
                postInvalidate();
                // The pressed tint is cleared after 500 ms on the main thread, whatever happens to
                // the rest of the touch.
                releaseDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                                              .observeOn(AndroidSchedulers.mainThread())
                                              .subscribe(new Consumer<Long>() {
                                                  @Override
                                                  public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                                                      pressed = false;
                                                      postInvalidate();
                                                  }
                                              });
            }
        }
        // When result is false, the && skips super.onTouchEvent, so no click handling happens.
        return result && super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pressed = false;
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending release timer, so it cannot update a view that has been detached.
        if (releaseDisposable != null)
            releaseDisposable.dispose();
    }

    public interface BubbleItem {
        Bitmap getIcon();

        String getLabel();
    }
}
