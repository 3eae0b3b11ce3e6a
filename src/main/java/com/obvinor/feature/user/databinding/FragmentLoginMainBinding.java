/*
 * Holds typed references to the views of the fragment_login_main layout so callers can reach them
 * without repeated lookups. The inflate overloads build the view tree from the layout resource and
 * pass it to bind. bind finds each required child by ID and stops at the first one that is absent.
 * Otherwise it builds an instance whose final fields never change afterwards.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class FragmentLoginMainBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button loginAccountButton;

  @NonNull
  public final TextView loginRegisterText;

  @NonNull
  public final ImageView loginMainImage;

  @NonNull
  public final TextView loginNewTitle;

  public FragmentLoginMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLoginAccount, @NonNull TextView btnLoginRegister,
      @NonNull ImageView ivLoginMain, @NonNull TextView tvLoginNewTitle) {
    this.rootView = rootView;
    this.loginAccountButton = btnLoginAccount;
    this.loginRegisterText = btnLoginRegister;
    this.loginMainImage = ivLoginMain;
    this.loginNewTitle = tvLoginNewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach forced to false, so the inflater can use it to build layout
    // params for root without attaching. Attaching, when asked for, happens just below, and it
    // needs a non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_login_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that returned null.
    int id;
    missingId: {
      id = R.id.btn_login_account;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself. A
      // null result means no descendant carries this ID.
      Button btnLoginAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginAccount == null) {
        break missingId;
      }

      id = R.id.btn_login_register;
      TextView btnLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginRegister == null) {
        break missingId;
      }

      id = R.id.iv_login_main;
      ImageView ivLoginMain = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginMain == null) {
        break missingId;
      }

      id = R.id.tv_login_new_title;
      TextView tvLoginNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginNewTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentLoginMainBinding((ConstraintLayout) rootView, btnLoginAccount,
          btnLoginRegister, ivLoginMain, tvLoginNewTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name, so the message says which view is missing, e.g. the account
    // button's ID when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
