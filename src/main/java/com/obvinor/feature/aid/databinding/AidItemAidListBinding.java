/*
 * Binds one row layout, aid_item_aid_list: a LinearLayout root with an arrow icon and a title
 * text. inflate creates the row and optionally adds it to a parent. bind then finds the icon and
 * the title by id and returns a binding that holds them together with the root.
 */
package com.obvinor.feature.aid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.aid.R;

public final class AidItemAidListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView iconArrowRight;

  @NonNull
  public final TextView title;

  public AidItemAidListBinding(@NonNull LinearLayout rootView, @NonNull ImageView aidIconArrowRight,
      @NonNull TextView aidTitle) {
    this.root = rootView;
    this.iconArrowRight = aidIconArrowRight;
    this.title = aidTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AidItemAidListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AidItemAidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the row take layout parameters
    // from that parent. Attaching is left to the caller or to the check below.
    View root = inflater.inflate(R.layout.aid_item_aid_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AidItemAidListBinding bind(@NonNull View rootView) {
    // If the icon is missing, the title is never looked up and the exception names the icon's id.
    int id;
    missingId: {
      id = R.id.aid_icon_arrow_right;
      ImageView iconArrowRight = rootView.findViewById(id);
      if (iconArrowRight == null) {
        break missingId;
      }

      id = R.id.aid_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new AidItemAidListBinding((LinearLayout) rootView, iconArrowRight, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
