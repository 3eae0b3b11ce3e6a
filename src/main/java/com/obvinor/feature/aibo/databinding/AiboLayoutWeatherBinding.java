/*
 * Gathers the views of an inflated weather panel under a ConstraintLayout root: an avatar image
 * inside a card, a Lottie animation view and a progress bar tied to the avatar, and date, today
 * and future text labels. Callers get a holder from inflate or bind, and inflate always goes
 * through bind, so every holder passes the same checks. Bind walks seven ids in order and throws
 * at the first one missing instead of returning.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvinor.feature.aibo.R;

public final class AiboLayoutWeatherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiboWeatherAvatar;

  @NonNull
  public final LottieAnimationView aiboWeatherAvatarExpression;

  @NonNull
  public final ProgressBar aiboWeatherAvatarLoading;

  @NonNull
  public final CardView aiboWeatherAvatarWrap;

  @NonNull
  public final TextView aiboWeatherDate;

  @NonNull
  public final TextView aiboWeatherFuture;

  @NonNull
  public final TextView aiboWeatherToday;

  /**
   * The root and seven views are public final fields, set once here and never reassigned, so a
   * holder always reflects the tree it was bound to.
   */
  public AiboLayoutWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aiboWeatherAvatar,
      @NonNull LottieAnimationView aiboWeatherAvatarExpression,
      @NonNull ProgressBar aiboWeatherAvatarLoading, @NonNull CardView aiboWeatherAvatarWrap,
      @NonNull TextView aiboWeatherDate, @NonNull TextView aiboWeatherFuture,
      @NonNull TextView aiboWeatherToday) {
    this.rootView = rootView;
    this.aiboWeatherAvatar = aiboWeatherAvatar;
    this.aiboWeatherAvatarExpression = aiboWeatherAvatarExpression;
    this.aiboWeatherAvatarLoading = aiboWeatherAvatarLoading;
    this.aiboWeatherAvatarWrap = aiboWeatherAvatarWrap;
    this.aiboWeatherDate = aiboWeatherDate;
    this.aiboWeatherFuture = aiboWeatherFuture;
    this.aiboWeatherToday = aiboWeatherToday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboLayoutWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboLayoutWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's own root rather than the parent, and bind
    // needs that root as its search origin.
    View root = inflater.inflate(R.layout.aibo_layout_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboLayoutWeatherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // findChildViewById searches only below the root and yields null for an absent id rather than
    // throwing, and that null is the signal to break out of this block.
    missingId: {
      id = R.id.aibo_weather_avatar;
      ImageView aiboWeatherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherAvatar == null) {
        break missingId;
      }

      id = R.id.aibo_weather_avatar_expression;
      // The local is typed LottieAnimationView, so a view of another type under this id fails with
      // a ClassCastException at the assignment instead of reaching the null check.
      LottieAnimationView aiboWeatherAvatarExpression = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherAvatarExpression == null) {
        break missingId;
      }

      id = R.id.aibo_weather_avatar_loading;
      ProgressBar aiboWeatherAvatarLoading = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherAvatarLoading == null) {
        break missingId;
      }

      id = R.id.aibo_weather_avatar_wrap;
      CardView aiboWeatherAvatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherAvatarWrap == null) {
        break missingId;
      }

      id = R.id.aibo_weather_date;
      TextView aiboWeatherDate = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherDate == null) {
        break missingId;
      }

      id = R.id.aibo_weather_future;
      TextView aiboWeatherFuture = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherFuture == null) {
        break missingId;
      }

      id = R.id.aibo_weather_today;
      TextView aiboWeatherToday = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherToday == null) {
        break missingId;
      }

      // This line is reached only when all seven views were found, and the cast requires the root
      // to be a ConstraintLayout.
      return new AiboLayoutWeatherBinding((ConstraintLayout) rootView, aiboWeatherAvatar,
          aiboWeatherAvatarExpression, aiboWeatherAvatarLoading, aiboWeatherAvatarWrap,
          aiboWeatherDate, aiboWeatherFuture, aiboWeatherToday);
    }
    // For example, a layout lacking only the today label produces a message ending in
    // aibo_weather_today.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
