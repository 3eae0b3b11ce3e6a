/*
 * Holds typed references to the drawer header's views so callers can reach them without repeated
 * id lookups. Either inflate overload builds the nav_header_home layout and hands its root to
 * bind, or bind can be called directly on a view that is already inflated. bind finds each of the
 * fourteen child views by id and passes them, with the root, to the constructor. The references
 * are final and set once, so an instance stays tied to the view tree it was built from. A layout
 * missing any of these ids makes bind throw instead of returning a partial object.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.mimikkoui.R;

public final class NavHeaderHomeBinding implements ViewBinding {
  /**
   * Top-level view of the header; bind casts the given root to ConstraintLayout, so a root of
   * another type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonCopyName;

  @NonNull
  public final ImageView homeDrawerAvatar;

  @NonNull
  public final TextView homeDrawerExp;

  @NonNull
  public final ProgressBar homeDrawerExpProgress;

  @NonNull
  public final TextView homeDrawerLevel;

  /**
   * Typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View homeDrawerLogin;

  @NonNull
  public final RecyclerView homeDrawerTitles;

  @NonNull
  public final TextView homeDrawerUserAiboCount;

  @NonNull
  public final TextView homeDrawerUserCoins;

  @NonNull
  public final TextView homeDrawerUserDays;

  @NonNull
  public final LinearLayout homeDrawerUserInfo;

  @NonNull
  public final TextView homeDrawerUserStatus;

  @NonNull
  public final TextView homeDrawerUsername;

  @NonNull
  public final TextView homeDrawerVip;

  /**
   * Stores the arguments as given, with no null checks; bind is the path that ensures every one is
   * non-null before calling this.
   */
  public NavHeaderHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonCopyName, @NonNull ImageView homeDrawerAvatar,
      @NonNull TextView homeDrawerExp, @NonNull ProgressBar homeDrawerExpProgress,
      @NonNull TextView homeDrawerLevel, @NonNull View homeDrawerLogin,
      @NonNull RecyclerView homeDrawerTitles, @NonNull TextView homeDrawerUserAiboCount,
      @NonNull TextView homeDrawerUserCoins, @NonNull TextView homeDrawerUserDays,
      @NonNull LinearLayout homeDrawerUserInfo, @NonNull TextView homeDrawerUserStatus,
      @NonNull TextView homeDrawerUsername, @NonNull TextView homeDrawerVip) {
    this.rootView = rootView;
    this.buttonCopyName = buttonCopyName;
    this.homeDrawerAvatar = homeDrawerAvatar;
    this.homeDrawerExp = homeDrawerExp;
    this.homeDrawerExpProgress = homeDrawerExpProgress;
    this.homeDrawerLevel = homeDrawerLevel;
    this.homeDrawerLogin = homeDrawerLogin;
    this.homeDrawerTitles = homeDrawerTitles;
    this.homeDrawerUserAiboCount = homeDrawerUserAiboCount;
    this.homeDrawerUserCoins = homeDrawerUserCoins;
    this.homeDrawerUserDays = homeDrawerUserDays;
    this.homeDrawerUserInfo = homeDrawerUserInfo;
    this.homeDrawerUserStatus = homeDrawerUserStatus;
    this.homeDrawerUsername = homeDrawerUsername;
    this.homeDrawerVip = homeDrawerVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML have no parent to build layout
   * params from, and nothing is attached.
   */
  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params matching the parent's
    // type; attachment stays false here and is done below, so the root is added exactly once.
    View root = inflater.inflate(R.layout.nav_header_home, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order and stops at the first absent one, so if both the avatar
   * and the vip view are missing, the message names only home_drawer_avatar.
   */
  @NonNull
  public static NavHeaderHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any break skips the return below and lands on the throw, with id still holding the id of the
    // lookup that failed.
    missingId: {
      id = R.id.home_button_copy_name;
      // findChildViewById yields null when no view with this id sits under rootView; its result
      // type is inferred from the variable, so a view of another class under this id would fail
      // with ClassCastException here.
      ImageView buttonCopyName = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopyName == null) {
        break missingId;
      }

      id = R.id.home_drawer_avatar;
      ImageView homeDrawerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerAvatar == null) {
        break missingId;
      }

      id = R.id.home_drawer_exp;
      TextView homeDrawerExp = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerExp == null) {
        break missingId;
      }

      id = R.id.home_drawer_exp_progress;
      ProgressBar homeDrawerExpProgress = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerExpProgress == null) {
        break missingId;
      }

      id = R.id.home_drawer_level;
      TextView homeDrawerLevel = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerLevel == null) {
        break missingId;
      }

      id = R.id.home_drawer_login;
      View homeDrawerLogin = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerLogin == null) {
        break missingId;
      }

      id = R.id.home_drawer_titles;
      RecyclerView homeDrawerTitles = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerTitles == null) {
        break missingId;
      }

      id = R.id.home_drawer_user_aibo_count;
      TextView homeDrawerUserAiboCount = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerUserAiboCount == null) {
        break missingId;
      }

      id = R.id.home_drawer_user_coins;
      TextView homeDrawerUserCoins = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerUserCoins == null) {
        break missingId;
      }

      id = R.id.home_drawer_user_days;
      TextView homeDrawerUserDays = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerUserDays == null) {
        break missingId;
      }

      id = R.id.home_drawer_user_info;
      LinearLayout homeDrawerUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerUserInfo == null) {
        break missingId;
      }

      id = R.id.home_drawer_user_status;
      TextView homeDrawerUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerUserStatus == null) {
        break missingId;
      }

      id = R.id.home_drawer_username;
      TextView homeDrawerUsername = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerUsername == null) {
        break missingId;
      }

      id = R.id.home_drawer_vip;
      TextView homeDrawerVip = ViewBindings.findChildViewById(rootView, id);
      if (homeDrawerVip == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new NavHeaderHomeBinding((ConstraintLayout) rootView, buttonCopyName, homeDrawerAvatar,
          homeDrawerExp, homeDrawerExpProgress, homeDrawerLevel, homeDrawerLogin, homeDrawerTitles,
          homeDrawerUserAiboCount, homeDrawerUserCoins, homeDrawerUserDays, homeDrawerUserInfo,
          homeDrawerUserStatus, homeDrawerUsername, homeDrawerVip);
    }
    // Turns the numeric id into its full package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
