/*
 * Binds the fragment_guide_last layout: inflate builds the view tree, and bind finds a logo
 * ImageView and a welcome TextView under its LinearLayout root, throwing a NullPointerException
 * that names the first id it cannot find.
 */
package com.obvinor.mimikkoui.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.guide.R;

public final class FragmentGuideLastBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView logoView;

    @NonNull
    public final TextView welcomeView;

    public FragmentGuideLastBinding(@NonNull LinearLayout root,
                                    @NonNull ImageView logoView,
                                    @NonNull TextView welcomeView) {
        this.root = root;
        this.logoView = logoView;
        this.welcomeView = welcomeView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentGuideLastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideLastBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflated detached so that bind runs on the layout root. parent is still used for layout
        // params, and it must be non-null when attachToParent is true, or addView throws.
        View view = inflater.inflate(R.layout.fragment_guide_last, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentGuideLastBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id left on the missing view. So a layout
        // lacking only tv_last_welcome reports that name, not iv_last_logo.
        missingId:
        {
            id = R.id.iv_last_logo;
            ImageView logoView = ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.tv_last_welcome;
            TextView welcomeView = ViewBindings.findChildViewById(rootView, id);
            if (welcomeView == null) {
                break missingId;
            }

            // The cast follows both lookups, so a root that is not a LinearLayout raises
            // ClassCastException only after both children are found.
            LinearLayout root = (LinearLayout) rootView;
            return new FragmentGuideLastBinding(root, logoView, welcomeView);
        }
        String missingResource = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResource));
    }
}
