/*
 * Holds the pager and tab strip of an inflated screen whose root is a LinearLayout, built by
 * inflate, which delegates to bind. Bind looks up the pager first, then the tabs, and throws a
 * NullPointerException naming the first missing id rather than returning a partial holder.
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

public final class AiboIndexFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 aiboIndexPager;

  @NonNull
  public final TabLayout aiboIndexTab;

  public AiboIndexFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 aiboIndexPager, @NonNull TabLayout aiboIndexTab) {
    this.rootView = rootView;
    this.aiboIndexPager = aiboIndexPager;
    this.aiboIndexTab = aiboIndexTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboIndexFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboIndexFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent, when given, only supplies layout params; the root is attached by hand below
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.aibo_index_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboIndexFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw with id set to that lookup, for example
    // R.id.aibo_index_tab when the pager exists but the tabs do not.
    missingId: {
      id = R.id.aibo_index_pager;
      ViewPager2 aiboIndexPager = ViewBindings.findChildViewById(rootView, id);
      if (aiboIndexPager == null) {
        break missingId;
      }

      id = R.id.aibo_index_tab;
      TabLayout aiboIndexTab = ViewBindings.findChildViewById(rootView, id);
      if (aiboIndexTab == null) {
        break missingId;
      }

      // This line is reached only when both lookups succeeded, and the cast requires the root to
      // be a LinearLayout.
      return new AiboIndexFragmentBinding((LinearLayout) rootView, aiboIndexPager, aiboIndexTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
