package com.obvinor.feature.aid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.aid.R;

/**
 * Holds the views of the aid_preview_detail_page layout.
 */
public final class AidPreviewDetailPageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView aidPreviewDetailPageImage;

  private AidPreviewDetailPageBinding(@NonNull ImageView rootView, @NonNull ImageView aidPreviewDetailPageImage) {
    this.rootView = rootView;
    this.aidPreviewDetailPageImage = aidPreviewDetailPageImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AidPreviewDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AidPreviewDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aid_preview_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AidPreviewDetailPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aid_preview_detail_page_image;
      ImageView aidPreviewDetailPageImage = rootView.findViewById(id);
      if (aidPreviewDetailPageImage == null) {
        break missingId;
      }

      return new AidPreviewDetailPageBinding((ImageView) rootView, aidPreviewDetailPageImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
