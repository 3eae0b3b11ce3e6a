/*
 * Holds the common toolbar layout, whose root view is itself the Toolbar, so the holder has no
 * children to look up. bind only checks for null, casts the root and stores it in both fields.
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

public final class UserLayoutCommonToolbarBinding implements ViewBinding {
    @NonNull
    public final Toolbar rootView;

    /**
     * Always the same object as rootView, because the layout's root is the toolbar.
     */
    @NonNull
    public final Toolbar userCommonToolbar;

    public UserLayoutCommonToolbarBinding(@NonNull Toolbar rootView,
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
    public static UserLayoutCommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserLayoutCommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and the root is added afterwards when asked, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.user_layout_common_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserLayoutCommonToolbarBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException naming the argument, instead of later
        // inside the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout root is not a Toolbar.
        Toolbar userCommonToolbar = (Toolbar) rootView;

        return new UserLayoutCommonToolbarBinding((Toolbar) rootView, userCommonToolbar);
    }
}
