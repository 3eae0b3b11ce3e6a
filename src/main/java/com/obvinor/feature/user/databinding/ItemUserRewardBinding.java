/*
 * Wraps the item_user_reward layout, a CardView holding a status button, a preview image and three
 * text views. inflate turns the layout into views, then bind looks each child up by id and builds
 * the holder. When a lookup comes back empty, bind stops and throws an exception that names that
 * id. getRoot returns the card that callers add to a list or container.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class ItemUserRewardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Button btnUserRewardStatus;

  @NonNull
  public final ImageView ivUserRewardPreview;

  @NonNull
  public final TextView tvRewardProgress;

  @NonNull
  public final TextView tvUserRewardLabel;

  @NonNull
  public final TextView tvUserRewardSummary;

  public ItemUserRewardBinding(@NonNull CardView rootView, @NonNull Button btnUserRewardStatus,
      @NonNull ImageView ivUserRewardPreview, @NonNull TextView tvRewardProgress,
      @NonNull TextView tvUserRewardLabel, @NonNull TextView tvUserRewardSummary) {
    this.rootView = rootView;
    this.btnUserRewardStatus = btnUserRewardStatus;
    this.ivUserRewardPreview = ivUserRewardPreview;
    this.tvRewardProgress = tvRewardProgress;
    this.tvUserRewardLabel = tvUserRewardLabel;
    this.tvUserRewardSummary = tvUserRewardSummary;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed so the root gets layout params sized for it. The attach flag
    // stays false here, and attaching is done by hand when asked.
    View root = inflater.inflate(R.layout.item_user_reward, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserRewardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. The last id
    // assigned is the one that failed.
    missingId: {
      id = R.id.btn_user_reward_status;
      // Lookups go in the order the fields are declared, so with two views missing only the first
      // one is reported.
      Button btnUserRewardStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnUserRewardStatus == null) {
        break missingId;
      }

      id = R.id.iv_user_reward_preview;
      ImageView ivUserRewardPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivUserRewardPreview == null) {
        break missingId;
      }

      id = R.id.tv_reward_progress;
      TextView tvRewardProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardProgress == null) {
        break missingId;
      }

      id = R.id.tv_user_reward_label;
      TextView tvUserRewardLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRewardLabel == null) {
        break missingId;
      }

      id = R.id.tv_user_reward_summary;
      TextView tvUserRewardSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRewardSummary == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView. This also holds when bind is called
      // directly on a view from elsewhere.
      return new ItemUserRewardBinding((CardView) rootView, btnUserRewardStatus,
          ivUserRewardPreview, tvRewardProgress, tvUserRewardLabel, tvUserRewardSummary);
    }
    // The message carries the id's resource name rather than its number, for example a name ending
    // in tv_reward_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
