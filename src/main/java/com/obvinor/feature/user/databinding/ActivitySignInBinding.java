/*
 * Builds typed references to the sign-in screen's views from the activity_sign_in layout, either
 * by inflating it or by binding an existing view tree. Both inflate overloads end in bind. bind
 * resolves every listed child by id and only then calls the constructor, so a returned instance
 * holds all thirteen views. The one-argument inflate delegates with a null parent and no
 * attachment. The views live in final fields that are set once in the constructor and never
 * reassigned.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.NestedWebView;
import com.obvinor.feature.user.widget.VectorCompatTextView;

public final class ActivitySignInBinding implements ViewBinding {
  /**
   * The layout's root, which bind supplies by casting the view it was given.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarSignIn;

  @NonNull
  public final ProgressBar boardContainerProgressBar;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final LinearLayout layoutSignInContainer;

  @NonNull
  public final CardView signInBoardContainer;

  @NonNull
  public final NestedWebView signInBoardWebView;

  @NonNull
  public final VectorCompatTextView signItemResignBtn;

  @NonNull
  public final VectorCompatTextView signItemSignCardBtn;

  @NonNull
  public final VectorCompatTextView signItemTodayBangumi;

  @NonNull
  public final VectorCompatTextView signItemTodayGame;

  @NonNull
  public final TextView tvContinuousSignDays;

  @NonNull
  public final TextView tvSignInRecords;

  public ActivitySignInBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarSignIn, @NonNull ProgressBar boardContainerProgressBar,
      @NonNull Button btnSignIn, @NonNull LinearLayout layoutSignInContainer,
      @NonNull CardView signInBoardContainer, @NonNull NestedWebView signInBoardWebView,
      @NonNull VectorCompatTextView signItemResignBtn,
      @NonNull VectorCompatTextView signItemSignCardBtn,
      @NonNull VectorCompatTextView signItemTodayBangumi,
      @NonNull VectorCompatTextView signItemTodayGame, @NonNull TextView tvContinuousSignDays,
      @NonNull TextView tvSignInRecords) {
    this.rootView = rootView;
    this.appbarSignIn = appbarSignIn;
    this.boardContainerProgressBar = boardContainerProgressBar;
    this.btnSignIn = btnSignIn;
    this.layoutSignInContainer = layoutSignInContainer;
    this.signInBoardContainer = signInBoardContainer;
    this.signInBoardWebView = signInBoardWebView;
    this.signItemResignBtn = signItemResignBtn;
    this.signItemSignCardBtn = signItemSignCardBtn;
    this.signItemTodayBangumi = signItemTodayBangumi;
    this.signItemTodayGame = signItemTodayGame;
    this.tvContinuousSignDays = tvContinuousSignDays;
    this.tvSignInRecords = tvSignInRecords;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout and returns the stored root without
   * searching again.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root is not attached and gets no layout
   * params from a parent.
   */
  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build matching layout params, and always inflates
    // unattached; attaching here would make inflate return the parent instead of the layout root
    // that bind needs.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    // A true flag needs a non-null parent, since addView is called on it; the root is added before
    // bind, so if bind throws, it is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree holding these ids, not only one produced by inflate; the lookup order
   * fixes which id is reported when several are missing.
   */
  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // Normal exit is the return at the end of the block; reaching the code after it means a break
    // fired, and id still holds the id whose lookup gave null.
    missingId: {
      // id is set before each lookup; for example, if appbar_sign_in and
      // board_container_progressBar resolve but btn_sign_in does not, the break leaves id equal to
      // R.id.btn_sign_in and the message names that view.
      id = R.id.appbar_sign_in;
      AppBarLayout appbarSignIn = ViewBindings.findChildViewById(rootView, id);
      if (appbarSignIn == null) {
        break missingId;
      }

      id = R.id.board_container_progressBar;
      ProgressBar boardContainerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (boardContainerProgressBar == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.layout_sign_in_container;
      LinearLayout layoutSignInContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignInContainer == null) {
        break missingId;
      }

      id = R.id.sign_in_board_container;
      CardView signInBoardContainer = ViewBindings.findChildViewById(rootView, id);
      if (signInBoardContainer == null) {
        break missingId;
      }

      id = R.id.sign_in_board_webView;
      NestedWebView signInBoardWebView = ViewBindings.findChildViewById(rootView, id);
      if (signInBoardWebView == null) {
        break missingId;
      }

      id = R.id.sign_item_resign_btn;
      VectorCompatTextView signItemResignBtn = ViewBindings.findChildViewById(rootView, id);
      if (signItemResignBtn == null) {
        break missingId;
      }

      id = R.id.sign_item_sign_card_btn;
      VectorCompatTextView signItemSignCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (signItemSignCardBtn == null) {
        break missingId;
      }

      id = R.id.sign_item_today_bangumi;
      VectorCompatTextView signItemTodayBangumi = ViewBindings.findChildViewById(rootView, id);
      if (signItemTodayBangumi == null) {
        break missingId;
      }

      id = R.id.sign_item_today_game;
      VectorCompatTextView signItemTodayGame = ViewBindings.findChildViewById(rootView, id);
      if (signItemTodayGame == null) {
        break missingId;
      }

      id = R.id.tv_continuous_sign_days;
      TextView tvContinuousSignDays = ViewBindings.findChildViewById(rootView, id);
      if (tvContinuousSignDays == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_records;
      TextView tvSignInRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInRecords == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type fails here
      // with ClassCastException after all children were found.
      return new ActivitySignInBinding((CoordinatorLayout) rootView, appbarSignIn,
          boardContainerProgressBar, btnSignIn, layoutSignInContainer, signInBoardContainer,
          signInBoardWebView, signItemResignBtn, signItemSignCardBtn, signItemTodayBangumi,
          signItemTodayGame, tvContinuousSignDays, tvSignInRecords);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
