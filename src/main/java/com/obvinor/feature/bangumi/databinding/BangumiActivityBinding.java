/*
 * Inflates the bangumi_activity layout and binds its LinearLayout root, a Toolbar, a ViewPager2
 * and a TabLayout to final fields. inflate passes a null parent to inflateWithParent, which
 * inflates detached and hands the view to bind. bind resolves the ids one after another and either
 * builds the binding or throws an exception naming the first id it could not find.
 */
package com.obvinor.feature.bangumi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obvinor.feature.bangumi.R;

public final class BangumiActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Toolbar actionBar;

  /**
   * Same object as root: bind fills both from rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  public BangumiActivityBinding(@NonNull LinearLayout rootView, @NonNull Toolbar actionBar,
      @NonNull LinearLayout container, @NonNull ViewPager2 pagerBangumi,
      @NonNull TabLayout tabBangumi) {
    this.root = rootView;
    this.actionBar = actionBar;
    this.container = container;
    this.pager = pagerBangumi;
    this.tabs = tabBangumi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BangumiActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return BangumiActivityBinding.inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static BangumiActivityBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView afterwards, so attachToParent true needs a non-null parent or
    // addView throws NullPointerException.
    final View view = inflater.inflate(R.layout.bangumi_activity, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BangumiActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches only the descendants of rootView, so an action_bar id placed on
      // rootView itself would not be found.
      Toolbar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar != null) {
        LinearLayout container = (LinearLayout) rootView;
        id = R.id.pager_bangumi;
        ViewPager2 pagerBangumi = ViewBindings.findChildViewById(rootView, id);
        if (pagerBangumi != null) {
          id = R.id.tab_bangumi;
          TabLayout tabBangumi = ViewBindings.findChildViewById(rootView, id);
          if (tabBangumi != null) {
            return new BangumiActivityBinding((LinearLayout) rootView, actionBar, container, pagerBangumi, tabBangumi);
          }
        }
      }
    }
    // Each step sets id before searching, so id names the failed lookup; with only the tab absent
    // the message ends in :id/tab_bangumi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
