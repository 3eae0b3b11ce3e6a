/*
 * Maps the invite screen layout activity_user_invite to final fields: a ConstraintLayout root, a
 * create-code button, two CardViews, a reward RecyclerView and seven TextViews. Both inflate
 * overloads funnel into bind, so every instance made through these factories goes through the same
 * per-id lookup. bind checks the eleven children in the order they are declared. It either returns
 * a fully populated binding or throws, naming the first id it could not find.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class ActivityUserInviteBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives; getRoot returns this same
   * object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnInviteCreateCode;

  @NonNull
  public final CardView layoutUserInvitePlanCard;

  @NonNull
  public final CardView layoutUserInviteRewardCard;

  @NonNull
  public final RecyclerView rlvInviteRewardList;

  @NonNull
  public final TextView tvInvitePlanCodeCount;

  @NonNull
  public final TextView tvInvitePlanExplan;

  @NonNull
  public final TextView tvInvitePlanSubtitle;

  @NonNull
  public final TextView tvInvitePlanTitle;

  @NonNull
  public final TextView tvInviteRewardInviteCount;

  @NonNull
  public final TextView tvInviteRewardSubtitle;

  @NonNull
  public final TextView tvInviteRewardTitle;

  /**
   * Assigns each view to its field with no lookup or null check; seven parameters are TextViews,
   * so swapping two compiles silently and wires the wrong text.
   */
  public ActivityUserInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnInviteCreateCode, @NonNull CardView layoutUserInvitePlanCard,
      @NonNull CardView layoutUserInviteRewardCard, @NonNull RecyclerView rlvInviteRewardList,
      @NonNull TextView tvInvitePlanCodeCount, @NonNull TextView tvInvitePlanExplan,
      @NonNull TextView tvInvitePlanSubtitle, @NonNull TextView tvInvitePlanTitle,
      @NonNull TextView tvInviteRewardInviteCount, @NonNull TextView tvInviteRewardSubtitle,
      @NonNull TextView tvInviteRewardTitle) {
    this.rootView = rootView;
    this.btnInviteCreateCode = btnInviteCreateCode;
    this.layoutUserInvitePlanCard = layoutUserInvitePlanCard;
    this.layoutUserInviteRewardCard = layoutUserInviteRewardCard;
    this.rlvInviteRewardList = rlvInviteRewardList;
    this.tvInvitePlanCodeCount = tvInvitePlanCodeCount;
    this.tvInvitePlanExplan = tvInvitePlanExplan;
    this.tvInvitePlanSubtitle = tvInvitePlanSubtitle;
    this.tvInvitePlanTitle = tvInvitePlanTitle;
    this.tvInviteRewardInviteCount = tvInviteRewardInviteCount;
    this.tvInviteRewardSubtitle = tvInviteRewardSubtitle;
    this.tvInviteRewardTitle = tvInviteRewardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and false, producing a detached root.
   */
  @NonNull
  public static ActivityUserInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, while passing parent
    // still lets the inflater use the parent's layout params.
    View root = inflater.inflate(R.layout.activity_user_invite, parent, false);
    // Needs a non-null parent when true; the root is added before bind runs, so a later bind
    // failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these ids, not only one produced by inflate; it creates no
   * views and changes none.
   */
  @NonNull
  public static ActivityUserInviteBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // The block either returns the binding or is left by break, in which case id still holds the
    // id of the failed lookup.
    missingId: {
      id = R.id.btn_invite_create_code;
      Button btnInviteCreateCode = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteCreateCode == null) {
        break missingId;
      }

      id = R.id.layout_user_invite_plan_card;
      CardView layoutUserInvitePlanCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInvitePlanCard == null) {
        break missingId;
      }

      id = R.id.layout_user_invite_reward_card;
      CardView layoutUserInviteRewardCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInviteRewardCard == null) {
        break missingId;
      }

      // The list is only found here; this class sets no adapter or layout manager on it.
      id = R.id.rlv_invite_reward_list;
      RecyclerView rlvInviteRewardList = ViewBindings.findChildViewById(rootView, id);
      if (rlvInviteRewardList == null) {
        break missingId;
      }

      id = R.id.tv_invite_plan_code_count;
      TextView tvInvitePlanCodeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitePlanCodeCount == null) {
        break missingId;
      }

      id = R.id.tv_invite_plan_explan;
      TextView tvInvitePlanExplan = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitePlanExplan == null) {
        break missingId;
      }

      id = R.id.tv_invite_plan_subtitle;
      TextView tvInvitePlanSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitePlanSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_invite_plan_title;
      TextView tvInvitePlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitePlanTitle == null) {
        break missingId;
      }

      id = R.id.tv_invite_reward_invite_count;
      TextView tvInviteRewardInviteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteRewardInviteCount == null) {
        break missingId;
      }

      id = R.id.tv_invite_reward_subtitle;
      TextView tvInviteRewardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteRewardSubtitle == null) {
        break missingId;
      }

      // For example, if every child but tv_invite_reward_title is present, ten lookups succeed,
      // this one returns null and the message names tv_invite_reward_title.
      id = R.id.tv_invite_reward_title;
      TextView tvInviteRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteRewardTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise a ClassCastException is thrown even
      // though all children were found.
      return new ActivityUserInviteBinding((ConstraintLayout) rootView, btnInviteCreateCode,
          layoutUserInvitePlanCard, layoutUserInviteRewardCard, rlvInviteRewardList,
          tvInvitePlanCodeCount, tvInvitePlanExplan, tvInvitePlanSubtitle, tvInvitePlanTitle,
          tvInviteRewardInviteCount, tvInviteRewardSubtitle, tvInviteRewardTitle);
    }
    // Reached only after a break; getResourceName resolves the numeric id to its name and throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
