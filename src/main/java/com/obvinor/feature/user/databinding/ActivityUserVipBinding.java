/*
 * Binds the activity_user_vip layout: a FrameLayout root with a card container, three
 * UserExtraInfoView slots, two text views, an image and three included sub-layouts. bind finds
 * each view by id in a fixed order. For each included sub-layout, it finds the sub-layout's root
 * as a plain View and wraps it in that sub-layout's own binding class, so callers reach the inner
 * views through nested binding objects. The root itself is never looked up; it fills both rootView
 * and vipContainer. As elsewhere, inflate builds the tree and passes its root to bind.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.UserExtraInfoView;
import com.obvinor.feature.user.widget.VectorCompatTextView;
import com.obvinor.user.widget.VipCardContainerView;
import com.obvinor.feature.user.widget.StaticRatioImageView;

public final class ActivityUserVipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VipCardContainerView layoutVipCard;

  @NonNull
  public final UserExtraInfoView layoutVipExtraInfoFirst;

  @NonNull
  public final UserExtraInfoView layoutVipExtraInfoSecond;

  @NonNull
  public final UserExtraInfoView layoutVipExtraInfoThird;

  /**
   * Holds the included sub-layout's binding object, not its root view. The sub-layout's views are
   * reached through this object.
   */
  @NonNull
  public final LayoutVipCenterLotteryBinding layoutVipLottery;

  @NonNull
  public final LayoutVipCenterPrivilegeBinding layoutVipPrivilege;

  @NonNull
  public final LayoutVipCenterWelfareBinding layoutVipWelfare;

  @NonNull
  public final StaticRatioImageView vipBgChar;

  /**
   * The same object as rootView, because bind passes the root view for both.
   */
  @NonNull
  public final FrameLayout vipContainer;

  @NonNull
  public final TextView tvVipCenterLevel;

  @NonNull
  public final VectorCompatTextView tvVipCenterLevelSub;

  /**
   * The parameter order differs from the field order: the two text views come before vipBgChar and
   * vipContainer. Direct callers must follow this parameter list, not the field declarations.
   */
  public ActivityUserVipBinding(@NonNull FrameLayout rootView,
      @NonNull VipCardContainerView layoutVipCard,
      @NonNull UserExtraInfoView layoutVipExtraInfoFirst,
      @NonNull UserExtraInfoView layoutVipExtraInfoSecond,
      @NonNull UserExtraInfoView layoutVipExtraInfoThird,
      @NonNull LayoutVipCenterLotteryBinding layoutVipLottery,
      @NonNull LayoutVipCenterPrivilegeBinding layoutVipPrivilege,
      @NonNull LayoutVipCenterWelfareBinding layoutVipWelfare,
      @NonNull TextView tvVipCenterLevel, @NonNull VectorCompatTextView tvVipCenterLevelSub,
      @NonNull StaticRatioImageView vipBgChar, @NonNull FrameLayout vipContainer) {
    this.rootView = rootView;
    this.layoutVipCard = layoutVipCard;
    this.layoutVipExtraInfoFirst = layoutVipExtraInfoFirst;
    this.layoutVipExtraInfoSecond = layoutVipExtraInfoSecond;
    this.layoutVipExtraInfoThird = layoutVipExtraInfoThird;
    this.layoutVipLottery = layoutVipLottery;
    this.layoutVipPrivilege = layoutVipPrivilege;
    this.layoutVipWelfare = layoutVipWelfare;
    this.vipBgChar = vipBgChar;
    this.vipContainer = vipContainer;
    this.tvVipCenterLevel = tvVipCenterLevel;
    this.tvVipCenterLevelSub = tvVipCenterLevelSub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the new root instead of the parent. When attachToParent is true,
    // a non-null parent is required for the addView that follows.
    View root = inflater.inflate(R.layout.activity_user_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserVipBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.layout_vip_card;
      VipCardContainerView layoutVipCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipCard == null) {
        break missingId;
      }

      id = R.id.layout_vip_extra_info_first;
      UserExtraInfoView layoutVipExtraInfoFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipExtraInfoFirst == null) {
        break missingId;
      }

      id = R.id.layout_vip_extra_info_second;
      UserExtraInfoView layoutVipExtraInfoSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipExtraInfoSecond == null) {
        break missingId;
      }

      id = R.id.layout_vip_extra_info_third;
      UserExtraInfoView layoutVipExtraInfoThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipExtraInfoThird == null) {
        break missingId;
      }

      id = R.id.layout_vip_lottery;
      // Looked up as a plain View because the id sits on the included layout's root. That view is
      // then handed to the sub-layout binding's bind, and its result is what the field stores.
      View layoutVipLottery = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipLottery == null) {
        break missingId;
      }
      // The nested bind runs immediately, before the remaining ids are checked, so its work is
      // already done even if a later lookup breaks out.
      LayoutVipCenterLotteryBinding binding_layoutVipLottery = LayoutVipCenterLotteryBinding.bind(layoutVipLottery);

      id = R.id.layout_vip_privilege;
      View layoutVipPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipPrivilege == null) {
        break missingId;
      }
      LayoutVipCenterPrivilegeBinding binding_layoutVipPrivilege = LayoutVipCenterPrivilegeBinding.bind(layoutVipPrivilege);

      id = R.id.layout_vip_welfare;
      View layoutVipWelfare = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipWelfare == null) {
        break missingId;
      }
      LayoutVipCenterWelfareBinding binding_layoutVipWelfare = LayoutVipCenterWelfareBinding.bind(layoutVipWelfare);

      id = R.id.tv_vip_center_level;
      TextView tvVipCenterLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCenterLevel == null) {
        break missingId;
      }

      id = R.id.tv_vip_center_level_sub;
      VectorCompatTextView tvVipCenterLevelSub = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCenterLevelSub == null) {
        break missingId;
      }

      // vipBgChar is looked up last, even though its field is declared before the text views.
      // Lookup order, not field order, decides which id a failure reports.
      id = R.id.vip_bg_char;
      StaticRatioImageView vipBgChar = ViewBindings.findChildViewById(rootView, id);
      if (vipBgChar == null) {
        break missingId;
      }

      // Not found by id: the root view is reused, so no lookup can fail for this field.
      FrameLayout vipContainer = (FrameLayout) rootView;

      return new ActivityUserVipBinding((FrameLayout) rootView, layoutVipCard,
          layoutVipExtraInfoFirst, layoutVipExtraInfoSecond, layoutVipExtraInfoThird,
          binding_layoutVipLottery, binding_layoutVipPrivilege, binding_layoutVipWelfare,
          tvVipCenterLevel, tvVipCenterLevelSub, vipBgChar, vipContainer);
    }
    // The name comes from whichever id was assigned just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
