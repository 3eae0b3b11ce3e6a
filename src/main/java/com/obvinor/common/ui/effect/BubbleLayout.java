/*
 * Animates bubbles rising over a translucent SurfaceView, using two threads that share one
 * copy-on-write list of Bubble objects. When the surface is created, startBubble starts an
 * EmitThread that adds a bubble just below the bottom edge every one or two emitRage intervals. It
 * also starts a DrawingThread that, about every FRAME_LENGTH ms, moves each bubble, rotates it,
 * fades it by height and draws it with the shared drawable. A change in surface size clears the
 * list, and destroying the surface or detaching the view interrupts both threads.
 */
package com.obvinor.common.ui.effect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obvinor.common.R;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SurfaceView that emits bubbles from the bottom edge and lets them rise, drawing each one with a drawable
 * on a background thread.
 */
public class BubbleLayout extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * 60fps
     */
    public final static int FRAME_LENGTH = 16;

    private final SurfaceHolder holder;
    private Paint paint;
    private Drawable bubbleDrawale;
    private Random random = new Random(); // 用于生成随机数 使气泡显示更自然
    /**
     * The emit thread adds while the drawing thread iterates and removes; each for-each works on a
     * snapshot, so removing inside the loop does not throw.
     */
    private List<Bubble> bubbles = new CopyOnWriteArrayList<>();
    /**
     * Radius of a bubble whose alpha is 1; a bubble's radius is alpha times this, so the default
     * gives 5 to 29 px.
     */
    private int maxRadius = 30; // px
    private int bgColor; // invalid if it is not set, and it will be counted as a transparent color;
    /**
     * When true, every bubble starts at the horizontal centre and drifts by speedX; when false, it
     * starts at a random x and only moves sideways if pinned at an edge.
     */
    private boolean fromPoint = true; // forced issuing point
    /**
     * The emit thread sleeps once or twice this value between bubbles, which is 300 or 600 ms by
     * default.
     */
    private int emitRage = 300; //ms
    /**
     * Each bubble gets between half and all of this, and its angle grows by that amount per
     * elapsed millisecond.
     */
    private float angularVelocity = 0; // degree
    private EmitThread emitThread;
    private DrawingThread drawingThread;

    {
        // The instance initializer runs before the constructor body, so the attributes read below
        // override these defaults.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubbleDrawale = getResources().getDrawable(R.drawable.ic_default_bubble);
        bgColor = 0;
    }

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            // An attribute that is absent falls back to the field's current value.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
            Drawable drawable = ta.getDrawable(R.styleable.BubbleLayout_bubble);
            if (drawable != null) {
                bubbleDrawale = drawable;
            }
            emitRage = ta.getInt(R.styleable.BubbleLayout_emitRage, emitRage);
            maxRadius = ta.getDimensionPixelSize(R.styleable.BubbleLayout_maxRadius, maxRadius);
            bgColor = ta.getColor(R.styleable.BubbleLayout_bg, bgColor);
            fromPoint = ta.getBoolean(R.styleable.BubbleLayout_fromPoint, fromPoint);
            angularVelocity = ta.getFloat(R.styleable.BubbleLayout_angularVelocity, angularVelocity);
            ta.recycle();
        }

        holder = getHolder();
        // A translucent format lets a cleared frame show the views behind the surface.
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startBubble();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Positions were computed against the old measured size, so existing bubbles are dropped.
        bubbles.clear();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopBubble();
    }

    @Override
    protected void onDetachedFromWindow() {
        // This also covers detaching without a surface callback; stopBubble nulls the fields, so a
        // second call does nothing.
        stopBubble();
        super.onDetachedFromWindow();
    }

    /**
     * 启动气泡动画
     */
    private void startBubble() {
        bubbles.clear();
        // Both thread constructors call start(), so creating them starts the animation.
        emitThread = new EmitThread();
        drawingThread = new DrawingThread();
    }

    /**
     * 关闭气泡动画
     */
    private void stopBubble() {
        if (emitThread != null) {
            // Interruption is the only stop signal: the loops check isInterrupted, and sleep
            // throws InterruptedException.
            emitThread.interrupt();
            emitThread = null;
        }
        if (drawingThread != null) {
            drawingThread.interrupt();
            drawingThread = null;
        }
    }

    private class DrawingThread extends Thread {
        private long lastTime = System.currentTimeMillis();

        DrawingThread() {
            start();
        }

        @Override
        public void run() {
            long timeUse = 0;
            // The draw area is fixed when the thread starts and follows a later resize only after
            // the threads are restarted.
            final Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
            Canvas canvas;
            long currentTimeMillis;
            while (!isInterrupted()) {
                if (bubbleDrawale == null) {
                    continue;
                }
                try {
                    synchronized (holder) {
                        // The thread sleeps only the rest of the frame: if drawing took 6 ms it
                        // sleeps 10 ms; at 16 ms or more it does not sleep.
                        if (timeUse < FRAME_LENGTH) { // 降低功耗提高性能的方法
                            try {
                                sleep(FRAME_LENGTH - timeUse);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        currentTimeMillis = System.currentTimeMillis();
                        // lockCanvas can return null while the surface is unavailable; that frame
                        // is then skipped.
                        canvas = holder.lockCanvas(rect);
                        if (canvas != null) {
                            draw(canvas);
                            // This runs only when lockCanvas returned a canvas. Any exception it
                            // throws ends the thread through the catch below.
                            holder.unlockCanvasAndPost(canvas);
                        }
                        lastTime = System.currentTimeMillis();
                        // Only the lock, draw and post time is measured, not the sleep.
                        timeUse = lastTime - currentTimeMillis;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

        }

        private void draw(Canvas canvas) {
            paint.reset();
            if (bgColor != 0) {
                canvas.drawColor(bgColor);
            } else {
                // With no background colour, the whole surface is cleared to transparent pixels
                // before the bubbles are drawn.
                canvas.drawColor(bgColor, PorterDuff.Mode.CLEAR);
            }
            paint.setColor(Color.WHITE);
            paint.setAlpha(200);

            for (Bubble bubble : bubbles) {
                // The test uses the next position: with y 3 and speedY 4 the bubble is removed
                // without being drawn.
                if (bubble.getY() - bubble.getSpeedY() <= 0) { //超出边界
                    bubbles.remove(bubble);
                    continue;
                }
                int i = bubbles.indexOf(bubble);
                // A bubble is pinned one radius from either edge: with radius 10, x 11 and speedX
                // -1.5, the next x of 9.5 is at most 10, so x becomes 10.
                if (bubble.getX() + bubble.getSpeedX() <= bubble.getRadius()) {
                    bubble.setX(bubble.getRadius()); // 避免超出边界
                } else if (bubble.getX() + bubble.getSpeedX() >= getMeasuredWidth() - bubble.getRadius()) {
                    bubble.setX(getMeasuredWidth() - bubble.getRadius());
                } else if (fromPoint) {
                    bubble.setX(bubble.getX() + bubble.getSpeedX());
                }
                bubble.setY(bubble.getY() - bubble.getSpeedY());
                if (bubble.getAv() != 0) {
                    // lastTime is the end of the previous frame, so with av 0.1 and 16 ms elapsed
                    // the angle grows by 1.6 degrees.
                    bubble.setAngle((System.currentTimeMillis() - lastTime) * bubble.getAv() + bubble.getAngle());
                }
                if (i >= 0) {
                    bubbles.set(i, bubble);
                }
                // Bounds are centred on the origin, so after the translate the drawable's centre
                // sits at (x, y), which is also the rotation pivot.
                bubbleDrawale.setBounds(-bubble.getRadius(), -bubble.getRadius(), bubble.getRadius(), bubble.getRadius()); // 不做次处理会被拉伸
                canvas.save();
                canvas.rotate(bubble.angle, bubble.getX(), bubble.getY()); // 旋转
                canvas.translate(bubble.getX(), bubble.getY());
                // Opacity scales with height: a bubble with alpha 0.5 halfway up gets 0.5 * 0.5 *
                // 255, about 63.
                bubbleDrawale.setAlpha((int) (bubble.alpha * (bubble.getY() * 1F / getMeasuredHeight()) * 255)); // 越往上越透明
                bubbleDrawale.draw(canvas);
                canvas.restore();
            }
        }
    }

    private class EmitThread extends Thread {
        EmitThread() {
            start();
        }

        @Override
        public void run() {
            while (!isInterrupted()) {
                try {
                    sleep((random.nextInt(2) + 1) * emitRage); //发射频率
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                Bubble bubble = new Bubble();
                // alpha falls in [1/6, 1).
                bubble.alpha = (random.nextFloat() + 0.2F) / 1.2F;
                int radius = (int) (bubble.alpha * maxRadius);
                // Radius and speed both scale with alpha, so bigger bubbles are more opaque and
                // rise faster, from about 0.28 to 5 px per frame.
                float speed = (random.nextFloat() + 0.5F) / 1.5F * bubble.alpha * 5; //y方向速度
                bubble.setRadius(radius);
                bubble.setSpeedY(speed);
                if (fromPoint) {
                    bubble.setX(getMeasuredWidth() / 2);
                } else {
                    bubble.setX(random.nextInt(getMeasuredWidth()));
                }
                // The bubble starts one radius below the bottom edge, so it enters the view
                // unseen.
                bubble.setY(getMeasuredHeight() + bubble.radius);
                // A speed of exactly 0 is redrawn; doubled, the sideways speed lies in [-1, 1) px
                // per frame.
                float speedX = random.nextFloat() - 0.5F;
                while (speedX == 0) {
                    speedX = random.nextFloat() - 0.5F; // 避免x方向速度为0
                }
                bubble.setSpeedX(speedX * 2); // x方向速度
                bubble.setAv((random.nextFloat() + 1) / 2 * angularVelocity);
                bubbles.add(bubble);
            }
        }
    }

    /**
     * State for one bubble: the emit thread fills it before adding it to the list, and afterwards
     * only the drawing thread changes it.
     */
    private class Bubble {
        /**
         * 0 -> 1的透明程度
         */
        private float alpha = 1F;
        private float x;
        private float y;
        private int radius;
        private float speedX;
        private float speedY;
        /**
         * 角速度
         */
        private float av;
        /**
         * 用于绘图的真实角度
         */
        private float angle = 0;

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public float getSpeedY() {
            return speedY;
        }

        public void setSpeedY(float speedY) {
            this.speedY = speedY;
        }

        public float getSpeedX() {
            return speedX;
        }

        public void setSpeedX(float speedX) {
            this.speedX = speedX;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getAv() {
            return av;
        }

        public void setAv(float av) {
            this.av = av;
        }

        public float getAngle() {
            return angle;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }
    }

}
