/*
 * A skin-aware TextView that always reports itself focused, so marquee ellipsizing keeps scrolling
 * without real focus. The constructors only pass their arguments on to SkinCompatTextView.
 */
package com.obvinor.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatTextView;

public class MarqueeTextView extends SkinCompatTextView {

    /**
     * 在TextView中，如果想要实现跑马灯的效果，则必须覆写
     * isFocused 方法，使它返回true
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * 在代码中 new MarqueeTextView() 的构造
     */
    public MarqueeTextView(Context context) {
        super(context);
    }

    /**
     * 在XML中声明 <MarqueeTextView.../> 的构造
     */
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
