/*
 * A FrameLayout that paints a card behind its children. In order, it draws an optional shadow, a
 * two-colour diagonal gradient with rounded corners (or only rounded top corners), a background
 * drawable, a character picture pinned near the right edge, a mask drawable, and finally the
 * children. The constructor reads the fields from XML attributes, and setters change them later.
 * Before anything is drawn, updateContentRect derives the content rect, drawable bounds, path and
 * shader from the current size and padding. onMeasure fixes the height from the character picture
 * and a minimum content height.
 */
package com.obvinor.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obvinor.user.R;

public class VipCardContainerView extends FrameLayout {

    private Paint mPaint;
    private boolean boundsDirty;
    private final RectF contentRect = new RectF();
    private Paint mShadowPaint;

    private int shadowDx;
    private int shadowDy;
    private int mShadowRadius;
    private int cornerRadius;
    private int mShadowColor;
    private int minContentHeight;
    private Drawable charaDrawable;
    private Drawable maskDrawable;
    private Drawable bgDrawable;
    private int charaDrawableOffsetEnd;
    private boolean cornerOnlyHasTop;
    private int[] gradientColors;
    private Path mPath;

    public VipCardContainerView(@NonNull Context context) {
        this(context, null);
    }

    public VipCardContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCardContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Shapes drawn with a Paint shadow layer are not rendered under hardware acceleration on
        // older platform levels, so this view draws on a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // gradient paint init
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        boundsDirty = true;
        // shadow paint init
        mShadowPaint = new Paint();
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setStyle(Paint.Style.FILL);
        // The shadow paint itself stays transparent, so drawing the rounded rect with it leaves
        // only the shadow layer visible around the card.
        mShadowPaint.setColor(Color.TRANSPARENT);
        // prepare view's attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VipCardContainerView);
        shadowDx = a.getDimensionPixelOffset(R.styleable.VipCardContainerView_vcc_shadow_dx, 0);
        shadowDy = a.getDimensionPixelOffset(R.styleable.VipCardContainerView_vcc_shadow_dy, 0);
        mShadowRadius = a.getDimensionPixelOffset(R.styleable.VipCardContainerView_vcc_shadow_radius, 0);
        cornerRadius = a.getDimensionPixelOffset(R.styleable.VipCardContainerView_vcc_corner_radius, 0);
        mShadowColor = a.getColor(R.styleable.VipCardContainerView_vcc_shadow_color, Color.TRANSPARENT);
        minContentHeight = a.getDimensionPixelOffset(R.styleable.VipCardContainerView_vcc_min_content_height, 0);
        charaDrawable = a.getDrawable(R.styleable.VipCardContainerView_vcc_chara_drawable);
        maskDrawable = a.getDrawable(R.styleable.VipCardContainerView_vcc_mask_drawable);
        charaDrawableOffsetEnd = a.getDimensionPixelOffset(R.styleable.VipCardContainerView_vcc_chara_drawable_offset_end, 0);
        cornerOnlyHasTop = a.getBoolean(R.styleable.VipCardContainerView_vcc_corner_only_has_top, false);
        // This gives the XML character drawable bounds of its intrinsic size before it is measured
        // or drawn.
        setCharaDrawable(charaDrawable);
        int startColor = a.getColor(R.styleable.VipCardContainerView_vcc_start_color, Color.TRANSPARENT);
        int endColor = a.getColor(R.styleable.VipCardContainerView_vcc_end_color, Color.TRANSPARENT);
        a.recycle();
        setGradientColors(startColor, endColor);
        setShadowColor(mShadowColor);
    }

    public void setGradientColors(@ColorInt int startColor, @ColorInt int endColor) {
        // If both ends are transparent, which is the default when the attributes are absent, the
        // gradient is disabled. A transparent end paired with a real colour still builds a
        // gradient.
        if (startColor == Color.TRANSPARENT && endColor == Color.TRANSPARENT) {
            this.gradientColors = null;
        } else {
            this.gradientColors = new int[]{startColor, endColor};
        }
        boundsDirty = true;
    }

    public void setShadowColor(int mShadowColor) {
        // A transparent colour is ignored rather than clearing an existing shadow. The layer uses
        // whatever radius and offsets are current at the time of the call.
        if (mShadowColor != Color.TRANSPARENT) {
            this.mShadowColor = mShadowColor;
            mShadowPaint.setShadowLayer(mShadowRadius, shadowDx, shadowDy, mShadowColor);
        }
    }

    public void setCharaDrawable(Drawable charaDrawable) {
        this.charaDrawable = charaDrawable;
        if (this.charaDrawable != null) {
            // The bounds start at the origin. dispatchDraw translates the canvas to place the
            // picture.
            this.charaDrawable.setBounds(0, 0, this.charaDrawable.getIntrinsicWidth(),
                    this.charaDrawable.getIntrinsicHeight());
        }
    }

    /** A picture laid over the gradient, filling the card. */
    public void setBgDrawable(Drawable bgDrawable) {
        this.bgDrawable = bgDrawable;
        boundsDirty = true;
        invalidate();
    }

    public void setMaskDrawable(Drawable maskDrawable) {
        this.maskDrawable = maskDrawable;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boundsDirty = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int charaHeight = charaDrawable != null ? charaDrawable.getIntrinsicHeight() : 0;
        // content height include padding !
        int heightContent = paddingBottom + charaHeight;
        // The incoming height spec is ignored and the height is forced to exactly this value. With
        // top padding 10, bottom padding 20, a picture 150 tall and a minimum of 100, the height
        // is max(170, 130) = 170. The picture height replaces the top padding, so the picture can
        // reach above the card.
        heightContent = Math.max(heightContent, paddingBottom + minContentHeight + paddingTop);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightContent, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // If the content area is empty, nothing is drawn, the children included.
        if (!updateContentRect()) {
            return;
        }

        if (mShadowColor != Color.TRANSPARENT) {
            // The shadow always follows all four rounded corners, even when only the top corners
            // are rounded.
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, mShadowPaint);
        }

        if (gradientColors != null) {
            // mPath is only built when cornerOnlyHasTop is set, so the null check guards the case
            // where the flag was never true during a bounds update.
            if (cornerOnlyHasTop && mPath != null) {
                canvas.drawPath(mPath, mPaint);
            } else {
                canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, mPaint);
            }
        }

        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }

        if (charaDrawable != null) {
            canvas.save();
            // With a content right edge of 340, an end offset of 16 and a picture 120 wide, the
            // left edge lands at 204. The vertical position is the view's top, not the content
            // top.
            canvas.translate(contentRect.right - charaDrawableOffsetEnd - charaDrawable.getIntrinsicWidth(), 0);
            charaDrawable.draw(canvas);
            canvas.restore();
        }

        if (maskDrawable != null) {
            canvas.save();
            // The mask bounds start at 0,0 with the content size, so this translation lays the
            // mask exactly over the content rect.
            canvas.translate(contentRect.left, contentRect.top);
            maskDrawable.draw(canvas);
            canvas.restore();
        }

        // Children are drawn last, above every card layer.
        super.dispatchDraw(canvas);
    }

    private boolean updateContentRect() {
        if (!boundsDirty) {
            return true;
        }
        // The content rect is the view bounds minus padding. A 360 by 200 view with padding 10 on
        // every side gives (10, 10, 350, 190).
        contentRect.set(0, 0, getWidth(), getHeight());
        contentRect.left += getPaddingLeft();
        contentRect.top += getPaddingTop();
        contentRect.right -= getPaddingRight();
        contentRect.bottom -= getPaddingBottom();

        if (bgDrawable != null) {
            bgDrawable.setBounds((int) contentRect.left, (int) contentRect.top,
                    (int) contentRect.right, (int) contentRect.bottom);
        }

        if (maskDrawable != null) {
            maskDrawable.setBounds(0, 0, (int) contentRect.width(), (int) contentRect.height());
        }

        if (cornerOnlyHasTop) {
            if (mPath == null) {
                mPath = new Path();
            } else {
                mPath.reset();
            }
            // The radii are four x/y pairs clockwise from top-left: top-left, top-right,
            // bottom-right, bottom-left. Only the two top corners are rounded.
            mPath.addRoundRect(contentRect, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    0, 0, 0, 0}, Path.Direction.CW);
        }

        if (gradientColors != null) {
            float left = contentRect.left;
            float top = contentRect.top;
            float right = contentRect.right;
            float bottom = contentRect.bottom;
            // The gradient runs diagonally from the content's top-left corner to its bottom-right,
            // with the start colour at 0 and the end colour at 1. A new shader is built on each
            // call.
            mPaint.setShader(new LinearGradient(left, top, right, bottom, gradientColors,
                    new float[]{0f, 1f}, Shader.TileMode.CLAMP));
        }

        // The rect is empty when its width or height is zero or less, for example before layout or
        // when the padding covers the whole view.
        return !contentRect.isEmpty();
    }
}
