/*
 * Wraps the item_user_reward_progress layout: a LinearLayout holding an icon and a name label.
 * inflate creates the views, and bind finds the two children by id and returns them together with
 * the root. A missing child stops bind with an exception that names its id.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class ItemUserRewardProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivRewardProgressIcon;

  @NonNull
  public final TextView tvRewardProgressName;

  public ItemUserRewardProgressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivRewardProgressIcon, @NonNull TextView tvRewardProgressName) {
    this.rootView = rootView;
    this.ivRewardProgressIcon = ivRewardProgressIcon;
    this.tvRewardProgressName = tvRewardProgressName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserRewardProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserRewardProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. The parent only shapes the layout params, and
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.item_user_reward_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserRewardProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // If a lookup finds nothing, the code leaves this block with that lookup's id still stored.
    missingId: {
      id = R.id.iv_reward_progress_icon;
      AppCompatImageView ivRewardProgressIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardProgressIcon == null) {
        break missingId;
      }

      id = R.id.tv_reward_progress_name;
      TextView tvRewardProgressName = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardProgressName == null) {
        break missingId;
      }

      // The root view has to be a LinearLayout, or this cast throws.
      return new ItemUserRewardProgressBinding((LinearLayout) rootView, ivRewardProgressIcon,
          tvRewardProgressName);
    }
    // The numeric id is resolved to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
