/*
 * Binds the fragment_guide_welcome layout: inflate builds the view tree, and bind looks up eight
 * required views under its ConstraintLayout root. These are two text views, a CheckBox, a
 * LinearLayout, a TextSwitcher, an AppCompatImageView, a further TextView and a FrameLayout.
 * Lookups run in the order of the constructor's parameters after root. The first missing view
 * stops binding with a NullPointerException that names its id. The resulting object holds only
 * these view references and no other state.
 */
package com.obvinor.mimikkoui.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.guide.R;

public final class FragmentGuideWelcomeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView agreementButton1;

    @NonNull
    public final TextView agreementButton2;

    @NonNull
    public final CheckBox agreementCheck;

    @NonNull
    public final LinearLayout agreementWrap;

    @NonNull
    public final TextSwitcher appLabelSwitcher;

    @NonNull
    public final AppCompatImageView logoImage;

    @NonNull
    public final TextView progressPercent;

    @NonNull
    public final FrameLayout logoContainer;

    /**
     * Takes nine views: the root first, then the eight children in the same order that bind finds
     * them.
     */
    public FragmentGuideWelcomeBinding(@NonNull ConstraintLayout root,
                                       @NonNull TextView agreementButton1,
                                       @NonNull TextView agreementButton2,
                                       @NonNull CheckBox agreementCheck,
                                       @NonNull LinearLayout agreementWrap,
                                       @NonNull TextSwitcher appLabelSwitcher,
                                       @NonNull AppCompatImageView logoImage,
                                       @NonNull TextView progressPercent,
                                       @NonNull FrameLayout logoContainer) {
        this.root = root;
        this.agreementButton1 = agreementButton1;
        this.agreementButton2 = agreementButton2;
        this.agreementCheck = agreementCheck;
        this.agreementWrap = agreementWrap;
        this.appLabelSwitcher = appLabelSwitcher;
        this.logoImage = logoImage;
        this.progressPercent = progressPercent;
        this.logoContainer = logoContainer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentGuideWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideWelcomeBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs.
        // addView then attaches it when asked, which requires a non-null parent.
        View view = inflater.inflate(R.layout.fragment_guide_welcome, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentGuideWelcomeBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each of the eight lookups, so break missingId exits with the id
        // of the first absent view. For example, if only layout_logo_container is missing, all
        // seven earlier lookups succeed and that name is reported.
        missingId:
        {
            id = R.id.guide_agreement_button_1;
            // The generic lookup's result is cast to the declared field type on assignment. If the
            // layout used another view class for this id, binding would fail here with
            // ClassCastException rather than return null.
            TextView agreementButton1 = ViewBindings.findChildViewById(rootView, id);
            if (agreementButton1 == null) {
                break missingId;
            }

            id = R.id.guide_agreement_button_2;
            TextView agreementButton2 = ViewBindings.findChildViewById(rootView, id);
            if (agreementButton2 == null) {
                break missingId;
            }

            id = R.id.guide_agreement_check;
            CheckBox agreementCheck = ViewBindings.findChildViewById(rootView, id);
            if (agreementCheck == null) {
                break missingId;
            }

            id = R.id.guide_agreement_wrap;
            LinearLayout agreementWrap = ViewBindings.findChildViewById(rootView, id);
            if (agreementWrap == null) {
                break missingId;
            }

            id = R.id.ic_app_label;
            TextSwitcher appLabelSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (appLabelSwitcher == null) {
                break missingId;
            }

            id = R.id.iv_logo_image;
            AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.iv_progress_percent;
            TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
            if (progressPercent == null) {
                break missingId;
            }

            id = R.id.layout_logo_container;
            FrameLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
            if (logoContainer == null) {
                break missingId;
            }

            // The root is cast last, so a missing child is reported ahead of a root of the wrong
            // type.
            ConstraintLayout root = (ConstraintLayout) rootView;
            return new FragmentGuideWelcomeBinding(root, agreementButton1, agreementButton2, agreementCheck,
                    agreementWrap, appLabelSwitcher, logoImage, progressPercent, logoContainer);
        }
        // getResourceName resolves the id to its package:id/entry name for the message.
        String missingResource = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResource));
    }
}
