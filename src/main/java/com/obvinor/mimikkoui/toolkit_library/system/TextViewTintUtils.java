package com.obvinor.mimikkoui.toolkit_library.system;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.TextView;

/**
 * Tints the compound drawables of a text view by state, also where the platform can't
 * (before API 23): each drawable is wrapped and given the tint list; a null tint clears it.
 */
public class TextViewTintUtils {

    public static void tintCompoundDrawables(TextView textView, ColorStateList tint) {
        Drawable[] drawables = textView.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                drawables[i] = DrawableCompat.wrap(drawables[i].mutate());
                DrawableCompat.setTintList(drawables[i], tint);
            }
        }
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
