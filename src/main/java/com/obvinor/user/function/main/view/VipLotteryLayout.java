/*
 * A relative layout that follows the app skin through its skin-support base class and adds no
 * behaviour of its own; each constructor delegates to the three-argument form, with null
 * attributes and style 0 as defaults.
 */
package com.obvinor.user.function.main.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatRelativeLayout;

public class VipLotteryLayout extends SkinCompatRelativeLayout {

    public VipLotteryLayout(@NonNull Context context) {
        this(context, null);
    }

    public VipLotteryLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipLotteryLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
