/*
 * Binds the layout_app_security_guide layout, whose whole tree is a single ImageView. bind checks
 * the root for null and then exposes that one view twice, as rootView and as guideImage.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.mimikkoui.R;

public final class LayoutAppSecurityGuideBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView guideImage;

  public LayoutAppSecurityGuideBinding(@NonNull ImageView rootView,
      @NonNull ImageView guideImage) {
    this.rootView = rootView;
    this.guideImage = guideImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppSecurityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppSecurityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_app_security_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppSecurityGuideBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done: the image is the root itself, so guideImage and rootView are the same
    // object. A root of any other type throws a ClassCastException.
    ImageView guideImage = (ImageView) rootView;

    return new LayoutAppSecurityGuideBinding((ImageView) rootView, guideImage);
  }
}
