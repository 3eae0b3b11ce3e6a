/*
 * Binds dialog_sign_in_card, whose root is a ScrollView containing a StaticRatioImageView and
 * three TextViews. inflate builds the tree and hands it to bind. bind finds the four children by
 * id in the order image, reward, source, tips, and returns a binding only when all four exist;
 * otherwise it throws with the first missing id's resource name.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.StaticRatioImageView;

public final class DialogSignInCardBinding implements ViewBinding {
  /**
   * getRoot returns this typed as ScrollView, so callers need no cast.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final StaticRatioImageView ivSignInCard;

  @NonNull
  public final TextView tvSignInReward;

  @NonNull
  public final TextView tvSignInSource;

  @NonNull
  public final TextView tvSignInTips;

  public DialogSignInCardBinding(@NonNull ScrollView rootView,
      @NonNull StaticRatioImageView ivSignInCard, @NonNull TextView tvSignInReward,
      @NonNull TextView tvSignInSource, @NonNull TextView tvSignInTips) {
    this.rootView = rootView;
    this.ivSignInCard = ivSignInCard;
    this.tvSignInReward = tvSignInReward;
    this.tvSignInSource = tvSignInSource;
    this.tvSignInTips = tvSignInTips;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignInCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignInCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the new root. Attaching is done by hand afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sign_in_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignInCardBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // For example, if the image and reward views are present but tv_sign_in_source is not, the
      // third lookup breaks out with that id, and the tips view is never searched.
      id = R.id.iv_sign_in_card;
      StaticRatioImageView ivSignInCard = ViewBindings.findChildViewById(rootView, id);
      if (ivSignInCard == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_reward;
      TextView tvSignInReward = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInReward == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_source;
      TextView tvSignInSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInSource == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_tips;
      TextView tvSignInTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInTips == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all four lookups succeed.
      return new DialogSignInCardBinding((ScrollView) rootView, ivSignInCard, tvSignInReward,
          tvSignInSource, tvSignInTips);
    }
    // getResourceName maps the int id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
