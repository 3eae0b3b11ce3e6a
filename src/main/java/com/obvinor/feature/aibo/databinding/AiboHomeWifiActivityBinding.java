/*
 * Holds typed references to the aibo_home_wifi_activity layout: a LinearLayout root containing a
 * Toolbar and a FragmentContainerView. bind looks up the Toolbar first and the container second,
 * so if both are missing the error names aibo_action_bar.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboHomeWifiActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Toolbar actionBar;

  /**
   * Holds only the container view; this class does nothing with any fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView homeWifiFragment;

  public AiboHomeWifiActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar aiboActionBar, @NonNull FragmentContainerView aiboHomeWifiFragment) {
    this.root = rootView;
    this.actionBar = aiboActionBar;
    this.homeWifiFragment = aiboHomeWifiFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AiboHomeWifiActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboHomeWifiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout's LinearLayout root, which
    // bind then casts.
    View root = inflater.inflate(R.layout.aibo_home_wifi_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboHomeWifiActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.aibo_action_bar;
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.aibo_home_wifi_fragment;
      FragmentContainerView homeWifiFragment = ViewBindings.findChildViewById(rootView, id);
      if (homeWifiFragment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, separately from the
      // missing-ID check.
      return new AiboHomeWifiActivityBinding((LinearLayout) rootView, actionBar,
          homeWifiFragment);
    }
    // Resolves the ID to its full resource name so the message names the missing view rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
