/*
 * Binds the fragment_guide_confirm layout: inflate builds the view tree, and bind collects a
 * Guideline, an inner ConstraintLayout and four text views from under the ConstraintLayout root.
 * Each required view is looked up in a set order. The first absent one aborts binding with a
 * NullPointerException carrying its resource name.
 */
package com.obvinor.mimikkoui.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.guide.R;

public final class FragmentGuideConfirmBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Guideline centerLine;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView birthdayView;

    @NonNull
    public final TextView birthdayTitleView;

    @NonNull
    public final TextView careerView;

    @NonNull
    public final TextView careerTitleView;

    /**
     * Takes seven arguments in a fixed order: root, guideline, inner container, then birthday
     * view, birthday title, career view and career title. bind passes them in this same order.
     */
    public FragmentGuideConfirmBinding(@NonNull ConstraintLayout root,
                                       @NonNull Guideline centerLine,
                                       @NonNull ConstraintLayout containerLayout,
                                       @NonNull TextView birthdayView,
                                       @NonNull TextView birthdayTitleView,
                                       @NonNull TextView careerView,
                                       @NonNull TextView careerTitleView) {
        this.root = root;
        this.centerLine = centerLine;
        this.containerLayout = containerLayout;
        this.birthdayView = birthdayView;
        this.birthdayTitleView = birthdayTitleView;
        this.careerView = careerView;
        this.careerTitleView = careerTitleView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentGuideConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideConfirmBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The layout is inflated detached, so bind gets the layout's own root. With attachToParent
        // true, parent must be non-null for addView.
        View view = inflater.inflate(R.layout.fragment_guide_confirm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentGuideConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id first, so break missingId leaves the failing id for the message.
        // For example, if tv_guide_career is absent, the four earlier views have already been
        // found and the error names that id.
        missingId:
        {
            id = R.id.center_line;
            Guideline centerLine = ViewBindings.findChildViewById(rootView, id);
            if (centerLine == null) {
                break missingId;
            }

            id = R.id.layout_guide_confirm_container;
            // The inner container is found by its own id among the root's descendants, so it is a
            // different view from the root ConstraintLayout stored below.
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.tv_guide_birthday;
            TextView birthdayView = ViewBindings.findChildViewById(rootView, id);
            if (birthdayView == null) {
                break missingId;
            }

            // The birthday layout's binding uses this same id constant, but the search here is
            // limited to this rootView, so only this layout's view is returned.
            id = R.id.tv_guide_birthday_title;
            TextView birthdayTitleView = ViewBindings.findChildViewById(rootView, id);
            if (birthdayTitleView == null) {
                break missingId;
            }

            id = R.id.tv_guide_career;
            TextView careerView = ViewBindings.findChildViewById(rootView, id);
            if (careerView == null) {
                break missingId;
            }

            id = R.id.tv_guide_career_title;
            TextView careerTitleView = ViewBindings.findChildViewById(rootView, id);
            if (careerTitleView == null) {
                break missingId;
            }

            ConstraintLayout root = (ConstraintLayout) rootView;
            return new FragmentGuideConfirmBinding(root, centerLine, container, birthdayView, birthdayTitleView,
                    careerView, careerTitleView);
        }
        String missingResource = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResource));
    }
}
