/*
 * Binds the aibo_duty_fragment layout, a FrameLayout root holding one RecyclerView, to typed
 * fields. Callers inflate the layout or hand an existing tree to bind, which needs only the list
 * to be present.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboDutyFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView aiboDutyList;

  public AiboDutyFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView aiboDutyList) {
    this.rootView = rootView;
    this.aiboDutyList = aiboDutyList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboDutyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboDutyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aibo_duty_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboDutyFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    // With a single lookup, the block either returns a binding with the list or breaks with id set
    // to aibo_duty_list for the message below.
    missingId: {
      id = R.id.aibo_duty_list;
      RecyclerView aiboDutyList = ViewBindings.findChildViewById(rootView, id);
      if (aiboDutyList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; otherwise ClassCastException is
      // thrown even though the list was found.
      return new AiboDutyFragmentBinding((FrameLayout) rootView, aiboDutyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
