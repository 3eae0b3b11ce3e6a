/*
 * Binds the two views of the aibo_current_fragment layout, a ViewPager2 and a TabLayout, to typed
 * fields under a LinearLayout root. inflate builds the layout and passes it to bind, which finds
 * the pager first and the tab strip second and throws, naming the first one that is missing.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obvinor.feature.aibo.R;

public final class AiboCurrentFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 aiboCurrentPager;

  @NonNull
  public final TabLayout aiboCurrentTab;

  public AiboCurrentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 aiboCurrentPager, @NonNull TabLayout aiboCurrentTab) {
    this.rootView = rootView;
    this.aiboCurrentPager = aiboCurrentPager;
    this.aiboCurrentTab = aiboCurrentTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboCurrentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboCurrentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here; attaching happens on the next line when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.aibo_current_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboCurrentFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if only the tab strip is absent, the pager lookup passes, id ends as
    // aibo_current_tab, and the message names that view; the cast to LinearLayout runs only after
    // both lookups succeed.
    missingId: {
      id = R.id.aibo_current_pager;
      ViewPager2 aiboCurrentPager = ViewBindings.findChildViewById(rootView, id);
      if (aiboCurrentPager == null) {
        break missingId;
      }

      id = R.id.aibo_current_tab;
      TabLayout aiboCurrentTab = ViewBindings.findChildViewById(rootView, id);
      if (aiboCurrentTab == null) {
        break missingId;
      }

      return new AiboCurrentFragmentBinding((LinearLayout) rootView, aiboCurrentPager,
          aiboCurrentTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
