package com.obvinor.mimikkoui.ui_toolkit_library.view.base;

import android.content.Context;
import android.support.v7.app.AppCompatViewInflater;
import android.util.AttributeSet;
import android.view.View;

/**
 * The v2 screens run on the support library's AppCompat, while the app's resources are androidx's:
 * the decor and menu layouts that AppCompat inflates name androidx widgets. Set as a theme's
 * {@code viewInflaterClass}, this inflater builds the support library's widget of the same name in
 * their place.
 */
public class SupportViewInflater extends AppCompatViewInflater {

    private static final String[][] PACKAGES = {
            {"androidx.appcompat.widget.", "android.support.v7.widget."},
            {"androidx.appcompat.view.menu.", "android.support.v7.view.menu."},
            {"androidx.appcompat.app.", "android.support.v7.app."},
    };

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        for (String[] pair : PACKAGES) {
            if (name.startsWith(pair[0])) {
                String supportName = pair[1] + name.substring(pair[0].length());
                try {
                    return Class.forName(supportName, false, context.getClassLoader())
                            .asSubclass(View.class)
                            .getConstructor(Context.class, AttributeSet.class)
                            .newInstance(context, attrs);
                } catch (ReflectiveOperationException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
