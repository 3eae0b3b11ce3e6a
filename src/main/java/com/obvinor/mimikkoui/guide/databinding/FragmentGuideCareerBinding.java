/*
 * Binds the fragment_guide_career layout: inflate builds the view tree, and bind finds a
 * RadioGroup and three RadioButtons under its ConstraintLayout root and keeps them as final
 * fields. Lookups run in a fixed order: the group, then the soho, student and worker buttons. The
 * first absent view ends binding with a NullPointerException naming its id.
 */
package com.obvinor.mimikkoui.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.guide.R;

public final class FragmentGuideCareerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RadioGroup group;

    @NonNull
    public final RadioButton sohoButton;

    @NonNull
    public final RadioButton studentButton;

    @NonNull
    public final RadioButton workerButton;

    public FragmentGuideCareerBinding(@NonNull ConstraintLayout root,
                                      @NonNull RadioGroup group,
                                      @NonNull RadioButton sohoButton,
                                      @NonNull RadioButton studentButton,
                                      @NonNull RadioButton workerButton) {
        this.root = root;
        this.group = group;
        this.sohoButton = sohoButton;
        this.studentButton = studentButton;
        this.workerButton = workerButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentGuideCareerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideCareerBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflates detached and adds the view to parent only on request, so bind always sees the
        // inflated root; a null parent with attachToParent true makes addView throw.
        View view = inflater.inflate(R.layout.fragment_guide_career, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentGuideCareerBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, and a break lands after the block with id on the
        // missing view. For example, if only the worker button is absent, the message names
        // rbn_guide_career_worker.
        missingId:
        {
            id = R.id.layout_guide_career_picker;
            RadioGroup group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            // The buttons are searched from rootView, not from group, so they are found wherever
            // they sit under the root.
            id = R.id.rbn_guide_career_soho;
            RadioButton sohoButton = ViewBindings.findChildViewById(rootView, id);
            if (sohoButton == null) {
                break missingId;
            }

            id = R.id.rbn_guide_career_student;
            RadioButton studentButton = ViewBindings.findChildViewById(rootView, id);
            if (studentButton == null) {
                break missingId;
            }

            id = R.id.rbn_guide_career_worker;
            RadioButton workerButton = ViewBindings.findChildViewById(rootView, id);
            if (workerButton == null) {
                break missingId;
            }

            ConstraintLayout root = (ConstraintLayout) rootView;
            return new FragmentGuideCareerBinding(root, group, sohoButton, studentButton, workerButton);
        }
        // getResourceName gives the package:id/entry form, which is appended to the message.
        String missingResource = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResource));
    }
}
