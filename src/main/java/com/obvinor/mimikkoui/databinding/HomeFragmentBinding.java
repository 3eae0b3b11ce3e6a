/*
 * Gives typed access to the home_fragment layout: a FrameLayout root holding a mask view and a
 * ViewStub. inflate builds the tree and bind resolves both children by id, throwing for the first
 * one absent. The stub's content is not inflated here.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View servantMask;

  /**
   * A ViewStub removes itself from its parent when it inflates, so after that this field still
   * points at the detached stub and not at the inflated content.
   */
  @NonNull
  public final ViewStub servantStub;

  public HomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull View servantMask,
      @NonNull ViewStub servantStub) {
    this.rootView = rootView;
    this.servantMask = servantMask;
    this.servantStub = servantStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The mask is looked up before the stub, so if both are absent the exception names
    // servant_mask.
    missingId: {
      id = R.id.servant_mask;
      View servantMask = ViewBindings.findChildViewById(rootView, id);
      if (servantMask == null) {
        break missingId;
      }

      id = R.id.servant_stub;
      ViewStub servantStub = ViewBindings.findChildViewById(rootView, id);
      if (servantStub == null) {
        break missingId;
      }

      // A root other than a FrameLayout fails here with ClassCastException.
      return new HomeFragmentBinding((FrameLayout) rootView, servantMask, servantStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
