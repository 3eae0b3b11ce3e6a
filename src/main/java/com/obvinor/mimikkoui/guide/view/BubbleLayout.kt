/*
 * Animates bubbles that rise over a translucent SurfaceView. Surface callbacks start and stop two
 * worker threads that share the bubbles list. EmitThread adds a new randomly sized Bubble after
 * each wait of one or two emitRate intervals. DrawThread redraws about every FRAME_INTERVAL
 * milliseconds: it moves each bubble, drops those that reach the top, and draws the shared
 * drawable with each bubble's position, rotation and height-based alpha. Layout attributes, read
 * once in init, set the drawable, size, rate, colour, start position and spin.
 */
package com.obvinor.mimikkoui.guide.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.obvinor.mimikkoui.guide.R
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 气泡效果
 */
class BubbleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    private var drawThread: DrawThread? = null
    //绘制的内容
    private var drawable = resources.getDrawable(R.drawable.ic_default_bubble)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val random = Random()

    /**
     * Copy-on-write list, so DrawThread can iterate and remove while EmitThread adds; each loop
     * walks a snapshot.
     */
    private val bubbles = CopyOnWriteArrayList<Bubble>()

    //气泡的限制
    //1.气泡的最大半径
    private var maxRadius = 30

    //2.背景颜色（透明颜色)
    private var bgColor = 0

    //起始位置 true:底部中间，false:底部
    private var fromPoint = true

    //发射气泡的速率
    private var emitRate = 300

    //旋转角速度
    private var angularVelocity = 0f

    /**
     * Without attributes the field defaults stay; a missing bubble attribute falls back to the
     * default drawable.
     */
    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout)

            drawable = typedArray.getDrawable(R.styleable.BubbleLayout_bubble)
                ?: resources.getDrawable(R.drawable.ic_default_bubble)

            emitRate = typedArray.getInt(R.styleable.BubbleLayout_emitRage, emitRate)

            maxRadius = typedArray.getDimensionPixelSize(R.styleable.BubbleLayout_maxRadius, maxRadius)

            bgColor = typedArray.getColor(R.styleable.BubbleLayout_bg, bgColor)

            fromPoint = typedArray.getBoolean(R.styleable.BubbleLayout_fromPoint, fromPoint)

            angularVelocity = typedArray.getFloat(R.styleable.BubbleLayout_angularVelocity,
                angularVelocity)

            typedArray.recycle()


        }

        // The translucent format lets a transparent bgColor show what lies behind the view once
        // each frame is cleared.
        holder.setFormat(PixelFormat.TRANSLUCENT)

        holder.addCallback(this)

    }

    /**
     * 启动线程
     */
    private var emitThread: EmitThread? = null
    /**
     * Both threads call start() in their own init blocks, so constructing them is enough to run
     * them.
     */
    private fun startThreads() {
        bubbles.clear()
        emitThread = EmitThread()
        drawThread = DrawThread()
    }

    /**
     * 结束线程
     */
    private fun stopThreads() {
        // Interrupting wakes a sleeping thread, which then returns; otherwise the isInterrupted
        // loop check ends it. Nulling the fields lets a later surfaceCreated build fresh threads.
        emitThread?.let {
            it.interrupt()
            emitThread = null
        }
        drawThread?.let {
            it.interrupt()
            drawThread = null
        }
    }

    override fun onDetachedFromWindow() {
        stopThreads()
        super.onDetachedFromWindow()

    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder,
                                format: Int,
                                width: Int,
                                height: Int) {
        // Drops existing bubbles so the resized surface starts empty.
        bubbles.clear()
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        startThreads()
    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        stopThreads()
    }

    /**
     * 发射气泡的线程
     */
    private inner class EmitThread : Thread() {

        init {
            start()
        }

        override fun run() {
            while (!isInterrupted) {
                // Waits emitRate or twice emitRate milliseconds, so 300 gives 300 or 600 ms.
                try {
                    //控制发射气泡的速率(毫秒)
                    sleep((random.nextInt(2) + 1) * emitRate.toLong())
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    return
                }
                val bubble = Bubble()
                // Alpha lies between about 0.17 and just under 1 and scales radius, speed and
                // drawn opacity, so fainter bubbles are smaller and slower.
                bubble.alpha = (0.2f + random.nextFloat()) / 1.2f
                val radius = (bubble.alpha * maxRadius).toInt()
                // With maxRadius 30 and alpha 0.5, radius is 15 and the rise is about 0.83 to 2.5
                // pixels per frame.
                val speed = (0.5f + random.nextFloat()) / 1.5f * bubble.alpha * 5
                bubble.radius = radius
                bubble.speedY = speed

                //气泡的位置
                //1.从中下方发出气泡
                if (fromPoint) {
                    bubble.x = measuredWidth / 2f
                } else {
                    //2.底部
                    bubble.x = random.nextInt(measuredWidth).toFloat()
                }
                // Starts one radius below the bottom edge, so the bubble enters from out of view.
                bubble.y = measuredHeight.toFloat() + bubble.radius

                var sepX = random.nextFloat() - 0.5f
                //当sepX=0的时候,循环插入得到非0
                while (sepX == 0f) {
                    sepX = random.nextFloat() - 0.5f
                }
                // Horizontal drift per frame lies in (-1, 1) and is never zero.
                bubble.speedX = sepX * 2
                // Spin is 0.5 to 1 times angularVelocity, in degrees per millisecond: drawFrame
                // multiplies it by elapsed milliseconds before canvas.rotate.
                bubble.av = (random.nextFloat() + 1) / 2f * angularVelocity

                bubbles.add(bubble)
            }
        }
    }

    /**
     * 绘图线程
     */
    private inner class DrawThread : Thread() {

        /**
         * Time the previous frame was posted; drawFrame uses it to scale rotation.
         */
        private var lastTime: Long = System.currentTimeMillis()

        init {
            start()
        }

        override fun run() {
            // The lock region keeps the size measured when this thread started.
            val rect = Rect(0, 0, measuredWidth, measuredHeight)
            // Milliseconds the previous frame took to draw and post.
            var drawConst: Long = 0
            while (!isInterrupted) {
                drawable?.let {
                    // Any exception ends this thread's drawing until the surface is created again.
                    try {
                        synchronized(holder) {
                            var mDrawConst = drawConst
                            // Sleeps for the rest of the frame budget: a 5 ms frame leads to an 11
                            // ms sleep, and a frame of 16 ms or more leads to none.
                            if (mDrawConst < FRAME_INTERVAL) {
                                mDrawConst = FRAME_INTERVAL - mDrawConst

                                try {
                                    sleep(mDrawConst)
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                    return
                                }
                            }
                            val start = System.currentTimeMillis()

                            // lockCanvas returns null when the surface is not available, and then
                            // the frame is skipped.
                            val canvas = holder.lockCanvas(rect)
                            canvas?.let {
                                drawFrame(canvas)
                                holder.unlockCanvasAndPost(canvas)
                            }
                            lastTime = System.currentTimeMillis()
                            drawConst = lastTime - start
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                }
            }
        }

        fun drawFrame(canvas: Canvas) {
            paint.reset()

            // A non-transparent colour is painted over the frame; a transparent one uses CLEAR to
            // erase the previous frame's pixels.
            if (bgColor != Color.TRANSPARENT) {
                canvas.drawColor(bgColor)
            } else {
                canvas.drawColor(bgColor, PorterDuff.Mode.CLEAR)
            }

            paint.color = Color.WHITE

            paint.alpha = 200

            for (i in bubbles) {
                val bubble = i
                // Removes a bubble whose next step would reach or pass the top; the snapshot
                // iteration is unaffected.
                if (bubble.y - bubble.speedY <= 0) {
                    bubbles.remove(bubble)
                    continue
                }

                val index = bubbles.indexOf(bubble)
                // Clamps x to [radius, width - radius]. Only bubbles emitted from the centre drift
                // sideways; bubbles spread along the bottom keep their x.
                if (bubble.x + bubble.speedX <= bubble.radius) {
                    bubble.x = bubble.radius.toFloat()
                } else if (bubble.x + bubble.speedX >= measuredWidth - bubble.radius) {
                    bubble.x = measuredWidth - bubble.radius.toFloat()
                } else if (fromPoint) {
                    //从中间发出时，x坐标每次都加上水平速度
                    bubble.x += bubble.speedX
                }
                //y轴每次都减去速度
                bubble.y -= bubble.speedY
                if (bubble.av != 0f) {
                    //按上一帧以来经过的毫秒数累加旋转角度
                    bubble.angle += bubble.av * (System.currentTimeMillis() - lastTime)
                }
                // Writes the same object back at its position; if it was cleared meanwhile, index
                // is -1 and nothing is written.
                if (index >= 0) bubbles[index] = bubble
                // Bounds are centred on the origin, so the translate below puts the drawable's
                // centre on the bubble.
                drawable?.setBounds(-bubble.radius,
                    -bubble.radius,
                    bubble.radius,
                    bubble.radius)

                // Rotation about the bubble centre, then translation; restore undoes both before
                // the next bubble.
                canvas.save()
                //这里采用钟表转动的策略来实现bitmap的自身旋转
                canvas.rotate(bubble.angle, bubble.x, bubble.y)
                canvas.translate(bubble.x, bubble.y)

                //根据气泡的高度计算透明值
                val alpha = (bubble.y * 1f / measuredHeight * bubble.alpha * 255).toInt()
                // Fades as the bubble rises: alpha 0.5 at half height gives 63 of 255.
                drawable!!.alpha = alpha

                //绘制气泡
                drawable!!.draw(canvas)

                canvas.restore()

            }

        }
    }

    companion object {
        /**
         * 帧间隔
         */
        const val FRAME_INTERVAL = 16
    }

    /**
     * One bubble, created by EmitThread and moved each frame by DrawThread. x and y are its centre
     * in pixels, and speeds are in pixels per frame.
     */
    data class Bubble(
        var radius: Int = 0,
        var speedY: Float = 0f,
        var speedX: Float = 0f,
        var x: Float = 0f,
        var y: Float = 0f,
        var av: Float = 0f,
        var angle: Float = 0f,
        var alpha: Float = 1f,
    )
}
