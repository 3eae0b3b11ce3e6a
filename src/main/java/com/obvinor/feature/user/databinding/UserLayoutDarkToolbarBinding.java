/*
 * Holds the dark toolbar layout, whose root is itself a Toolbar, so bind needs no child search. It
 * checks the root for null, casts it once and stores it as both rootView and userCommonToolbar.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.user.R;

public final class UserLayoutDarkToolbarBinding implements ViewBinding {
    @NonNull
    public final Toolbar rootView;

    /**
     * Carries the same field name as the common toolbar binding and refers to the same object as
     * rootView.
     */
    @NonNull
    public final Toolbar userCommonToolbar;

    public UserLayoutDarkToolbarBinding(@NonNull Toolbar rootView,
            @NonNull Toolbar userCommonToolbar) {
        this.rootView = rootView;
        this.userCommonToolbar = userCommonToolbar;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static UserLayoutDarkToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserLayoutDarkToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the root to the parent only when attachToParent is
        // true, so a null parent is then rejected by addView.
        View root = inflater.inflate(R.layout.user_layout_dark_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserLayoutDarkToolbarBinding bind(@NonNull View rootView) {
        // Rejects a null root up front with a message naming the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a Toolbar. Any other view type throws ClassCastException here.
        Toolbar userCommonToolbar = (Toolbar) rootView;

        return new UserLayoutDarkToolbarBinding((Toolbar) rootView, userCommonToolbar);
    }
}
