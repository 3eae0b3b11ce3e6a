/*
 * Wraps the item_user_title_title layout: a LinearLayout holding a title and a subtitle text view.
 * inflate builds the views and bind finds both texts by id, subtitle first, then returns them with
 * the root. A missing text view makes bind throw with the name of its id.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class ItemUserTitleTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitleSubtitle;

  @NonNull
  public final TextView tvTitleTitle;

  public ItemUserTitleTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitleSubtitle, @NonNull TextView tvTitleTitle) {
    this.rootView = rootView;
    this.tvTitleSubtitle = tvTitleSubtitle;
    this.tvTitleTitle = tvTitleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTitleTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated alone, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTitleTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here. The separate flag decides whether to add the
    // root.
    View root = inflater.inflate(R.layout.item_user_title_title, parent, false);
    if (attachToParent) {
      // With the flag true, a null parent causes a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTitleTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // A failed lookup breaks out of this block with its id still stored.
    missingId: {
      id = R.id.tv_title_subtitle;
      TextView tvTitleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title_title;
      TextView tvTitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed.
      return new ItemUserTitleTitleBinding((LinearLayout) rootView, tvTitleSubtitle, tvTitleTitle);
    }
    // The message uses the id's resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
