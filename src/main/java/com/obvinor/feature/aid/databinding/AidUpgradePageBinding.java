package com.obvinor.feature.aid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.aid.R;

/**
 * Holds the views of the aid_upgrade_page layout.
 */
public final class AidUpgradePageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout aidUpgradeImages;

  private AidUpgradePageBinding(@NonNull ScrollView rootView, @NonNull LinearLayout aidUpgradeImages) {
    this.rootView = rootView;
    this.aidUpgradeImages = aidUpgradeImages;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AidUpgradePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AidUpgradePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aid_upgrade_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AidUpgradePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aid_upgrade_images;
      LinearLayout aidUpgradeImages = rootView.findViewById(id);
      if (aidUpgradeImages == null) {
        break missingId;
      }

      return new AidUpgradePageBinding((ScrollView) rootView, aidUpgradeImages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
