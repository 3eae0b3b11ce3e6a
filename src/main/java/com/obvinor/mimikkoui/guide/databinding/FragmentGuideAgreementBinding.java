/*
 * Binds the fragment_guide_agreement layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which finds a close button, a title view and a web view below that
 * root. bind checks these in order and throws a NullPointerException naming the first one it
 * cannot find. The root FrameLayout is stored as both root and container.
 */
package com.obvinor.mimikkoui.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.guide.R;

public final class FragmentGuideAgreementBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final WebView webView;

    /**
     * Argument order is root, container, then the children; bind passes the same FrameLayout for
     * the first two.
     */
    public FragmentGuideAgreementBinding(@NonNull FrameLayout root,
                                         @NonNull FrameLayout container,
                                         @NonNull Button closeButton,
                                         @NonNull TextView titleView,
                                         @NonNull WebView webView) {
        this.root = root;
        this.container = container;
        this.closeButton = closeButton;
        this.titleView = titleView;
        this.webView = webView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentGuideAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideAgreementBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflates unattached so that bind always receives the layout's own root, while a non-null
        // parent still supplies layout params. With attachToParent true, parent must be non-null
        // or addView throws.
        View view = inflater.inflate(R.layout.fragment_guide_agreement, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentGuideAgreementBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so breaking out of this block leaves id naming the
        // view that was missing, for the message below.
        missingId:
        {
            // This cast comes before the lookups, so a root that is not a FrameLayout fails with
            // ClassCastException before any missing child is reported.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.guide_agreement_close;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.tv_guide_agreement_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.webview_guide_agreement;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new FragmentGuideAgreementBinding(container, container, closeButton, titleView, webView);
        }
        String missingResource = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResource));
    }
}
