/*
 * Binds the fragment_guide_privacy layout: inflate builds the view tree, and bind finds a close
 * button, a title view and a web view under its FrameLayout root. The root is stored twice, as
 * root and as container. The first required view not found ends binding with a
 * NullPointerException naming its id.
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

public final class FragmentGuidePrivacyBinding implements ViewBinding {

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
     * Parameter order here is root, close button, container, which differs from the agreement
     * binding's root, container, close button. In both, bind passes the same view for root and
     * container.
     */
    public FragmentGuidePrivacyBinding(@NonNull FrameLayout root,
                                       @NonNull Button closeButton,
                                       @NonNull FrameLayout container,
                                       @NonNull TextView titleView,
                                       @NonNull WebView webView) {
        this.root = root;
        this.closeButton = closeButton;
        this.container = container;
        this.titleView = titleView;
        this.webView = webView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentGuidePrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuidePrivacyBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Detached inflation followed by an optional addView keeps bind working on the layout
        // root; parent must be non-null if attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_guide_privacy, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentGuidePrivacyBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.guide_privacy_close;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The cast sits between the close button and title lookups. A wrong root type
            // therefore fails only once the close button is found, and before the other two
            // checks.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.tv_guide_privacy_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.webview_guide_privacy;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new FragmentGuidePrivacyBinding(container, closeButton, container, titleView, webView);
        }
        // id still holds the lookup that broke out, so the message carries that view's full
        // package:id/entry name.
        String missingResource = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResource));
    }
}
