package com.obvinor.mimikkoui.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.guide.R;
import com.obvinor.mimikkoui.guide.view.VectorCompatTextView;

/**
 * View binding for {@code activity_guide}.
 * <p>
 * The layout uses a {@link FrameLayout} as the root container and holds a back and a next button,
 * both {@link VectorCompatTextView}s.
 */
public final class ActivityGuideBinding implements ViewBinding {

    /**
     * Root view of the inflated layout and the view getRoot returns. It is always the same object
     * that bind received, cast to FrameLayout.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final VectorCompatTextView btnBack;

    @NonNull
    public final VectorCompatTextView btnNext;

    /**
     * Stores the views as given with no lookup or check. Callers normally get an instance through
     * inflate or bind, which guarantee every argument was found in the layout.
     */
    public ActivityGuideBinding(@NonNull FrameLayout root,
                                @NonNull VectorCompatTextView btnBack,
                                @NonNull VectorCompatTextView btnNext) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnNext = btnNext;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates the binding from the provided {@link LayoutInflater}.
     */
    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params from the XML are not resolved
        // against any container. The caller must add the returned root view somewhere itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the binding from the provided {@link LayoutInflater} ensuring the layout is added to
     * the supplied {@link ViewGroup} when {@code attachToParent} is {@code true}.
     */
    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Always inflates with attachToParent false, even when a parent is given. The parent is
        // used only to build layout params, and bind always receives the layout's own root rather
        // than the parent.
        View view = inflater.inflate(R.layout.activity_guide, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException. The view is added before binding, so the view is already in the
        // parent even if bind then throws for a missing child.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks up each required child by ID beneath rootView. The first ID that is missing ends the
     * binding with a NullPointerException naming that resource. rootView must be a FrameLayout, or
     * the cast throws ClassCastException.
     */
    @NonNull
    public static ActivityGuideBinding bind(@NonNull View rootView) {
        // The back button is checked before the next button, so when both are missing, the error
        // names btn_back.
        int id = R.id.btn_back;
        VectorCompatTextView btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
            throw missingId(rootView, id);
        }

        id = R.id.btn_next;
        VectorCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
        if (btnNext == null) {
            throw missingId(rootView, id);
        }

        return new ActivityGuideBinding((FrameLayout) rootView, btnBack, btnNext);
    }

    /**
     * Builds the exception rather than throwing it, so the caller's throw statement keeps the
     * compiler aware that control never continues. getResourceName needs the ID to exist in the
     * view's resources.
     */
    private static NullPointerException missingId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
