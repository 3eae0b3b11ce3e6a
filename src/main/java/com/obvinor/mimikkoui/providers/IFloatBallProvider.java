/*
 * Floating-ball widget contract: implementations read and store a color through a Context, paint a
 * given View with a color, build the View under an optional parent, and report permission,
 * support, enabled and shown states.
 */
package com.obvinor.mimikkoui.providers;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 悬浮球提供者
 */

public interface IFloatBallProvider {

    @ColorInt
    int getColor(@NonNull Context context);

    void applyColor(@NonNull View view, @ColorInt int color);

    void setColor(@NonNull Context context, @ColorInt int color);

    View createView(@NonNull Context context, @Nullable ViewGroup parent);

    boolean hasPermission(@NonNull Context context);

    boolean isSupported(@NonNull Context context);

    boolean isEnable();

    boolean isShown();

}
