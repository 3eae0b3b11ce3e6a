/*
 * Wraps the item_user_invite_reward layout in an object with one typed field per view. inflate
 * builds the view tree and hands its root to bind. bind finds the button, the StaticRatioImageView
 * and the two text views by id and returns one object holding all of them. The lookups run in a
 * fixed order and stop at the first id that is absent, so a caller gets either every field set or
 * an exception naming that id.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.StaticRatioImageView;

public final class ItemUserInviteRewardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnItemInviteExchangeState;

  @NonNull
  public final StaticRatioImageView ivItemInviteExchange;

  @NonNull
  public final TextView tvItemInviteExchangeName;

  @NonNull
  public final TextView tvItemInviteExchangeSummary;

  public ItemUserInviteRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnItemInviteExchangeState, @NonNull StaticRatioImageView ivItemInviteExchange,
      @NonNull TextView tvItemInviteExchangeName, @NonNull TextView tvItemInviteExchangeSummary) {
    this.rootView = rootView;
    this.btnItemInviteExchangeState = btnItemInviteExchangeState;
    this.ivItemInviteExchange = ivItemInviteExchange;
    this.tvItemInviteExchangeName = tvItemInviteExchangeName;
    this.tvItemInviteExchangeSummary = tvItemInviteExchangeSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserInviteRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserInviteRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. Here the parent only
    // supplies layout params for the root, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.item_user_invite_reward, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserInviteRewardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Each step stores its id before the lookup, so after a break the variable still holds the id
    // that was not found.
    missingId: {
      id = R.id.btn_item_invite_exchange_state;
      Button btnItemInviteExchangeState = ViewBindings.findChildViewById(rootView, id);
      if (btnItemInviteExchangeState == null) {
        break missingId;
      }

      id = R.id.iv_item_invite_exchange;
      StaticRatioImageView ivItemInviteExchange = ViewBindings.findChildViewById(rootView, id);
      if (ivItemInviteExchange == null) {
        break missingId;
      }

      id = R.id.tv_item_invite_exchange_name;
      TextView tvItemInviteExchangeName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemInviteExchangeName == null) {
        break missingId;
      }

      id = R.id.tv_item_invite_exchange_summary;
      TextView tvItemInviteExchangeSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvItemInviteExchangeSummary == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Any other root type fails this cast with a
      // ClassCastException.
      return new ItemUserInviteRewardBinding((ConstraintLayout) rootView,
          btnItemInviteExchangeState, ivItemInviteExchange, tvItemInviteExchangeName,
          tvItemInviteExchangeSummary);
    }
    // Only a break reaches this point. The numeric id is turned into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
