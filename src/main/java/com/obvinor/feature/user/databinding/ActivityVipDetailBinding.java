/*
 * Binds activity_vip_detail, rooted at a NestedScrollView. The layout holds a ViewPager of cards,
 * a privilege list in a NoScrollableRecyclerView with its own LinearLayout wrapper, a title
 * TextView and a Button. inflate builds the tree and hands its root to bind, which looks up the
 * five views by id in order and constructs the binding only once all five are found.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.NoScrollableRecyclerView;

public final class ActivityVipDetailBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final NoScrollableRecyclerView rlvVipPrivilegeList;

  /**
   * A separate LinearLayout with its own id. bind checks it independently of rlvVipPrivilegeList,
   * so either can be the one reported missing.
   */
  @NonNull
  public final LinearLayout rlvVipPrivilegeListWrap;

  @NonNull
  public final Button tvVipDetailOpenVip;

  @NonNull
  public final TextView tvVipDetailPrivilegeTitle;

  @NonNull
  public final ViewPager vpVipCard;

  public ActivityVipDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull NoScrollableRecyclerView rlvVipPrivilegeList,
      @NonNull LinearLayout rlvVipPrivilegeListWrap, @NonNull Button tvVipDetailOpenVip,
      @NonNull TextView tvVipDetailPrivilegeTitle, @NonNull ViewPager vpVipCard) {
    this.rootView = rootView;
    this.rlvVipPrivilegeList = rlvVipPrivilegeList;
    this.rlvVipPrivilegeListWrap = rlvVipPrivilegeListWrap;
    this.tvVipDetailOpenVip = tvVipDetailOpenVip;
    this.tvVipDetailPrivilegeTitle = tvVipDetailPrivilegeTitle;
    this.vpVipCard = vpVipCard;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the new root. When attachToParent is true, the parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_vip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipDetailBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // For example, if the list is found but the wrapper is not, id already holds
      // R.id.rlv_vip_privilege_list_wrap when the break happens, and the error names the wrapper.
      id = R.id.rlv_vip_privilege_list;
      NoScrollableRecyclerView rlvVipPrivilegeList = ViewBindings.findChildViewById(rootView, id);
      if (rlvVipPrivilegeList == null) {
        break missingId;
      }

      id = R.id.rlv_vip_privilege_list_wrap;
      LinearLayout rlvVipPrivilegeListWrap = ViewBindings.findChildViewById(rootView, id);
      if (rlvVipPrivilegeListWrap == null) {
        break missingId;
      }

      id = R.id.tv_vip_detail_open_vip;
      Button tvVipDetailOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDetailOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_detail_privilege_title;
      TextView tvVipDetailPrivilegeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDetailPrivilegeTitle == null) {
        break missingId;
      }

      id = R.id.vp_vip_card;
      ViewPager vpVipCard = ViewBindings.findChildViewById(rootView, id);
      if (vpVipCard == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all five lookups succeed.
      return new ActivityVipDetailBinding((NestedScrollView) rootView, rlvVipPrivilegeList,
          rlvVipPrivilegeListWrap, tvVipDetailOpenVip, tvVipDetailPrivilegeTitle, vpVipCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
