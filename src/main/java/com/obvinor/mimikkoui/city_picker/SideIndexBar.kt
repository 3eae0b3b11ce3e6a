/*
 * Draws a vertical strip of 29 index labels (location, hot, A to Z and #) and turns touches on it
 * into index selections. onSizeChanged splits the height into equal slots plus a centering offset,
 * and onDraw places each label in its slot. onTouchEvent maps the touch position to a slot,
 * highlights it, shows it in an optional overlay TextView and reports it to the IndexListener.
 * touchedIndex is shared by drawing and touch handling and returns to -1 when the finger lifts.
 */
package com.obvinor.mimikkoui.city_picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class SideIndexBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 事件回调接口
    interface IndexListener {
        /**
         * Receives the label text and its position in the index list, once for each change of
         * touched slot.
         */
        fun onIndexChanged(index: String, position: Int)
    }

    // 索引列表
    private val indexItems: List<String> by lazy {
        DEFAULT_INDEX_ITEMS.toList()
    }

    // 控件的宽和高
    private var width: Int = 0
    private var height: Int = 0
    // 底部导航栏高度
    private var navigationBarHeight: Int = 0
    // 索引item高度
    private var itemHeight: Float = 0.toFloat()
    // 索引item文字大小
    private val textSize by lazy {resources.getDimensionPixelSize(R.dimen.cp_index_bar_text_size) }
    // 默认文字颜色
    private val textColor by lazy { resources.getColor( R.color.cp_index_bar_text_color_normal) }
    // 选中时的文字颜色
    private val textTouchedColor by lazy { resources.getColor( R.color.cp_index_bar_text_color_selected) }

    // 画笔对象
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = this@SideIndexBar.textSize.toFloat()
            color = textColor
        }
    }
    // 选中时的画笔对象
    private val touchedPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = this@SideIndexBar.textSize.toFloat()
            color = textTouchedColor
        }
    }

    // 索引事件
    private var listener: IndexListener? = null
    // 文字浮层，屏幕中心字母显示
    private var overlayView: TextView? = null
    // 索引的偏移量 top
    private var topOffset: Float = 0.toFloat()
    // 当前触摸的索引，用于判断是否重复分发
    private var touchedIndex = -1

    companion object {

        /**
         * This order is the top-to-bottom drawing order and defines the position passed to the
         * listener.
         */
        private val DEFAULT_INDEX_ITEMS = arrayOf(
            "定位", "热门",
            "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"
        )
    }

    /**
     * Returns this so that setListener and setOverlayView can be chained.
     */
    fun setListener(listener: IndexListener): SideIndexBar {
        this.listener = listener
        return this
    }

    /**
     * 根据索引位置和高度，进行绘制
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in indexItems.indices) {
            val indexItem = indexItems[i]
            //计算文字绘制位置
            val fontMetrics = paint.fontMetrics
            val fontTotalHeight = fontMetrics.bottom.minus(fontMetrics.top)
            // Baseline that centers the text in slot i: half a slot, plus half the font height,
            // minus the descent, moved down i slots and by topOffset. With itemHeight 34, font top
            // -20, bottom 5, slot 0 and offset 7, this is 17 + 12.5 - 5 + 0 + 7 = 31.5.
            val offY = itemHeight.div(2).plus(fontTotalHeight.div(2)).minus(fontMetrics.bottom).plus(itemHeight * i).plus(topOffset)
            // Centers each label horizontally within the view width.
            val offX = width.minus(paint.measureText(indexItem)).div(2)
            canvas.drawText(
                indexItem,
                offX,
                offY,
                if (i == touchedIndex)
                    touchedPaint
                else
                    paint
            )
        }
    }

    /**
     * 尺寸变化时重新计算索引项高度和偏移量
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // itemHeight divides as integers before converting to float, and topOffset splits the
        // leftover evenly. For a height of 1000, itemHeight is 1000 / 29 = 34, the labels fill 986
        // pixels and topOffset is 7.
        width = getWidth()
        // 高度变化等于导航栏高度时直接使用新高度，否则取较大值
        height = when(Math.abs(h.minus(oldh)).equals(navigationBarHeight)){
            // A height change exactly equal to navigationBarHeight is accepted as is. Any other
            // change keeps the larger of the new and old heights, so other shrinks leave the slots
            // unchanged; on the first layout oldh is 0, so h is used.
            true -> h
            false -> Math.max(getHeight(), oldh)
        }
        // 每个索引项的高度等于控件高度／索引项数目
        itemHeight = height.div(indexItems.size).toFloat()
        // 索引的偏移量，使得索引在中间部分显示
        topOffset = height.minus(itemHeight.times(indexItems.size)).div(2)
    }

    /**
     * 处理按下事件 更改样式和索引事件返回
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Runs for every touch event, including each move.
        performClick()
        val y = event.y
        return when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val count = indexItems.size
                // 1 根据纵坐标计算所触摸到的索引
                var targetIndex = (y / itemHeight).toInt()
                // 2 超出顶部则取第一个，超出底部则取最后一个
                targetIndex = when {
                    // Clamps to the first or last slot; with itemHeight 34, y of 2000 gives 58,
                    // which becomes 28.
                    targetIndex < 0 ->
                        0
                    targetIndex >= count ->
                        count - 1
                    else ->
                        targetIndex
                }
                // 3 分发索引
                listener?.let {listener->
                    if (targetIndex in 0..(count.minus(1))) {
                        // 分发不重复的事件
                        if (targetIndex != touchedIndex) {
                            // Only a new slot is dispatched, so moving within one slot sends a
                            // single event. With no listener set, nothing is highlighted or shown.
                            touchedIndex = targetIndex
                            // 显示文字浮层
                            overlayView?.let {
                                overlayView?.visibility = View.VISIBLE
                                overlayView?.text = indexItems[targetIndex]
                            }
                            listener.onIndexChanged(indexItems[targetIndex], targetIndex)
                            invalidate()
                        }
                    }
                }

                true
            }
            // Lifting or cancelling clears the highlight and hides the overlay, so the next press
            // reports its slot again, even if it is the same one.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 恢复默认状态
                touchedIndex = -1
                overlayView?.visibility = View.GONE
                invalidate()
                true
            }
            else -> true
        }
    }

    /**
     * Only calls super; onTouchEvent invokes it so click listeners and accessibility see the
     * touches.
     */
    override fun performClick(): Boolean {
        return super.performClick()
    }

    fun setOverlayView(overlay: TextView) : SideIndexBar {
        this.overlayView = overlay
        return this
    }

    // 设置底部留白
    fun setNavigationBarHeight(navigationBarHeight:Int) {
        // Read only by onSizeChanged to decide whether a height change is taken as is; it defaults
        // to 0.
        this.navigationBarHeight = navigationBarHeight
    }
}
