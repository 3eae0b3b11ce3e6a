/*
 * Holds a feedback menu item layout that consists of a single TextView root with no child views.
 * Inflation passes that root to bind, which checks for null, casts it to TextView and wraps it.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.user.R;

public final class UserMenuItemFeedbackBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    /**
     * The only state is the root TextView, so getRoot is the sole way to reach the view.
     */
    public UserMenuItemFeedbackBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static UserMenuItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserMenuItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation, and it needs a non-null parent when
        // true.
        View root = inflater.inflate(R.layout.user_menu_item_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserMenuItemFeedbackBinding bind(@NonNull View rootView) {
        // A null root is rejected here with an exception naming the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the layout root to be a TextView, and any other view type throws
        // ClassCastException.
        return new UserMenuItemFeedbackBinding((TextView) rootView);
    }
}
