package com.obvinor.feature.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.market.R;

/**
 * Holds the views of market_activity: the web page, its loading bar and its error image.
 */
public final class MarketActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final WebView marketContainer;

  private MarketActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView errorImage,
      @NonNull ProgressBar loadingBar, @NonNull WebView marketContainer) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.loadingBar = loadingBar;
    this.marketContainer = marketContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.market_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.market_container;
      WebView marketContainer = ViewBindings.findChildViewById(rootView, id);
      if (marketContainer == null) {
        break missingId;
      }

      return new MarketActivityBinding((FrameLayout) rootView, errorImage, loadingBar,
          marketContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
