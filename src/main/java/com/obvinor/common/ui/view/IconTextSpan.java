/*
 * A ReplacementSpan that draws a short label inside a rounded outline, in place of the spanned
 * characters. The constructor sets dp-based sizes (a 13dp tall box, 10dp text, 4dp radius and
 * trailing gap), measures the box width and creates both paints. With empty text it sets nothing,
 * leaving every field at its default. getSize tells the layout the box width plus the trailing
 * gap. draw centres the box on the host font's height and centres the label inside the box.
 */
package com.obvinor.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import def.DisplayUtils;

public class IconTextSpan extends ReplacementSpan {

    private Context mContext;

    private Paint mBgPaint;
    private int mBgColor;

    private Paint mTextPaint;
    private String mText;
    private int mTextColor;

    //单位是px
    private float mTextSize;
    /**
     * Set by caculateBgWidth and recomputed by setMinWidth.
     */
    private float mBgWidth;
    private float mBgHeight;
    private float mRightMargin;// 标签与后面文字的间距
    /**
     * 圆角半径
     */
    private float mRadius;

    /**
     * 背景最小宽度，px
     */
    private float minWidth = 0;      // 背景最小宽度

    /**
     * Reused by every draw call instead of allocating a rectangle each time.
     */
    private RectF mTempRectF = new RectF();

    public IconTextSpan(Context context, @ColorInt int bgColor, String text) {
        if (!TextUtils.isEmpty(text)) {
            this.initDefaultValue(context, bgColor, text);
            this.mBgWidth = this.caculateBgWidth(text);
            this.initPaint();
        }
    }

    private void initPaint() {
        mBgPaint = new Paint();
        mBgPaint.setColor(mBgColor);
        // STROKE draws only the outline, 1dp wide; the label uses the same colour, as set in
        // initDefaultValue.
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStrokeWidth(DisplayUtils.dip2px(mContext, 1.0F));

        mTextPaint = new TextPaint();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        // With CENTER alignment, the x given to drawText is the label's horizontal middle, which
        // draw sets to the box centre.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void initDefaultValue(Context context, int bgColor, String text) {
        // Keeps the application context rather than the caller's, so the span holds no reference
        // to the caller's context.
        this.mContext = context.getApplicationContext();
        this.mBgColor = bgColor;
        this.mText = text;
        this.mBgHeight = DisplayUtils.dip2px(mContext, 13.0F);
        this.mRightMargin = DisplayUtils.dip2px(mContext, 4.0F);
        this.mRadius = DisplayUtils.dip2px(mContext, 4.0F);
        this.mTextSize = DisplayUtils.dip2px(mContext, 10.0F);
        this.mTextColor = mBgColor;
    }

    private float caculateBgWidth(String text) {
        float width;
        // A single character gets a square box as wide as it is tall. Longer text gets its
        // measured width plus 4dp on each side, but no less than minWidth. At density 2, a 20 px
        // wide text gives 8*2+20 = 36 px.
        if (text.length() > 1) {
            Rect rect = new Rect();
            Paint paint = new Paint();
            // Measured at mTextSize so the width matches the paint that draws the label.
            paint.setTextSize(this.mTextSize);
            paint.getTextBounds(text, 0, text.length(), rect);
            float padding = (float) DisplayUtils.dip2px(mContext, 4.0F);
            width = padding * 2 + (float) rect.width();
            if(width > minWidth){
                return width;
            }else{
                return minWidth;
            }
        } else {
            return this.mBgHeight;
        }
    }

    public void setRightMarginDpValue(int value) {
        // Converts the dp value to pixels with the display metrics.
        this.mRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) value, this.mContext.getResources().getDisplayMetrics());
    }

    public float getMinWidth() {
        return minWidth;
    }

    /**
     * Takes pixels and re-measures the box right away; it has no effect on single-character
     * labels.
     */
    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
        mBgWidth = this.caculateBgWidth(mText);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The cast truncates, so a 36.7 px box with an 8 px gap reports 44.
        return (int) (this.mBgWidth + this.mRightMargin);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Half the gap between the host font's ascent-to-descent height and the box height. With
        // ascent -30, descent 8 and a 26 px box, the margin is 6 and the top is y - 24.
        float verticalMargin = ((fontMetrics.descent - fontMetrics.ascent) - this.mBgHeight) / 2.0F;
        float bgTop = verticalMargin + (float)y + fontMetrics.ascent;
        float halfStrokeWidth = this.mBgPaint.getStrokeWidth() / 2.0F;
        this.mTempRectF.set(x, bgTop, x + this.mBgWidth, bgTop + this.mBgHeight);
        // Moves the rect right and down by half the stroke, so the left and top strokes start at x
        // and bgTop instead of before them.
        this.mTempRectF.offset(halfStrokeWidth, halfStrokeWidth);
        canvas.drawRoundRect(this.mTempRectF, this.mRadius, this.mRadius, this.mBgPaint);
        Paint.FontMetrics textMetrics = this.mTextPaint.getFontMetrics();
        float textHeight = textMetrics.bottom - textMetrics.top;
        // Uses the label paint's top and bottom so the label's full height sits centred in the
        // box.
        float baseline = bgTop + (this.mBgHeight - textHeight) / 2.0F - textMetrics.top;
        canvas.drawText(this.mText, x + this.mBgWidth / 2.0F, baseline, this.mTextPaint);
    }
}
