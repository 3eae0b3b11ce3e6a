package com.obvinor.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.lang.reflect.Field;

public class ResourceUtils {

    /**
     * Gets more specific R file ids.
     */
    private static Object getResourceId(Context context, String name, String type) {
        // Any reflection failure is caught below and turns into a null return, not an exception.
        try {
            String packageName = context.getPackageName();
            // Looks up the generated R class of the running package, not of this library module,
            // so names must exist in the app's R.
            Class<?> target = Class.forName(packageName + ".R");

            // Nested classes such as R.styleable are matched by simple name against the type
            // argument.
            for (Class<?> clazz : target.getClasses()) {
                String className = clazz.getSimpleName();
                if (className.equals(type)) {
                    for (Field field : clazz.getFields()) {
                        if (field.getName().equals(name)) {
                            // Resource fields are static, so a null receiver is passed. Depending
                            // on the field, the value is either an Integer or an int[].
                            return field.get(null);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the class, the nested type or the field name is not found.
        return null;
    }

    //This is to get resources like: R.styleable.xxx
    public static int getStyleable(Context context, String name) {
        // Unboxes the result, so an unknown name (null) or an array-typed field fails with an
        // exception here.
        return (Integer) getResourceId(context, name, "styleable");
    }

    //This is to get resources like: R.styleable.xxx
    public static int[] getStyleableArray(Context context, String name) {
        // The cast succeeds only for array fields. Declare-styleable arrays are arrays, while
        // their attribute indices are ints.
        return (int[]) getResourceId(context, name, "styleable");
    }

    /**
     * Gets the String represents by the resId from given context.
     *
     * @param context given context.
     * @param resId   given resource id.
     * @return String represents by the resId.
     */
    public static String getString(Context context, @StringRes int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Gets the Color represents by the resId from given context.
     *
     * @param context given context.
     * @param resId   given resource id.
     * @return the color.
     */
    public static int getColor(Context context, @ColorRes int resId) {
        // Uses the context theme-less lookup, so theme-dependent colour state is not applied.
        return context.getResources().getColor(resId);
    }

    /**
     * Gets the Drawable represents by the resId from given context.
     *
     * @param context given context.
     * @param resId   given resource id.
     * @return the Drawable.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        return context.getResources().getDrawable(resId);
    }
}
