package com.obvinor.common.utils;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

public class ViewUtils
{


    /**
     * Determines whether the given point, in local coordinates, is inside the view,
     * where the area of the view is expanded by the slop factor.
     */
    public static boolean pointInView(View v, float localX, float localY, float slop)
    {
        // The slop widens every edge, including negative coordinates. For example, with slop 10
        // and width 100, x from -10 up to but not including 110 is inside.
        return localX >= -slop && localY >= -slop && localX < ((v.getWidth()) + slop) &&
                localY < ((v.getHeight()) + slop);
    }


    /**
     * Determines whether the given point, in screen coordinates, is inside the view,
     * where the area of the view is shrunk by the given insets.
     */
    public static boolean pointInViewWithInset(View v, float localX, float localY, float left, float top, float right, float bottom)
    {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int vLeft = location[0];
        int vTop = location[1];
        // The left and right edges are both inclusive, unlike the local pointInView above, which
        // excludes the far edge.
        return !(localX < vLeft + left) && !(localX > vLeft
                + v.getMeasuredWidth() - right) &&
                !(localY < vTop + top) && !(localY > vTop
                + v.getMeasuredHeight() - bottom);
    }


    /**
     * Determines whether the given point, in screen coordinates, is inside the view.
     */
    public static boolean pointInView(View v, float localX, float localY)
    {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int vLeft = location[0];
        int vTop = location[1];
        return !(localX < vLeft) && !(localX > vLeft + v.getMeasuredWidth()) &&
                !(localY < vTop) && !(localY > vTop + v.getMeasuredHeight());
    }

    /**
     * 获取控件的屏幕坐标
     */
    public static int[] rawViewPos(View view)
    {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }


    /**
     * 将屏幕坐标转换为控件内坐标
     */
    public static void rawPointToInnerPoint(View view, @NonNull float[] point)
    {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Subtracts the view's screen origin in place, so the passed array is overwritten.
        point[0] = point[0] - location[0];
        point[1] = point[1] - location[1];
    }


    /**
     * 获取控件在屏幕的边界
     *
     * @param view   控件
     * @param result 边界
     */
    public static void rawBound(View view, Rect result)
    {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // getHitRect gives a rectangle in the parent's coordinates; offsetTo keeps its size and
        // moves its top-left corner to the screen position.
        view.getHitRect(result);
        result.offsetTo(location[0], location[1]);
    }

    /**
     * 获取边界，不包含padding
     */
    public static void rawBoundWithoutPadding(View view, Rect result)
    {
        rawBound(view, result);
        result.left = result.left + view.getPaddingLeft();
        result.top = result.top + view.getPaddingTop();
        result.right = result.right - view.getPaddingRight();
        result.bottom = result.bottom - view.getPaddingBottom();
    }


    /**
     * 中心圆展开动画(API在21以上才能用)
     *
     * @param v
     * @param x px
     * @param y px
     */
    public static void circleIn(View v, int x, int y)
    {
        if (x < 0)
        {
            // A negative x or y means use the center, taken from the view's own width and
            // height, since createCircularReveal reads x and y relative to the view.
            x = v.getWidth() / 2;
        }
        if (y < 0)
        {
            y = v.getHeight() / 2;
        }
        // The larger side is used as the end radius; from a corner this can fall short of covering
        // the diagonal.
        int radius = Math.max(v.getWidth(), v.getHeight());
        // Below API 21 the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Animator animator = ViewAnimationUtils.createCircularReveal(v, x, y, 0, radius);
            animator.setDuration(300);
            animator.start();
        }
    }


    /**
     * 缓存View .
     * 将布局转化成bitmap
     *
     * @param view 需要缓存的View
     * @return Bitmap
     */
    public static Bitmap getCachedBitmap(View view)
    {
        if (view == null)
        {
            return null;
        }

        View parent = (View) view.getParent();

        if (parent == null)
        {
            parent = view;
        }

        // Clamped to the parent so the bitmap does not exceed the visible container; the view
        // draws with its own origin at 0,0.
        int width = Math.min(view.getMeasuredWidth(), parent.getMeasuredWidth());
        int height = Math.min(view.getMeasuredHeight(), parent.getMeasuredHeight());

        // createBitmap rejects a zero size, so an unmeasured view gives a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width > 0 ? width : 1, height > 0 ? height : 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 获取局部缓存的Bitmap
     */
    public static Bitmap getCachedBitmap(View view, Rect bound)
    {
        if (view == null)
        {
            return null;
        }
        Bitmap result = null;
        // bound must have a positive width and height, or createBitmap throws.
        result = Bitmap.createBitmap(bound.width(), bound.height(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(result);
        // Shifts drawing so the top-left of bound lands at 0,0 in the bitmap.
        bitmapCanvas.translate(-bound.left, -bound.top);
        view.draw(bitmapCanvas);
        return result;
    }


    public static void setMargins(View v, int l, int t, int r, int b)
    {
        // Views whose parent does not use margin params are left unchanged.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * 不改变布局情况下设置背景alpha设置仅仅支持背景透明处理
     *
     * @param view  视图
     * @param alpha 设置透明度
     */
    public static void setBgAlpha(View view, float alpha)
    {
        Drawable drawable = view.getBackground();
        if (drawable != null)
        {
            // The drawable's alpha is an int from 0 to 255. For example, 0.5 gives 127. This
            // changes the background drawable directly, which may also be shared by other views.
            drawable.setAlpha((int) (255 * alpha));
        }
    }

    /**
     * 计算出textView的Height
     *
     * @param px 文字大小
     */
    public static int calculateTextHeight(float px)
    {
        Paint p = new Paint();
        p.setTextSize(px);
        Paint.FontMetrics fontmetrics = p.getFontMetrics();
        // Top and bottom are the outer font extents, so this is taller than ascent plus descent.
        // The result is rounded up so the text is never clipped.
        return (int) Math.ceil(fontmetrics.bottom - fontmetrics.top);
    }
}
