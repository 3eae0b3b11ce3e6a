/*
 * Draws a vertical list of strings centred on selectedIndex, with text size and alpha shrinking as
 * an item moves away from the centre. Dragging changes scrollOffset and, each time it passes half
 * an item step, rotates the list by one, so the index stays fixed while a different string sits at
 * it. On release a Timer task ticks every 10 ms and posts to a Handler that moves the offset 2 px
 * towards zero, then reports the centred string through onValueChanged. Text sizes, and so the
 * step of minTextSize * 1.7, come from the measured height.
 */
package com.obvinor.mimikkoui.schedule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WheelView extends View {
    private ScrollTask scrollTask;
    private Timer timer;
    private List<String> items;
    private int selectedIndex;
    private int visibleCount = 3;
    private int viewWidth;
    private int viewHeight;
    private float maxTextSize = 48F;
    private float minTextSize = 32F;
    private float maxAlpha = 255F;
    private float minAlpha = 120F;
    private Paint paint;
    /**
     * Its alpha byte is zero, but every draw sets the alpha afterwards.
     */
    private int textColor = 0x333333;
    private float scrollOffset = 0;
    private float lastTouchY;
    private boolean measured = false;
    private ValueListener listener;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    /**
     * Parabolic falloff: 1 at the centre, 0 once offset reaches height. With viewHeight 300,
     * height is 75, and an item one step (about 121 px) away gives a negative value clamped to 0,
     * so it is drawn at minTextSize with alpha 120.
     */
    private float computeScale(float height, float offset) {
        float scale = (float) (1.0 - Math.pow(offset / height, 2));
        return scale < 0 ? 0 : scale;
    }

    /**
     * Draws the item relativeIndex steps away from the selected one,
     * above (direction -1) or below (direction 1) it.
     */
    private void drawOffsetItem(Canvas canvas, int relativeIndex, int direction) {
        int index = selectedIndex + relativeIndex * direction;
        float gap = minTextSize * 1.7F * relativeIndex + scrollOffset * direction;
        float scale = computeScale(viewHeight / 4f, gap);
        float textSize = minTextSize + (maxTextSize - minTextSize) * scale;
        paint.setTextSize(textSize);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));

        float cellCenterY = (float) (viewHeight / 2.0 + direction * gap);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Subtracting the mean of the font's top and bottom moves the baseline so the glyphs are
        // vertically centred on cellCenterY.
        float y = (float) (cellCenterY - (fm.bottom / 2.0 + fm.top / 2.0));
        canvas.drawText(items.get(index), (float) (viewWidth / 2.0), y, paint);
    }

    /**
     * Draws a given index exactly one step above or below the centre, used for the neighbour that
     * wraps around from the other end of the list.
     */
    private void drawItemAt(Canvas canvas, int index, int direction) {
        float gap = minTextSize * 1.7F + scrollOffset * direction;
        float scale = computeScale(viewHeight / 4f, gap);
        float textSize = minTextSize + (maxTextSize - minTextSize) * scale;
        paint.setTextSize(textSize);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));

        float cellCenterY = (float) (viewHeight / 2.0 + direction * gap);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float y = (float) (cellCenterY - (fm.bottom / 2.0 + fm.top / 2.0));
        canvas.drawText(items.get(index), (float) (viewWidth / 2.0), y, paint);
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onValueChanged(items.get(selectedIndex));
        }
    }

    /**
     * Moves the first string to the end; with selectedIndex unchanged, the centred string becomes
     * its successor, so [a,b,c] at index 1 shows b and then [b,c,a] shows c.
     */
    private void rotateForward() {
        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    /**
     * The last string moves to the front and every other string shifts up one index.
     */
    private void rotateBackward() {
        int lastIndex = items.size() - 1;
        String last = items.get(lastIndex);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    private void handleDown(MotionEvent event) {
        // A new touch stops any running snap, so the finger takes over from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void drawItems(Canvas canvas) {
        float scale = computeScale(viewHeight / 4f, scrollOffset);
        float textSize = minTextSize + (maxTextSize - minTextSize) * scale;
        float gap = minTextSize * 1.7F + scrollOffset;
        paint.setTextSize(textSize);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        y -= (fm.bottom / 2.0 + fm.top / 2.0);
        // Draw the selected item.
        canvas.drawText(items.get(selectedIndex), x, y, paint);
        // Draw the wrapped-around neighbours at the ends of the list.
        if (selectedIndex + 1 == items.size()) {
            drawItemAt(canvas, 0, 1);
        }
        if (selectedIndex == 0) {
            drawItemAt(canvas, items.size() - 1, -1);
        }
        // Draw the items above the selected one.
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawOffsetItem(canvas, i, -1);
        }
        // Draw the items below the selected one.
        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawOffsetItem(canvas, i, 1);
        }
    }

    private void handleMove(MotionEvent event) {
        // Accumulate the drag and rotate the list once it passes half a step.
        scrollOffset += event.getY() - lastTouchY;
        // At most one rotation happens per move event. With a 121.4 px step, an offset of -61
        // rotates forward and becomes 60.4, so the next string is now at selectedIndex and the
        // drawing stays continuous.
        if (scrollOffset > minTextSize * 1.7F / 2) {
            rotateBackward();
            scrollOffset -= minTextSize * 1.7F;
        } else if (scrollOffset < -1.7F * minTextSize / 2) {
            rotateForward();
            scrollOffset += minTextSize * 1.7F;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    private void handleUp(MotionEvent event) {
        // Snap to rest when there is no offset, otherwise animate the offset back to zero.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new ScrollTask(scrollHandler);
            if (timer == null) {
                timer = new Timer();
            }
            // The task starts at once and repeats every 10 ms until scrollHandler cancels it.
            timer.schedule(scrollTask, 0, 10);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the timer, which drops its tasks, and a TimerTask can't be scheduled
        // twice, so a pending snap resumes with a fresh task on a fresh timer.
        if (scrollTask != null) {
            if (timer == null) {
                timer = new Timer();
            }
            scrollTask = new ScrollTask(scrollHandler);
            timer.schedule(scrollTask, 0, 10);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    public String getItemText() {
        if (items == null) {
            return "";
        }
        return items.get(selectedIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing waits for the first measure because the layout sizes and text sizes come from
        // it.
        if (measured) {
            drawItems(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size the text from the measured height so that about three items fit.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // A measured height of 300 gives text sizes 100 and about 71.4, and a step of about 121.4
        // px.
        maxTextSize = viewHeight / 3f;
        minTextSize = maxTextSize / 1.4F;
        measured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Update the starting point to calculate the total translation.
                handleDown(event);
                break;
            default:
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                handleUp(event);
                // Sent on finger up with the string at the centre at that moment, before any snap
                // ends; onValueChanged comes later from scrollHandler.
                if (listener != null) {
                    listener.onValueSelected(this, items.get(selectedIndex));
                }
                break;
        }
        return true;
    }

    public void setData(List<String> items) {
        // The list is kept, not copied, so rotations reorder the caller's list.
        this.items = items;
        invalidate();
    }

    /**
     * Sets the index without rotating, unlike setSelected.
     */
    public void setDefault(int defaultIndex) {
        selectedIndex = defaultIndex;
        invalidate();
    }

    public void setOnSelectListener(ValueListener listener) {
        this.listener = listener;
    }

    /**
     * Rotates the list until the chosen string sits at index size/2, keeping neighbours on both
     * sides. With 12 items and index 2 the offset is 4, so four backward rotations move it to
     * index 6; with 60 items and index 59, 29 forward rotations move it to 30.
     */
    public void setSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        int offset = items.size() / 2 - this.selectedIndex;
        if (offset < 0) {
            for (int i = 0; i < -offset; i++) {
                rotateForward();
                this.selectedIndex--;
            }
        } else if (offset > 0) {
            for (int i = 0; i < offset; i++) {
                rotateBackward();
                this.selectedIndex++;
            }
        }
        invalidate();
    }

    /**
     * Selects the first equal string; with no match nothing changes.
     */
    public void setSelected(String item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Created without a Looper, the Handler runs on the thread that builds the view, so the Timer
     * thread only posts messages while offset changes and invalidate happen here. Each tick moves
     * the offset 2 px towards zero: 7 becomes 5, 3, 1, then 0 on the fourth tick.
     */
    Handler scrollHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < 2) {
                scrollOffset = 0;
                // Messages already queued can arrive after the task is cancelled; the null check
                // keeps notifySelected to one call per snap.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 2;
            }
            invalidate();
        }
    };

    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * onValueChanged follows the end of a snap, while onValueSelected is sent on every finger up.
     */
    public interface ValueListener {
        void onValueChanged(String value);

        void onValueSelected(View View, String value);
    }
}
