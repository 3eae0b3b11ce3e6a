/*
 * Wraps the item_user_title_content layout, whose RelativeLayout root holds an icon, a
 * LinearLayout container and three text views. inflate creates the views and bind gathers them.
 * Five children are looked up by id, and the sixth field, userTitlePanel, takes the root itself.
 * The lookups stop at the first missing id, and bind then throws with that id's name. Because
 * rootView and userTitlePanel are one object, a change made through either field shows in the
 * other.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class ItemUserTitleContentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivUserTitleIcon;

  @NonNull
  public final LinearLayout titleContentContainer;

  @NonNull
  public final TextView tvUserTitleGetWay;

  @NonNull
  public final TextView tvUserTitleName;

  @NonNull
  public final TextView tvUserTitleSubTitle;

  @NonNull
  public final RelativeLayout userTitlePanel;

  public ItemUserTitleContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivUserTitleIcon, @NonNull LinearLayout titleContentContainer,
      @NonNull TextView tvUserTitleGetWay, @NonNull TextView tvUserTitleName,
      @NonNull TextView tvUserTitleSubTitle, @NonNull RelativeLayout userTitlePanel) {
    this.rootView = rootView;
    this.ivUserTitleIcon = ivUserTitleIcon;
    this.titleContentContainer = titleContentContainer;
    this.tvUserTitleGetWay = tvUserTitleGetWay;
    this.tvUserTitleName = tvUserTitleName;
    this.tvUserTitleSubTitle = tvUserTitleSubTitle;
    this.userTitlePanel = userTitlePanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTitleContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTitleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. Passing the parent only gives the root matching
    // layout params.
    View root = inflater.inflate(R.layout.item_user_title_content, parent, false);
    if (attachToParent) {
      // addView runs on the parent directly, so a true flag needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTitleContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The id variable is set before each lookup, so the one that fails is still held when the
    // block is left.
    missingId: {
      id = R.id.iv_user_title_icon;
      ImageView ivUserTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserTitleIcon == null) {
        break missingId;
      }

      id = R.id.title_content_container;
      // titleContentContainer must be a LinearLayout in the layout, or the assignment fails with a
      // ClassCastException.
      LinearLayout titleContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContentContainer == null) {
        break missingId;
      }

      id = R.id.tv_user_title_get_way;
      TextView tvUserTitleGetWay = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitleGetWay == null) {
        break missingId;
      }

      id = R.id.tv_user_title_name;
      TextView tvUserTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitleName == null) {
        break missingId;
      }

      // Lookup ids must match the layout's ids exactly, including case.
      id = R.id.tv_user_title_subTitle;
      TextView tvUserTitleSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitleSubTitle == null) {
        break missingId;
      }

      // The panel is the root view itself.
      RelativeLayout userTitlePanel = (RelativeLayout) rootView;

      // Both the first and the last argument are the same root cast to RelativeLayout. A root of
      // any other type fails at the cast before the holder is built.
      return new ItemUserTitleContentBinding((RelativeLayout) rootView, ivUserTitleIcon,
          titleContentContainer, tvUserTitleGetWay, tvUserTitleName, tvUserTitleSubTitle,
          userTitlePanel);
    }
    // The numeric id is mapped to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
