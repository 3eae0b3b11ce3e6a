/*
 * Draws a zero-padded HH:MM readout at the center, a ring of numerals 1 to 12 with the current
 * 12-hour value in red, and a large dot turned to the minute angle. The time and all paints are
 * set in onMeasure, so each draw shows the time from the last measure pass. All sizes scale with
 * the measured width.
 */
package com.obvinor.schedule.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class ClockView extends View {

    private int width;       // view宽
    private int height;      // view高
    private String hourText; // 显示格式化过的时
    private String minuteText; // 显示格式化过的分
    private int textSize;    // 刻度线文字大小
    private int numberRadius; // 数字的半径
    private Calendar calendar; // 日历

    private int hour; // 时
    private int minute; // 分
    private int displayHour; // 用于显示的小时

    private Paint mPaint; // 指针的画笔
    private Paint hourPaint; // 数字的画笔
    private Paint timePaint;  // 时间显示用的画笔

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // For example, a width of 700 gives textSize 38 and numberRadius 200. The numerals then
        // sit 150 px from the center, because width/2 - numberRadius = 350 - 200.
        textSize = width / 18;
        numberRadius = width * 2 / 7;

        // The time is read only here, so it refreshes only when the view is measured again.
        calendar = Calendar.getInstance(); // 当前日期
        minute = calendar.get(Calendar.MINUTE); // 获取当前分钟数
        hour = calendar.get(Calendar.HOUR_OF_DAY); // 获取当前时钟数
        displayHour = hour;
        hourPaint = new Paint();
        hourPaint.setTextSize(textSize * 3 / 2);
        hourPaint.setTextAlign(Paint.Align.CENTER);
        hourPaint.setAntiAlias(true);

        timePaint = new Paint();
        timePaint.setTextSize(textSize * 2);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setAntiAlias(true);

        mPaint = new Paint();
        mPaint.setColor(0xFF00FF00);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 绘制表盘
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Pads single digits, so 7 becomes "07". The minute is padded the same way below.
        if(displayHour>=0&&displayHour<=9) {
            hourText = "0"+displayHour;
        } else {
            hourText = ""+ displayHour;
        }

        if(minute>=0&&minute<=9) {
            minuteText = "0"+minute;
        } else {
            minuteText = ""+minute;
        }

        // 绘制时间
        canvas.drawText(hourText + ":" + minuteText, width / 2, height / 2 + textSize / 2 + 8, timePaint);

        // 绘制钟表数字
        if (hour == 0) hour = 12;
        else if (13 <= hour && hour <= 23) {
            // Hours 13 to 23 become 1 to 11, and the line above turns 0 into 12. This overwrites
            // hour itself, while displayHour keeps the 24-hour value for the text.
            hour = hour - 12;
        }
        for (int j = 1; j <= 12; j++) {
            hourPaint.setTextSize(textSize);
            if (j == hour) hourPaint.setColor(Color.RED);
            else hourPaint.setColor(Color.BLACK);
            canvas.save();
            // First the canvas turns j*30 degrees about the center to place the numeral; j = 3
            // gives 90 degrees, the 3 o'clock spot.
            canvas.rotate(j * 30, width / 2, height / 2);
            // Then it turns back by the same angle about the numeral's own position, so the digit
            // stays upright.
            canvas.rotate(-j * 30, width / 2, height / 2 - width / 2 + numberRadius - textSize / 2);
            canvas.drawText(j + "", width / 2, height / 2 - width / 2 + numberRadius, hourPaint);
            canvas.restore();
        }

        // 绘制分针
        canvas.rotate(minute * 6, width / 2, height / 2);
        // The canvas has already turned minute*6 degrees, so at 15 minutes the dot drawn at the
        // top spot lands at 3 o'clock.
        Paint paint = new Paint();
        paint.setTextSize(textSize * 4);
        paint.setColor(Color.parseColor("#8815b0c6"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        canvas.drawText(".", width / 2, height / 2 - width / 2 + numberRadius - textSize / 2 + 2, paint);
    }

}
