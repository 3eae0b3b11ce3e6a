/*
 * Inflates the bangumi_follow_fragment layout and binds its RelativeLayout root plus a
 * FrameLayout, a ViewPager2 and a TabLayout found among its descendants. inflate delegates to
 * inflateWithParent with no parent; that method inflates detached, optionally adds the view to
 * parent, then calls bind. bind checks the three child ids in order and throws on the first one
 * missing.
 */
package com.obvinor.feature.bangumi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obvinor.feature.bangumi.R;

public final class BangumiFollowFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Holds the root RelativeLayout itself, so follow and root are the same object.
   */
  @NonNull
  public final RelativeLayout follow;

  @NonNull
  public final FrameLayout takeOff;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  public BangumiFollowFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bangumiFollow, @NonNull FrameLayout bangumiFollowTakeOff,
      @NonNull ViewPager2 pagerBangumiFollow, @NonNull TabLayout tabBangumiFollow) {
    this.root = rootView;
    this.follow = bangumiFollow;
    this.takeOff = bangumiFollowTakeOff;
    this.pager = pagerBangumiFollow;
    this.tabs = tabBangumiFollow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static BangumiFollowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return BangumiFollowFragmentBinding.inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static BangumiFollowFragmentBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a true attachToParent with a null parent fails at addView with
    // NullPointerException.
    final View view = inflater.inflate(R.layout.bangumi_follow_fragment, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BangumiFollowFragmentBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // instead of the missing-id error.
    RelativeLayout follow = (RelativeLayout) rootView;
    int id;
    missingId: {
      id = R.id.bangumi_follow_take_off;
      // Only descendants of rootView are searched, not rootView.
      FrameLayout takeOff = ViewBindings.findChildViewById(rootView, id);
      if (takeOff != null) {
        id = R.id.pager_bangumi_follow;
        ViewPager2 pagerBangumiFollow = ViewBindings.findChildViewById(rootView, id);
        if (pagerBangumiFollow != null) {
          id = R.id.tab_bangumi_follow;
          TabLayout tabBangumiFollow = ViewBindings.findChildViewById(rootView, id);
          if (tabBangumiFollow != null) {
            return new BangumiFollowFragmentBinding((RelativeLayout) rootView, follow, takeOff, pagerBangumiFollow, tabBangumiFollow);
          }
        }
      }
    }
    // id is the first id that returned null, e.g. pager_bangumi_follow when the take-off frame
    // exists but the pager does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
