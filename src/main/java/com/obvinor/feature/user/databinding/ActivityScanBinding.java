package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.obvinor.feature.user.R;

/**
 * Holds the scan screen's barcode view, which shows the camera preview, its viewfinder and status.
 */
public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  public ActivityScanBinding(@NonNull FrameLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView) {
    this.root = rootView;
    this.barcodeView = barcodeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    int id = R.id.barcode_view;
    DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
    if (barcodeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityScanBinding((FrameLayout) rootView, barcodeView);
  }
}
