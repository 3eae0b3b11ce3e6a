/*
 * Binds the aid_tools_detail_fragment layout: a CardView root holding one ImageView with id
 * tools_detail. inflate creates the tree and passes its root to bind. bind returns a binding only
 * when that image is found and otherwise throws naming the id.
 */
package com.obvinor.feature.aid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.aid.R;

public final class AidToolsDetailFragmentBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView detail;

  /**
   * The parameter toolsDetail is stored as detail. The constructor does no lookup, so callers who
   * bypass bind must supply both views themselves.
   */
  public AidToolsDetailFragmentBinding(@NonNull CardView rootView, @NonNull ImageView toolsDetail) {
    this.root = rootView;
    this.detail = toolsDetail;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static AidToolsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AidToolsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aid_tools_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AidToolsDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tools_detail;
      ImageView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CardView.
      return new AidToolsDetailFragmentBinding((CardView) rootView, detail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
