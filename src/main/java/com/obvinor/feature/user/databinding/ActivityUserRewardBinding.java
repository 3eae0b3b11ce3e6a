/*
 * Binds the reward screen layout activity_user_reward, which holds two RecyclerViews and a
 * TextView under a CoordinatorLayout root. inflate inflates the layout detached, optionally adds
 * the root to parent, and passes the root to bind. bind finds the three children in order and
 * constructs the binding only when all of them exist.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class ActivityUserRewardBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView rlvUserRewardList;

  @NonNull
  public final RecyclerView rlvUserRewardProgress;

  @NonNull
  public final TextView tvRewardNextValue;

  public ActivityUserRewardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView rlvUserRewardList, @NonNull RecyclerView rlvUserRewardProgress,
      @NonNull TextView tvRewardNextValue) {
    this.rootView = rootView;
    this.rlvUserRewardList = rlvUserRewardList;
    this.rlvUserRewardProgress = rlvUserRewardProgress;
    this.tvRewardNextValue = tvRewardNextValue;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the result; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_user_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserRewardBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // A break skips the return below; for instance, if rlv_user_reward_progress is absent, the
    // list lookup succeeds, the break fires with id equal to R.id.rlv_user_reward_progress, and
    // that name is reported.
    missingId: {
      id = R.id.rlv_user_reward_list;
      RecyclerView rlvUserRewardList = ViewBindings.findChildViewById(rootView, id);
      if (rlvUserRewardList == null) {
        break missingId;
      }

      id = R.id.rlv_user_reward_progress;
      RecyclerView rlvUserRewardProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlvUserRewardProgress == null) {
        break missingId;
      }

      id = R.id.tv_reward_next_value;
      TextView tvRewardNextValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardNextValue == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed; any other root type throws
      // ClassCastException.
      return new ActivityUserRewardBinding((CoordinatorLayout) rootView, rlvUserRewardList,
          rlvUserRewardProgress, tvRewardNextValue);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
