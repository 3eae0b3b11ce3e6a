/*
 * Binds the reduced weather panel: an avatar image, date, today and future labels, and a tip
 * label, all found below a ConstraintLayout root. Compared with the full weather holder in this
 * package, it has a tip label and none of the animation, loading or wrap views, and all its ids
 * carry a no_vip suffix except the tip. As elsewhere, inflate creates the tree and passes it to
 * bind, which either returns a complete holder or throws.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboLayoutWeatherNoVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiboWeatherAvatarNoVip;

  @NonNull
  public final TextView aiboWeatherDateNoVip;

  @NonNull
  public final TextView aiboWeatherFutureNoVip;

  @NonNull
  public final TextView aiboWeatherTip;

  @NonNull
  public final TextView aiboWeatherTodayNoVip;

  /**
   * The argument order is avatar, date, future, tip, today, which is alphabetical by field name
   * rather than the on-screen order.
   */
  public AiboLayoutWeatherNoVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aiboWeatherAvatarNoVip, @NonNull TextView aiboWeatherDateNoVip,
      @NonNull TextView aiboWeatherFutureNoVip, @NonNull TextView aiboWeatherTip,
      @NonNull TextView aiboWeatherTodayNoVip) {
    this.rootView = rootView;
    this.aiboWeatherAvatarNoVip = aiboWeatherAvatarNoVip;
    this.aiboWeatherDateNoVip = aiboWeatherDateNoVip;
    this.aiboWeatherFutureNoVip = aiboWeatherFutureNoVip;
    this.aiboWeatherTip = aiboWeatherTip;
    this.aiboWeatherTodayNoVip = aiboWeatherTodayNoVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboLayoutWeatherNoVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboLayoutWeatherNoVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root itself, and bind casts
    // that root and searches below it.
    View root = inflater.inflate(R.layout.aibo_layout_weather_no_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboLayoutWeatherNoVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks run in the order avatar, date, future, tip, today, and only the first missing id is
    // reported, so a layout lacking both the tip and today labels is reported as missing
    // aibo_weather_tip.
    missingId: {
      id = R.id.aibo_weather_avatar_no_vip;
      ImageView aiboWeatherAvatarNoVip = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherAvatarNoVip == null) {
        break missingId;
      }

      id = R.id.aibo_weather_date_no_vip;
      TextView aiboWeatherDateNoVip = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherDateNoVip == null) {
        break missingId;
      }

      id = R.id.aibo_weather_future_no_vip;
      TextView aiboWeatherFutureNoVip = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherFutureNoVip == null) {
        break missingId;
      }

      id = R.id.aibo_weather_tip;
      TextView aiboWeatherTip = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherTip == null) {
        break missingId;
      }

      id = R.id.aibo_weather_today_no_vip;
      TextView aiboWeatherTodayNoVip = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherTodayNoVip == null) {
        break missingId;
      }

      // This line is reached only with all five views present, and the cast rejects a root that is
      // not a ConstraintLayout.
      return new AiboLayoutWeatherNoVipBinding((ConstraintLayout) rootView, aiboWeatherAvatarNoVip,
          aiboWeatherDateNoVip, aiboWeatherFutureNoVip, aiboWeatherTip, aiboWeatherTodayNoVip);
    }
    // id still holds the lookup that broke out of the block, so the message names exactly that
    // view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
