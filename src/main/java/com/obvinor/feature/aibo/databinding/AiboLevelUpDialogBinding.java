/*
 * Exposes two Lottie animation views and a message label from an inflated dialog layout rooted at
 * a ConstraintLayout. inflate creates the tree and hands it to bind. Bind checks the front
 * animation, then the back animation, then the message, and throws a NullPointerException naming
 * the first one absent.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvinor.feature.aibo.R;

public final class AiboLevelUpDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView aiboLevelUpAni;

  @NonNull
  public final LottieAnimationView aiboLevelUpAniBack;

  @NonNull
  public final TextView aiboLevelUpMessage;

  /**
   * Both animations have the type LottieAnimationView, so swapping the first two arguments still
   * compiles but stores the front and back views in each other's fields.
   */
  public AiboLevelUpDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView aiboLevelUpAni,
      @NonNull LottieAnimationView aiboLevelUpAniBack, @NonNull TextView aiboLevelUpMessage) {
    this.rootView = rootView;
    this.aiboLevelUpAni = aiboLevelUpAni;
    this.aiboLevelUpAniBack = aiboLevelUpAniBack;
    this.aiboLevelUpMessage = aiboLevelUpMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboLevelUpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboLevelUpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout's own root, which bind needs for its
    // cast and search.
    View root = inflater.inflate(R.layout.aibo_level_up_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboLevelUpDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out on a null skips construction, so if the back animation alone is missing the
    // throw names aibo_level_up_ani_back.
    missingId: {
      id = R.id.aibo_level_up_ani;
      LottieAnimationView aiboLevelUpAni = ViewBindings.findChildViewById(rootView, id);
      if (aiboLevelUpAni == null) {
        break missingId;
      }

      id = R.id.aibo_level_up_ani_back;
      LottieAnimationView aiboLevelUpAniBack = ViewBindings.findChildViewById(rootView, id);
      if (aiboLevelUpAniBack == null) {
        break missingId;
      }

      id = R.id.aibo_level_up_message;
      TextView aiboLevelUpMessage = ViewBindings.findChildViewById(rootView, id);
      if (aiboLevelUpMessage == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root even when all three children are found.
      return new AiboLevelUpDialogBinding((ConstraintLayout) rootView, aiboLevelUpAni,
          aiboLevelUpAniBack, aiboLevelUpMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
