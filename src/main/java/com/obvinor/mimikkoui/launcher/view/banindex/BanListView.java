/*
 * A ListView that measures itself at the full height of all its rows instead of scrolling within a
 * bounded height.
 */
package com.obvinor.mimikkoui.launcher.view.banindex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BanListView extends ListView {
    public BanListView(Context context) {
        super(context);
    }

    public BanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BanListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the ListView report the summed height of its rows.
        // The size is shifted right by 2 because the top two bits of a MeasureSpec hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
