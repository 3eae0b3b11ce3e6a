/*
 * Holds typed references into the aid_tools_fragment layout: a LinearLayout root with a CardView
 * tip, a TextView closeTip and a RecyclerView list. inflate creates the tree and calls bind. bind
 * finds the three children by id in the order close tip, tip card, list, and throws at the first
 * one missing with its resource name.
 */
package com.obvinor.feature.aid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.aid.R;

public final class AidToolsFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView closeTip;

  @NonNull
  public final CardView tip;

  @NonNull
  public final RecyclerView list;

  public AidToolsFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView aidToolsCloseTip,
      @NonNull CardView aidToolsTip, @NonNull RecyclerView toolsList) {
    this.root = rootView;
    this.closeTip = aidToolsCloseTip;
    this.tip = aidToolsTip;
    this.list = toolsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AidToolsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AidToolsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aid_tools_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AidToolsFragmentBinding bind(@NonNull View rootView) {
    // id is overwritten before each of the three lookups, so after a break it names the failing
    // view. For example, if only tools_list is missing, both earlier lookups pass and tools_list
    // is reported.
    int id;
    missingId: {
      id = R.id.aid_tools_close_tip;
      TextView closeTip = rootView.findViewById(id);
      if (closeTip == null) {
        break missingId;
      }

      id = R.id.aid_tools_tip;
      CardView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tools_list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null. The root cast requires a
      // LinearLayout.
      return new AidToolsFragmentBinding((LinearLayout) rootView, closeTip, tip, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
