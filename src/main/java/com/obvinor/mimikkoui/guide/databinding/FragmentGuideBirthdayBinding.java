/*
 * Binds the fragment_guide_birthday layout: inflate builds the view tree, and bind finds a
 * WheelDatePicker and a title view under its ConstraintLayout root, failing with a
 * NullPointerException that names the first id it cannot find.
 */
package com.obvinor.mimikkoui.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.guide.R;
import com.obvinor.mimikkoui.guide.picker.wheelpicker.WheelDatePicker;

public final class FragmentGuideBirthdayBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final WheelDatePicker picker;

    @NonNull
    public final TextView titleView;

    public FragmentGuideBirthdayBinding(@NonNull ConstraintLayout root,
                                        @NonNull WheelDatePicker picker,
                                        @NonNull TextView titleView) {
        this.root = root;
        this.picker = picker;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentGuideBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideBirthdayBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // addView attaches the view separately, so bind gets the layout root rather than the
        // parent; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_guide_birthday, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentGuideBirthdayBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and reaches the throw with id still
        // holding the last id tried. For example, if the picker is found but the title is not, the
        // message names tv_guide_birthday_title.
        missingId:
        {
            id = R.id.layout_guide_birthday_picker;
            WheelDatePicker picker = ViewBindings.findChildViewById(rootView, id);
            if (picker == null) {
                break missingId;
            }

            id = R.id.tv_guide_birthday_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast runs only after both lookups succeed, so a missing child is reported before
            // a wrong root type raises ClassCastException.
            ConstraintLayout root = (ConstraintLayout) rootView;
            return new FragmentGuideBirthdayBinding(root, picker, titleView);
        }
        String missingResource = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResource));
    }
}
