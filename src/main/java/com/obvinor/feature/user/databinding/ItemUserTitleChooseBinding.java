/*
 * Wraps the item_user_title_choose layout: a RelativeLayout holding a CheckBox, an icon and a
 * MarqueeTextView for the name. inflate builds the views from the layout and passes the root to
 * bind. bind collects the three children by id in a fixed order and returns them in one holder.
 * The first child that cannot be found ends bind with an exception carrying that id's resource
 * name.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.MarqueeTextView;

public final class ItemUserTitleChooseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbIvUserTitleChoose;

  @NonNull
  public final ImageView ivUserTitleIconChoose;

  @NonNull
  public final MarqueeTextView tvUserTitleName;

  public ItemUserTitleChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbIvUserTitleChoose, @NonNull ImageView ivUserTitleIconChoose,
      @NonNull MarqueeTextView tvUserTitleName) {
    this.rootView = rootView;
    this.cbIvUserTitleChoose = cbIvUserTitleChoose;
    this.ivUserTitleIconChoose = ivUserTitleIconChoose;
    this.tvUserTitleName = tvUserTitleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTitleChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a container, so it is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTitleChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false. The parent is consulted only for
    // layout params, and attaching is a separate step below.
    View root = inflater.inflate(R.layout.item_user_title_choose, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTitleChooseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Leaving this block early skips the constructor and leads to the exception below, with the
    // failing id stored.
    missingId: {
      id = R.id.cb_iv_user_title_choose;
      CheckBox cbIvUserTitleChoose = ViewBindings.findChildViewById(rootView, id);
      if (cbIvUserTitleChoose == null) {
        break missingId;
      }

      id = R.id.iv_user_title_icon_choose;
      ImageView ivUserTitleIconChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivUserTitleIconChoose == null) {
        break missingId;
      }

      id = R.id.tv_user_title_name;
      // The found view must actually be a MarqueeTextView. The assignment relies on the generic
      // return type, so a view of another class fails here with a ClassCastException.
      MarqueeTextView tvUserTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitleName == null) {
        break missingId;
      }

      // The root has to be a RelativeLayout for this cast to succeed.
      return new ItemUserTitleChooseBinding((RelativeLayout) rootView, cbIvUserTitleChoose,
          ivUserTitleIconChoose, tvUserTitleName);
    }
    // The id is converted to its resource name before it goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
