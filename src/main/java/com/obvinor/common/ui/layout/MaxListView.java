/*
 * A list view that grows to fit its items but stops at a maximum height read from an XML dimension
 * attribute. Each measure pass builds item views through the adapter and sums their heights until
 * the total reaches the cap. It then passes that total to the normal ListView measurement as an
 * AT_MOST bound.
 */
package com.obvinor.common.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.obvinor.common.R;

public class MaxListView extends ListView{

    /**
     * Unbounded by default, so without the attribute the list takes the full height of its items.
     */
    private int maxHeight =	Integer.MAX_VALUE;

    public MaxListView(Context context) {
        super(context);
        init(null);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null ){
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxListView);
            maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxListView_maxHeight, maxHeight);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = 0;
        if (getAdapter() != null) {
            for (int i = 0; i < getAdapter().getCount(); i++) {
                View viewInList = getAdapter().getView(i, null, this);
                // Zero specs are unspecified, so each item reports its natural height. A fresh
                // view is built for every item on every pass.
                viewInList.measure(0, 0);
                height += viewInList.getMeasuredHeight();
                // Example: items of 40 px with a 100 px cap reach 120 at the third item, so the
                // height is clamped to 100.
                if (height >= maxHeight) {
                    height = maxHeight;
                    break;
                }
            }
        }

        if (height > -1) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
