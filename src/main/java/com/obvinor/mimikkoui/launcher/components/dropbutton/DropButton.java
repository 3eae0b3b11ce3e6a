/*
 * Base class for the drop buttons. It sets the shared active background and keeps that background
 * centred at 90% of the shorter side. It toggles a level of 0 or 0.5 through PositionUtils as a
 * drag enters or leaves. Subclasses supply init, which every constructor calls after initView.
 */
package com.obvinor.mimikkoui.launcher.components.dropbutton;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.obvinor.common.utils.PositionUtils;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragObject;
import com.obvinor.mimikkoui.launcher.components.drag.objects.DragSource;

public abstract class DropButton extends AppCompatImageView implements DragSource {

    public DropButton(Context context) {
        super(context);
        initView();
        init();
    }

    public DropButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        init();
    }

    public DropButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        init();
    }

    private void initView() {
        setBackgroundResource(R.drawable.ui_dropbutton_active);

        PositionUtils.setLevel(this,0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int viewWidth=getMeasuredWidth();
        int viewHeight=getMeasuredHeight();

        // Example: a 100 by 80 view gives a shorter side of 80, an inset size of 72, and bounds
        // from 14,4 to 86,76.
        int image=viewWidth<viewHeight?viewWidth:viewHeight;
        int alabe=(int)(image*0.9f);

        // 背景居中，边长为较短边的 90%
        getBackground().setBounds(viewWidth/2-alabe/2,viewHeight/2-alabe/2,viewWidth/2+alabe/2,viewHeight/2+alabe/2);
    }

    /**
     * This is called from inside the superclass constructor, so a subclass's field initialisers
     * have not run yet. init must not rely on them.
     */
    protected abstract void init();

    @Override
    public void onDragEnter(@NonNull DragObject dragObject) {
        PositionUtils.setLevel(this,0.5f);
    }

    @Override
    public void onDragExit(@NonNull DragObject dragObject) {
        PositionUtils.setLevel(this,0f);
    }
}
