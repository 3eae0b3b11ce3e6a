package com.obvinor.mimikkoui.note.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Round swatch of one text color; a selected swatch gets a ring around it.
 */
public class CircleColorView extends View {

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int paintColor = Color.BLACK;
  private boolean selector;

  public CircleColorView(Context context) {
    super(context);
  }

  public int getPaintColor() {
    return paintColor;
  }

  public void setPaintColor(int paintColor) {
    this.paintColor = paintColor;
    invalidate();
  }

  public void setSelector(boolean selector) {
    this.selector = selector;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int size = (int) (getResources().getDisplayMetrics().density * 24);
    setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float cx = getWidth() / 2f;
    float cy = getHeight() / 2f;
    float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
        getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(paintColor);
    canvas.drawCircle(cx, cy, selector ? radius * 0.7f : radius, paint);
    if (selector) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(radius * 0.15f);
      canvas.drawCircle(cx, cy, radius * 0.92f, paint);
    }
  }
}
