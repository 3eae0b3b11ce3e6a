/*
 * Inflates the bangumi_index_fragment layout and binds its LinearLayout root together with a
 * ViewPager2, a SwipeRefreshLayout and a TabLayout found among its descendants. inflate calls
 * inflateWithParent with no parent; that method inflates detached, adds the view to parent when
 * asked, then calls bind. bind returns a binding only when all three ids resolve, otherwise it
 * throws naming the first missing one.
 */
package com.obvinor.feature.bangumi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obvinor.feature.bangumi.R;

public final class BangumiIndexFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * The root LinearLayout itself, so index and root are the same object.
   */
  @NonNull
  public final LinearLayout index;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TabLayout tabs;

  public BangumiIndexFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bangumiIndex, @NonNull ViewPager2 pagerBangumiIndex,
      @NonNull SwipeRefreshLayout refreshBangumiIndex, @NonNull TabLayout tabBangumiIndex) {
    this.root = rootView;
    this.index = bangumiIndex;
    this.pager = pagerBangumiIndex;
    this.refresh = refreshBangumiIndex;
    this.tabs = tabBangumiIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BangumiIndexFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return BangumiIndexFragmentBinding.inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static BangumiIndexFragmentBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true a null parent makes addView throw
    // NullPointerException.
    final View view = inflater.inflate(R.layout.bangumi_index_fragment, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BangumiIndexFragmentBinding bind(@NonNull View rootView) {
    // The cast comes first, so a non-LinearLayout root throws ClassCastException before any id is
    // checked.
    LinearLayout index = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.pager_bangumi_index;
      // The search covers only rootView's descendants.
      ViewPager2 pagerBangumiIndex = ViewBindings.findChildViewById(rootView, id);
      if (pagerBangumiIndex != null) {
        id = R.id.refresh_bangumi_index;
        SwipeRefreshLayout refreshBangumiIndex = ViewBindings.findChildViewById(rootView, id);
        if (refreshBangumiIndex != null) {
          id = R.id.tab_bangumi_index;
          TabLayout tabBangumiIndex = ViewBindings.findChildViewById(rootView, id);
          if (tabBangumiIndex != null) {
            return new BangumiIndexFragmentBinding((LinearLayout) rootView, index, pagerBangumiIndex, refreshBangumiIndex, tabBangumiIndex);
          }
        }
      }
    }
    // id holds the first id whose lookup returned null, e.g. refresh_bangumi_index if the pager is
    // found but the refresh layout is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
