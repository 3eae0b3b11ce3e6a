package com.obvinor.feature.aid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.aid.R;

/**
 * Holds the views of the aid_upgrade_fragment layout.
 */
public final class AidUpgradeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout aidUpgradeTabs;

  @NonNull
  public final ViewPager2 aidUpgradePager;

  @NonNull
  public final ImageView aidUpgradeDownload;

  private AidUpgradeFragmentBinding(@NonNull LinearLayout rootView, @NonNull TabLayout aidUpgradeTabs, @NonNull ViewPager2 aidUpgradePager, @NonNull ImageView aidUpgradeDownload) {
    this.rootView = rootView;
    this.aidUpgradeTabs = aidUpgradeTabs;
    this.aidUpgradePager = aidUpgradePager;
    this.aidUpgradeDownload = aidUpgradeDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AidUpgradeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AidUpgradeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aid_upgrade_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AidUpgradeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aid_upgrade_tabs;
      TabLayout aidUpgradeTabs = rootView.findViewById(id);
      if (aidUpgradeTabs == null) {
        break missingId;
      }
      id = R.id.aid_upgrade_pager;
      ViewPager2 aidUpgradePager = rootView.findViewById(id);
      if (aidUpgradePager == null) {
        break missingId;
      }
      id = R.id.aid_upgrade_download;
      ImageView aidUpgradeDownload = rootView.findViewById(id);
      if (aidUpgradeDownload == null) {
        break missingId;
      }

      return new AidUpgradeFragmentBinding((LinearLayout) rootView, aidUpgradeTabs, aidUpgradePager, aidUpgradeDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
