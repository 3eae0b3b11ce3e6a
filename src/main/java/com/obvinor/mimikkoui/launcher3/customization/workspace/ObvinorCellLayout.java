/*
 * A workspace page that lays an edit overlay across its whole padded area and switches it between
 * three modes. onFinishInflate finds the overlay panels and wires their clicks to this view, and
 * onMeasure and onLayout size workspace_edit_parent to the inner area before the grid runs its own
 * pass. setState shows at most one panel, and panel clicks are forwarded to a
 * WorkSpaceEditClickListener. getAddButtonOffset reports where the current mode's add text sits
 * through the drag layer. Touch interception and the background drawing of this layout are both
 * switched off.
 */
package com.obvinor.mimikkoui.launcher3.customization.workspace;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.launcher3.CellLayout;
import com.android.launcher3.R;
import com.obvinor.feature.user.widget.VectorCompatTextView;

/**
 * Description: can add servant
 */

public class ObvinorCellLayout extends CellLayout implements View.OnClickListener{

    private final String TAG = getClass().getSimpleName();

    private FrameLayout workspaceEditParent;

    private WorkSpaceEditClickListener editClickListener;
    private FrameLayout emptyModeParent;
    private VectorCompatTextView fullAddEmptyText;
    private VectorCompatTextView servantAddEmptyText;
    private LinearLayout servantModeParent;

    /**
     * Starts as NORMAL; panel visibility is left as inflated until the first setState that changes
     * the mode.
     */
    private State state = State.NORMAL;


    public ObvinorCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {
        // The full empty panel and the empty button inside the servant panel both lead to the same
        // add-empty callback; clicks arriving with no listener set are dropped.
        if (v.getId() == R.id.fl_mode_empty_parent || v.getId() == R.id.fl_mode_servant_empty){
            if (editClickListener != null){
                editClickListener.onAddEmptyClicked();
            }
        }else if (v.getId() == R.id.fl_mode_servant){
            if (editClickListener != null){
                editClickListener.onAddServantClicked();
            }
        }
    }

    public ObvinorCellLayout(Context context) {
        this(context, null);
    }

    public ObvinorCellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        workspaceEditParent = (FrameLayout) findViewById(R.id.workspace_edit_parent);
        emptyModeParent = (FrameLayout) findViewById(R.id.fl_mode_empty_parent);
        servantModeParent = (LinearLayout) findViewById(R.id.ll_mode_servant_parent);
        fullAddEmptyText = (VectorCompatTextView) findViewById(R.id.tv_full_add_empty);
        servantAddEmptyText = (VectorCompatTextView) findViewById(R.id.tv_with_servant_add_empty);
        servantModeParent = (LinearLayout) findViewById(R.id.ll_mode_servant_parent);
        // The servant panel's two buttons are looked up only to attach this view as their click
        // listener.
        findViewById(R.id.fl_mode_servant_empty).setOnClickListener(this);
        findViewById(R.id.fl_mode_servant).setOnClickListener(this);
        emptyModeParent.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Inner size is the measured size minus padding, e.g. width 1080 with 20 padding on each
        // side gives 1040.
        int childWidth = widthSize - (getPaddingLeft() + getPaddingRight());
        int childHeight = heightSize - (getPaddingTop() + getPaddingBottom());

        // The overlay is measured to exactly the inner area, independent of the grid's cell sizes.
        workspaceEditParent.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        // Coordinates are relative to this view, so l=0, r=1080 and a right padding of 20 give a
        // right edge of 1060.
        workspaceEditParent.layout(left, top, right, bottom);
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so every touch goes on to the overlay buttons and cells beneath.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 吃掉空白区域的绘制
    }

    public void setState(State state) {
        // Setting the same mode again returns early and leaves the panels untouched.
        if (this.state == state)
            return;
        this.state = state;
        updateStateViews();
    }

    public State getState() {
        return state;
    }

    private void updateStateViews() {
        // Before onFinishInflate the panels are null; the new state is still stored, but the
        // panels only change on a later call.
        if (emptyModeParent == null || servantModeParent == null)
            return;
        // Both panels are hidden first, so NORMAL shows neither and each edit mode shows exactly
        // one.
        emptyModeParent.setVisibility(View.GONE);
        servantModeParent.setVisibility(View.GONE);
        switch (state) {
            case NORMAL:
                break;
            case EDIT_ADD_EMPTY:
                emptyModeParent.setVisibility(View.VISIBLE);
                break;
            case EDIT_ADD_SERVANT:
                servantModeParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setBackgroundAlpha(float alpha) {
        super.setBackgroundAlpha(alpha);
    }



    public void setWorkSpaceEditClickListener(WorkSpaceEditClickListener clickListener){
        this.editClickListener = clickListener;
    }
    public float getAddButtonOffset(Point addButtonOffset){
        // The drag layer's b fills tmpOffset with two values, and its float result is returned
        // unchanged as the scale.
        int[] tmpOffset = new int[2];
        float scale = 0;
        if (state == State.EDIT_ADD_EMPTY){
            scale = mLauncher.getDragLayer().b(fullAddEmptyText,tmpOffset);
        }else {
            scale = mLauncher.getDragLayer().b(servantAddEmptyText,tmpOffset);
        }
        // The result is written into the caller's Point rather than a new one, so the caller
        // supplies and owns it.
        addButtonOffset.x = tmpOffset[0];
        addButtonOffset.y = tmpOffset[1];
        return scale;
    }
    public boolean isEditAddEmpty(){
        return state == State.EDIT_ADD_EMPTY;
    }

    //region state defines
    public enum State {
        NORMAL, EDIT_ADD_EMPTY, EDIT_ADD_SERVANT
    }
    //endregion

    public interface WorkSpaceEditClickListener {

        void onAddEmptyClicked();

        void onAddServantClicked();
    }


}
