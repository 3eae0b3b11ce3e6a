/*
 * Draws an animated clock face: a ring of 120 ticks with a stretch of them lengthened into a wave,
 * a colored dot at the wave's crest, and the hour and minute as centered text. The constructor
 * reads styled attributes, and init builds the paint and measures the placeholder text.
 * onSizeChanged derives the dial square, center, text origin and wave outline that onDraw needs.
 * startAnimation runs a repeating one-minute animator that turns the wave and dot once per minute,
 * offset by the seconds already past, and every frame triggers a redraw.
 */
package com.obvinor.schedule.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.obvinor.schedule.R;

import def.DisplayUtils;
import def.AccountSettings;

import java.util.Calendar;

public class ClockView extends View {

    private static final int MILLIS_PER_MINUTE = 60000;

    private static final int DEGREES_PER_CIRCLE = 360;
    private static final int SECONDS_PER_MINUTE = 60;
    /**
     * 120 ticks 3 degrees apart fill exactly 360 degrees, so the rotate loop in onDraw ends at its
     * starting angle.
     */
    private static final int TICK_ANGLE = 3;
    private static final int TICK_COUNT = (SECONDS_PER_MINUTE * 2);

    private static final int NO_VALUE = -1;
    private static final int DEFAULT_SIZE_DP = 260;
    private static final int DEFAULT_MARGIN_DP = 6;
    private static final int DEFAULT_POINT_RADIUS_DP = 6;

    private static final int DEFAULT_COLOR_RED = 0xFFFF0000;

    private static final int SECONDS_LIMIT = 60;
    private static final float LONG_SCALE_FACTOR = 1.75f;

    private static final int DEFAULT_TEXT_COLOR_FLAG = 0xFFFFFFFF;

    private static final int DEFAULT_SCALE_WIDTH_DP = 2;

    private static final int DEFAULT_SCALE_HEIGHT_DP = 14;

    /**
     * Length multipliers for the 15 wave ticks, rising from 1 to the 1.75 peak at index 7 and
     * falling back symmetrically; the peak lies (7 + 1) × 3 = 24 degrees into the wave.
     */
    private static final float[] TICK_SCALES = new float[]{
            1f, 1.1f, 1.21f, 1.32f, 1.452f, 1.551f, 1.6827f,
            LONG_SCALE_FACTOR,
            1.6827f, 1.551f, 1.452f, 1.32f, 1.21f, 1.1f, 1f
    };

    private static final int REPEAT_INFINITE = -1;

    /**
     * Only measured, not drawn: its bounds at timeTextSize fix the text origin, so every time
     * string is placed as if it had this width.
     */
    private static final String PLACEHOLDER_TIME = "00:00";

    private int timeTextSize;
    private int timeTextColor;
    private int pointRadius;
    private int pointColor;
    private int timeScaleColor;
    private int timeScaleWidth;
    private int timeScaleHeight;

    private RectF ringBounds;
    private Rect textBounds;
    private int textX;
    private int textY;
    private int pointX;
    private int pointY;
    private int centerX;
    private int centerY;
    private int ringRadius;
    private int longScaleHeight;
    private int ringPadding;
    private Xfermode clearXfermode;

    private Calendar calendar;
    private long lastUpdateMillis;

    /**
     * Angle of the wave crest from the start of arcPath; onDraw rotates by it in both directions
     * to line the dot up with the crest.
     */
    private float handAngle;
    /**
     * Degrees already covered by the seconds into the minute when the animation started; added to
     * every animated value.
     */
    private float minuteAngle;
    private Path arcPath;
    private Paint mPaint;
    private ValueAnimator animator;

    /**
     * Dial position in degrees, from 0 to 360 plus minuteAngle, so it can exceed 360.
     */
    private float animatedAngle;
    private String timeText;

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClockView);

        timeTextSize =
                ta.getDimensionPixelSize(R.styleable.ClockView_timeTextSize, DisplayUtils.dip2px(getContext(), 60));

        timeTextColor =
                ta.getColor(R.styleable.ClockView_timeTextColor, DEFAULT_TEXT_COLOR_FLAG);

        pointRadius =
                ta.getDimensionPixelSize(R.styleable.ClockView_pointRadius,
                        DisplayUtils.dip2px(getContext(), DEFAULT_POINT_RADIUS_DP));
        pointColor =
                ta.getColor(R.styleable.ClockView_pointColor, AccountSettings
                        .getInstance().getSkinThemeColor());

        timeScaleWidth =
                ta.getDimensionPixelSize(R.styleable.ClockView_timeScaleWidth,
                        DisplayUtils.dip2px(getContext(),DEFAULT_SCALE_WIDTH_DP));

        timeScaleHeight =
                ta.getDimensionPixelSize(R.styleable.ClockView_timeScaleHeight,
                        DisplayUtils.dip2px(getContext(), DEFAULT_SCALE_HEIGHT_DP));
        // Longest tick length: a 28 px short tick gives (int)(28 × 1.75) = 49 px. It sets the
        // depth of the tick band and the height of the wave crest.
        longScaleHeight = (int) (timeScaleHeight * LONG_SCALE_FACTOR);
        timeScaleColor =
                ta.getColor(R.styleable.ClockView_timeScaleColor, DEFAULT_TEXT_COLOR_FLAG);

        // init reads timeTextSize and timeScaleWidth, so every attribute read must come before it.
        ta.recycle();

        init();
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits the dial into the largest centered square: a 400x300 view gives a 300x300 square
        // offset by (50, 0), centered at (200, 150).
        int size = w > h ? h : w;

        ringBounds.set(0, 0, size, size);
        ringBounds.offset((w - size) / 2, (h - size) / 2);
        centerX = (int) ringBounds.centerX();
        centerY = (int) ringBounds.centerY();

        // Subtracting the measured bounds' left and top turns the text box into a baseline origin
        // that centers the placeholder on the dial center.
        textX = centerX - textBounds.left - textBounds.width() / 2;
        textY = centerY - textBounds.top - textBounds.height() / 2;

        pointX = centerX;
        // The dot sits at twelve o'clock before rotation, its center two radii inside the ends of
        // the long ticks.
        pointY = (int) (ringBounds.top + ringPadding + longScaleHeight + pointRadius * 2);
        // Radius near the inner ends of the ticks, which run inward by longScaleHeight from the
        // top padding.
        ringRadius = (int) (ringBounds.width() / 2 - longScaleHeight );
        // buildArcPath reads centerX, centerY and ringRadius, so it must run after they are set.
        buildArcPath();

        // (15 + 1) / 2 × 3 = 24 degrees, the crest angle of the wave.
        handAngle = (TICK_SCALES.length + 1) / 2f * TICK_ANGLE;
    }

    /**
     * Outlines the region where ticks survive: a circle of radius ringRadius + timeScaleHeight,
     * bulging over the first 45 degrees clockwise from twelve o'clock to the TICK_SCALES lengths.
     * Most ticks therefore show timeScaleHeight of length, and those under the bulge grow up to
     * longScaleHeight.
     */
    private void buildArcPath() {
        Point scaleEndPoint = new Point(centerX, centerY - ringRadius - timeScaleHeight);

        arcPath.reset();
        arcPath.moveTo(scaleEndPoint.x, scaleEndPoint.y);
        int length = TICK_SCALES.length;
        for (int i = 0; i < length; i++) {
            // Point i lies (i + 1) × 3 degrees clockwise, so the 15 points span 3 to 45 degrees.
            setTickPoint(scaleEndPoint, TICK_SCALES[i], (float) Math.toRadians((i + 1) * TICK_ANGLE));
            arcPath.lineTo(scaleEndPoint.x, scaleEndPoint.y);
        }

        RectF tempRect = new RectF(ringBounds);
        // The inset leaves a radius of size/2 − longScaleHeight + timeScaleHeight, which equals
        // ringRadius + timeScaleHeight, so the arc continues on the short-tick radius.
        int inset = longScaleHeight - timeScaleHeight;
        tempRect.inset(inset, inset);

        // Canvas angles count from three o'clock, so 15 × 3 − 90 = −45 is 45 degrees past twelve.
        // Sweeping (120 − 15) × 3 = 315 degrees then returns to the start point.
        arcPath.arcTo(tempRect, length * TICK_ANGLE - 90, (TICK_COUNT - length) * TICK_ANGLE);
    }

    /**
     * The pivotY terms cancel, leaving (centerX + r·sin a, centerY − r·cos a) with r = ringRadius
     * + timeScaleHeight × scale, a polar point measured clockwise from twelve o'clock with each
     * offset truncated to int.
     */
    private void setTickPoint(Point point, float scale, float angle) {
        float pivotY = ringRadius + timeScaleHeight;
        float radius = ringRadius + timeScaleHeight * scale;

        point.set(
                centerX + (int) (radius * Math.sin(angle)),
                (centerY - ringRadius - timeScaleHeight) + (int) (-radius * Math.cos(angle) + pivotY)
        );
    }

    private void init() {
        ringBounds = new RectF();
        textBounds = new Rect();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(timeTextSize);
        mPaint.getTextBounds(PLACEHOLDER_TIME, 0, PLACEHOLDER_TIME.length(), textBounds);
        mPaint.setStrokeWidth(timeScaleWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // DST_OUT erases the destination wherever the source draws; onDraw uses it to cut the tick
        // layer.
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        ringPadding = DisplayUtils.dip2px(getContext(),1);

        arcPath = new Path();

        calendar = Calendar.getInstance();
        timeText =
                String.format("%02d:%02d",calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // A dimension whose mode is not EXACTLY is replaced by an EXACTLY spec of 260 dp.
        int width =
                modeWidth == MeasureSpec.EXACTLY ? widthMeasureSpec : MeasureSpec
                        .makeMeasureSpec(DisplayUtils.dip2px(getContext(), DEFAULT_SIZE_DP), MeasureSpec.EXACTLY);
        int height =
                modeHeight == MeasureSpec.EXACTLY ? heightMeasureSpec : MeasureSpec
                        .makeMeasureSpec(DisplayUtils.dip2px(getContext(), DEFAULT_SIZE_DP),
                                MeasureSpec.EXACTLY);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The outer layer holds only the ticks, so the later erasing acts on them and not on
        // anything already drawn under the view.
        int count = canvas.saveLayer(ringBounds, mPaint, Canvas.ALL_SAVE_FLAG);

        //Draw ring color and scale in one layer.
        mPaint.setColor(timeScaleColor);
        float startY = ringBounds.top + ringPadding;
        float endY = startY + longScaleHeight;
        for (int i = 0; i < TICK_COUNT; i++) {
            canvas.drawLine(centerX, startY, centerX, endY, mPaint);
            canvas.rotate(TICK_ANGLE, centerX, centerY);
        }

        // Set before the inner saveLayer so that layer is merged back with DST_OUT, erasing from
        // the ticks whatever the inner layer holds.
        mPaint.setXfermode(clearXfermode);

        // Turns the wave so its crest, 24 degrees into the path, lands at animatedAngle.
        canvas.rotate(animatedAngle - handAngle, centerX, centerY);

        int countInner = canvas.saveLayer(ringBounds, mPaint, Canvas.ALL_SAVE_FLAG);
        mPaint.setXfermode(null);
        // The inner layer becomes the full disc minus arcPath, so merging it erases every tick
        // part outside the wave outline.
        canvas.drawOval(ringBounds, mPaint);
        mPaint.setXfermode(clearXfermode);
        canvas.drawPath(arcPath, mPaint);
        canvas.restoreToCount(countInner);
        mPaint.setXfermode(null);

        //Draw a colorful point.
        mPaint.setColor(pointColor);
        // Undoing the handAngle offset leaves a net rotation of animatedAngle, putting the dot,
        // drawn at twelve o'clock, under the crest.
        canvas.rotate(handAngle, centerX, centerY);
        canvas.drawCircle(pointX, pointY, pointRadius, mPaint);
        // Restoring drops both rotations, so the time text is drawn upright.
        canvas.restoreToCount(count);

        drawTime(canvas);
    }

    /**
     * Reformats the text only once a full minute has passed since lastUpdateMillis, and otherwise
     * redraws the cached string. lastUpdateMillis starts at 0, so the first draw always reformats.
     */
    private void drawTime(Canvas canvas) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - lastUpdateMillis;

        if (elapsed >= MILLIS_PER_MINUTE){
            lastUpdateMillis = currentTimeMillis;
            calendar.setTimeInMillis(currentTimeMillis);
            timeText =
                    String.format("%02d:%02d",calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE));
        }

        mPaint.setColor(timeTextColor);
        canvas.drawText(timeText, textX, textY, mPaint);
    }

    public void startAnimation(){
        // Stopping first keeps a second call from leaving two animators driving the angle. One
        // cycle runs linearly from 0 to 360 degrees over 60 000 ms and repeats without end.
        stopAnimation();
        animator = ValueAnimator.ofFloat(0, DEGREES_PER_CIRCLE);
        animator.addUpdateListener(this::updateAngle);
        animator.setDuration(MILLIS_PER_MINUTE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(REPEAT_INFINITE);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                long now = System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(now);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                ClockView.this.calendar.setTimeInMillis(calendar.getTimeInMillis());
                timeText =
                        String.format("%02d:%02d",
                                ClockView.this.calendar.get(Calendar.HOUR_OF_DAY),
                                ClockView.this.calendar.get(Calendar.MINUTE));

                // 15.5 s into a minute gives 15 500 × 360 / 60 000 = 93 degrees of starting
                // offset.
                minuteAngle = (now - ClockView.this.calendar.getTimeInMillis())
                        * DEGREES_PER_CIRCLE / (float) MILLIS_PER_MINUTE;

                // Marking the minute's start makes drawTime reformat once the wall clock reaches
                // the next minute.
                lastUpdateMillis = ClockView.this.calendar.getTimeInMillis();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);

                // Each cycle ends 60 s after the previous one and refreshes the text from the
                // current minute.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                ClockView.this.calendar.setTimeInMillis(calendar.getTimeInMillis());
                timeText =
                        String.format("%02d:%02d",
                                ClockView.this.calendar.get(Calendar.HOUR_OF_DAY),
                                ClockView.this.calendar.get(Calendar.MINUTE));
            }
        });
        animator.start();
    }

    private void updateAngle(ValueAnimator valueAnimator) {
        animatedAngle = (float) valueAnimator.getAnimatedValue();
        animatedAngle += minuteAngle;
        invalidate();
    }

    /**
     * Listeners are removed before cancel so the cancelled animator no longer calls updateAngle.
     * With no animator the call does nothing.
     */
    public void stopAnimation(){
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }
}
