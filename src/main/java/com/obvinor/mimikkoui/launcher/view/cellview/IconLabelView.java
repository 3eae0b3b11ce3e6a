/*
 * Draws an app cell as a single-line white label under a square icon area, with an optional folder
 * background behind that square, and lets the cell be dragged. onMeasure sizes the view for the
 * icon, the label and padding, and onDraw shifts the TextView's centred text down below the icon.
 * A GestureDetector fed from onTouchEvent records touch points, flashes the highlight flag, starts
 * a drag on long press by posting a DragStartEvent, and routes taps to onClick. Subclasses
 * override isFolderShown and onClick, and use getIconPosition and getIconScale to lay out small
 * icons inside the folder square.
 */
package com.obvinor.mimikkoui.launcher.view.cellview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.event.DragStartEvent;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.launcher.view.drag.Draggable;

public class IconLabelView extends TextView implements Draggable {

    /**
     * Pixel sizes read from dimension resources in the constructor; the icon square, label shift
     * and measured height are all computed from them.
     */
    protected int icon_size;                // 图标大小
    protected int iconPadding;              // 图标之间的间隙
    protected int innerIconSize;            // 小图标大小
    protected int labelFontSize;
    protected int labelPadding;
    protected int labelShadowSize;

    private Drawable folderBackground;      // 文件夹背景
    /**
     * Scale the folder background reaches when folderPercent is 1; an integer resource of 120
     * gives 1.2.
     */
    private float folderScalePercent;
    /**
     * Set only through setFolderPercent, which also invalidates; values from 0 to 1 map to alpha 0
     * to 255 and scale 1 to folderScalePercent in onDraw.
     */
    private float folderPercent = 0;        // 文件夹背景透明度(0表示不显示，1表示完全显示)

    private GestureDetector gestureDetector;  //手势识别
    private Launcher launcher;


    private float touchX, touchY;                           // 触碰坐标
    protected boolean dragging = false;                     // 是否正在拖放
    protected boolean removeFlag = false;                   // 拖放离开时是否隐藏下面的View
    protected boolean canDrag = true;                        // 是否允许拖放
	/**
	 * True for 500 ms after a press lands inside the icon square; protected so subclasses can read
	 * it.
	 */
	protected boolean highlighted = false;		



    public IconLabelView(Context context) {
        this(context, null);
    }

    public IconLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The context must be a Launcher, otherwise this cast throws ClassCastException; launcher
        // is queried for edit modes on every gesture.
        launcher = (Launcher)context;
        
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        setGravity(Gravity.CENTER);
        setWillNotDraw(false);

        Resources resources = context.getResources();
        icon_size = resources.getDimensionPixelSize(R.dimen.cell_icon_size);
        iconPadding = resources.getDimensionPixelSize(R.dimen.cell_icon_padding);
        innerIconSize = resources.getDimensionPixelSize(R.dimen.cell_icon_inner_size);
        folderBackground = resources.getDrawable(R.drawable.ic_folder_background);
        labelFontSize = resources.getDimensionPixelSize(R.dimen.cell_label_font_size);
        labelPadding = resources.getDimensionPixelSize(R.dimen.cell_label_padding);
        labelShadowSize = resources.getDimensionPixelSize(R.dimen.cell_label_shadow_size);
        folderScalePercent = (float)resources.getInteger(R.integer.folder_backgroud_scale_percent)/100f;

        // Only horizontal padding is set; vertical placement of the label comes from the translate
        // in onDraw.
        setPadding(labelPadding, 0, labelPadding, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, labelFontSize);
        setTextColor(Color.WHITE);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        // The label shadow is offset by half the shadow size on both axes.
        setShadowLayer(1, labelShadowSize/2F, labelShadowSize/2F, resources.getColor(R.color.shadow));

		gestureDetector = new GestureDetector(context, new TouchGestureListener());
    }

    /**
     * 获得指定位置的图标的位置
     * @param i 图标的位置
     * @param count 总共有多少图标
     * @return 该图标显示的位置
     */
    public PointF getIconPosition(int i, int count) {
        // Up to four icons use a 2x2 grid and more use 3x3; centres are computed at full icon
        // size, scaled by getIconScale, then shifted so the scaled grid sits in an innerIconSize
        // square centred in the view. With icon_size 48, iconPadding 8, innerIconSize 52, count 3
        // and i 1: cx is 56 + 24 = 80, scaled by 0.5 to 40.
        if (count <= 4) {
            if (i < 4) {
                int x = i % 2;
                int y = i / 2;
                float cx = x * (icon_size + iconPadding) + icon_size / 2F;
                float cy = y * (icon_size + iconPadding) + icon_size / 2F;
                cx = cx * getIconScale(count) + (getMeasuredWidth() - innerIconSize) / 2F;
                cy = cy * getIconScale(count) + (getMeasuredHeight() - innerIconSize) / 2F;
                return new PointF(cx, cy);
            }
        } else {
            if (i < 9) {
                int x = i % 3;
                int y = i / 3;
                float cx = x * (icon_size + iconPadding) + icon_size / 2F;
                float cy = y * (icon_size + iconPadding) + icon_size / 2F;
                cx = cx * getIconScale(count) + (getMeasuredWidth() - innerIconSize) / 2F;
                cy = cy * getIconScale(count) + (getMeasuredHeight() - innerIconSize) / 2F;
                return new PointF(cx, cy);
            }
        }
        // Indexes beyond the grid (4 or more in 2x2, 9 or more in 3x3) fall back to the centre of
        // the view.
        PointF point = new PointF(icon_size / 2F, icon_size / 2F);
        point.offset((getMeasuredWidth() - icon_size) / 2F, (getMeasuredHeight() - icon_size) / 2F);
        return point;
    }

    @Override
    public void onDragFinished(Draggable.DragCallback callback) {
        if(callback!=null){
        	callback.onFinished();
        }
    }

    @Override
    public boolean onDragAccepted(Draggable draggable) {
        dragging = true;
        return false;
    }

    /**
     * Fits the full-size grid width (two icons and one gap, or three icons and two gaps) into
     * innerIconSize; 52 / (2 * 48 + 8) gives 0.5.
     */
    public float getIconScale(int count) {
        if (count <= 4) {
            return innerIconSize * 1.0f / (icon_size * 2 + iconPadding);
        } else {
            return innerIconSize * 1.0f / (icon_size * 3 + iconPadding * 2);
        }
    }

    /**
     * Subclasses return true to draw the folder background at full alpha regardless of
     * folderPercent.
     */
    protected boolean isFolderShown() {
        // 文件夹类需要重载该方法
        return false;
    }

    public boolean getCanDrag() {
        return canDrag;
    }

    @Override
    public Rect getCollider() {
        // The icon square centred in the measured size; it is the hit area for press, highlight
        // and long press, and matches the folder background bounds.
        return new Rect(
                (getMeasuredWidth() - icon_size) / 2,
                (getMeasuredHeight() - icon_size) / 2,
                (getMeasuredWidth() + icon_size) / 2,
                (getMeasuredHeight() + icon_size) / 2
        );
    }

    public Drawable getFolderBackground() {
        return folderBackground;
    }

    public float getFolderPercent() {
        return folderPercent;
    }

    @Override
    public boolean getRemoveFlag() {
        return removeFlag;
    }

    @Override
    public Bitmap getShadow() {
    	// No drag shadow bitmap is supplied by this class.
    	return null;
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    @Override
    public void resetDrag() {
        dragging = false;
    }

    @Override
    public void hideForDrag() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void showAfterDrag() {
        // A view flagged for removal stays invisible; the flag is then cleared so the next drag
        // starts unflagged.
        if (!removeFlag) {
            setVisibility(VISIBLE);
        }
        removeFlag = false;
    }

    public void startDrag() {
    	// The drag starts by posting a DragStartEvent carrying this view on the application event
    	// bus.
    	LauncherApplication.from(getContext()).getEventBus().post(new DragStartEvent(this));
    }

    class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Coordinates are relative to this view and are exposed through getTouchX and
            // getTouchY.
            touchX = e.getX();
            touchY = e.getY();

			if(getCollider().contains((int)e.getX(),(int)e.getY())){
				// Sets the shared Launcher.debugFlag that onSingleTapUp checks before handling a
				// tap.
				Launcher.debugFlag = true;
				
				 // 显示蒙版表示已选中
				 highlighted = true;
                 postInvalidate();
				 // Clears the highlight again 500 ms later on the UI thread.
				 postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            highlighted = false;
                            postInvalidate();
                        }

                    }, 500);
			}

            // This result becomes the detector's return value for the down event, which
            // onTouchEvent ORs in; it is false while launcher.hasMode(4352) holds.
            return !launcher.hasMode(4352);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            touchX = e.getX();
            touchY = e.getY();

            // A drag needs dragging allowed, the launcher outside mode 4352, and the press inside
            // the icon square.
            if (getCanDrag() && !launcher.hasMode(4352)&&
					getCollider().contains((int)e.getX(),(int)e.getY())) {
                // 拖放
                startDrag();
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap is consumed and passed to onClick only outside mode 4352 and when
            // Launcher.debugFlag is set, for example by an earlier onDown inside a collider.
            if (launcher.hasMode(4352) || !Launcher.debugFlag) {
            	// 点击动作不被拦截
                return false;
            } else {
            	// 拦截点击事件
                onClick();
                return true;
            }
        }
    }

    /**
     * Empty hook; subclasses override it to act on taps.
     */
    public void onClick() {
    	
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn for subclasses that show a folder, or while folderPercent is
        // animating above 0.
        if (isFolderShown() || folderPercent > 0) {


            int round2x = (getMeasuredWidth() - icon_size) / 2;  // 圆角矩形的左边界
            int round2y = (getMeasuredHeight() - icon_size) / 2; // 圆角矩形的上边界


            folderBackground.setBounds(round2x, round2y,
                    round2x + icon_size, round2y + icon_size);

            if (!isFolderShown()) {
                // 非文件夹时按folderPercent设置透明度，否则直接显示
                folderBackground.setAlpha((int)(folderPercent * 255));
            } else {
                folderBackground.setAlpha(255);
            }

            canvas.save();
            if (folderPercent > 0) {
                // Linear blend from 1 to folderScalePercent: with 1.2 and folderPercent 0.5, scale
                // is 1 + 0.2 * 0.5 = 1.1, applied around the icon centre.
                float scale = 1 + (folderScalePercent - 1) * folderPercent;
                canvas.scale(scale, scale, round2x + icon_size / 2, round2y + icon_size / 2);
            }
            folderBackground.draw(canvas);
            canvas.restore();
        }


        // 绘制文本
        canvas.save();

        Paint.FontMetrics fm = getPaint().getFontMetrics();

        // Moves the vertically centred text down by half the text height plus half the icon size
        // plus labelPadding; with text height 20, icon 48 and padding 4 that is 34 + 4 = 38 px.
        canvas.translate(0, ((int)Math.ceil(fm.descent - fm.ascent) + icon_size) / 2 + labelPadding);
        super.onDraw(canvas);
        canvas.restore();


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Paint.FontMetrics fm = getPaint().getFontMetrics();
        int fontPixel = (int) Math.ceil(fm.descent - fm.ascent);

        // Height is icon_size + 2 * (labelPadding + text height) + iconPadding, for example 48 + 2
        // * (4 + 20) + 8 = 104, limited by resolveSize to the parent's spec.
        setMeasuredDimension(widthMeasureSpec, resolveSize((icon_size + (labelPadding + fontPixel) * 2) + iconPadding, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The non-short-circuit | makes sure both the TextView and the gesture detector see every
        // event.
        return super.onTouchEvent(event) | gestureDetector.onTouchEvent(event);
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setFolderBackground(Drawable folderBackground) {
        this.folderBackground = folderBackground;
    }

    public void setFolderPercent(float percent) {
        this.folderPercent = percent;
        invalidate();
    }

    @Override
    public void setRemoveFlag(boolean flag) {
        removeFlag = flag;
    }

}
