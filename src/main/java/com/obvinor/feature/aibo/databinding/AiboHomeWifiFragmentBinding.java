/*
 * Holds typed references to the aibo_home_wifi_fragment layout: a CardView root with a
 * RecyclerView, a ProgressBar and a TextView. The inflate overloads inflate the layout and pass
 * its root to bind, which finds the three children in order and throws on the first one absent.
 * The binding only holds these views; it sets no content or visibility on them.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboHomeWifiFragmentBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final RecyclerView wifiList;

  @NonNull
  public final ProgressBar wifiLoadView;

  @NonNull
  public final TextView wifiScanFailed;

  public AiboHomeWifiFragmentBinding(@NonNull CardView rootView,
      @NonNull RecyclerView aiboWifiList, @NonNull ProgressBar aiboWifiLoadView,
      @NonNull TextView aiboWifiScanFailed) {
    this.root = rootView;
    this.wifiList = aiboWifiList;
    this.wifiLoadView = aiboWifiLoadView;
    this.wifiScanFailed = aiboWifiScanFailed;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static AiboHomeWifiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout width and height are not applied until a caller adds the
    // view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboHomeWifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns this layout's CardView instead of
    // parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.aibo_home_wifi_fragment, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true, and then a null parent makes this throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboHomeWifiFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // Checked first, so when both the list and another child are missing the error names
      // aibo_wifi_list.
      id = R.id.aibo_wifi_list;
      RecyclerView wifiList = ViewBindings.findChildViewById(rootView, id);
      if (wifiList == null) {
        break missingId;
      }

      id = R.id.aibo_wifi_load_view;
      ProgressBar wifiLoadView = ViewBindings.findChildViewById(rootView, id);
      if (wifiLoadView == null) {
        break missingId;
      }

      id = R.id.aibo_wifi_scan_failed;
      TextView wifiScanFailed = ViewBindings.findChildViewById(rootView, id);
      if (wifiScanFailed == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given view is not a CardView.
      return new AiboHomeWifiFragmentBinding((CardView) rootView, wifiList, wifiLoadView,
          wifiScanFailed);
    }
    // Turns the numeric ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
