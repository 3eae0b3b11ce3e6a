/*
 * Wraps the sign_in_widget_small layout, a RelativeLayout root holding a title container and four
 * images, in an object whose final fields point straight at those views. Both inflate overloads
 * build the view tree and pass it to bind, or a caller can call bind on a tree it already has.
 * bind looks up each child by id and builds the instance only when every lookup succeeds, so a
 * constructed binding never holds a null view.
 */
package com.obvinor.lib.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.lib.tools.R;

public final class SignInWidgetSmallBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout linTitle;

  @NonNull
  public final ImageView signIn;

  @NonNull
  public final ImageView signInAvatar;

  /**
   * Same object as rootView: bind casts the root to fill both fields, so this is not a separate
   * child view.
   */
  @NonNull
  public final RelativeLayout signInWidgetSmall;

  @NonNull
  public final ImageView signStar;

  @NonNull
  public final ImageView title;

  public SignInWidgetSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout linTitle, @NonNull ImageView signIn, @NonNull ImageView signInAvatar,
      @NonNull RelativeLayout signInWidgetSmall, @NonNull ImageView signStar,
      @NonNull ImageView title) {
    this.rootView = rootView;
    this.linTitle = linTitle;
    this.signIn = signIn;
    this.signInAvatar = signInAvatar;
    this.signInWidgetSmall = signInWidgetSmall;
    this.signStar = signStar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInWidgetSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInWidgetSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.sign_in_widget_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInWidgetSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in a fixed order, so the first absent id is the one reported.
    missingId: {
      id = R.id.lin_title;
      RelativeLayout linTitle = ViewBindings.findChildViewById(rootView, id);
      if (linTitle == null) {
        break missingId;
      }

      id = R.id.sign_in;
      ImageView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.sign_in_avatar;
      ImageView signInAvatar = ViewBindings.findChildViewById(rootView, id);
      if (signInAvatar == null) {
        break missingId;
      }

      RelativeLayout signInWidgetSmall = (RelativeLayout) rootView;

      id = R.id.sign_star;
      ImageView signStar = ViewBindings.findChildViewById(rootView, id);
      if (signStar == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SignInWidgetSmallBinding((RelativeLayout) rootView, linTitle, signIn, signInAvatar,
          signInWidgetSmall, signStar, title);
    }
    // getResourceName yields the package:type/entry form, so a missing sign_in gives a message
    // ending in id/sign_in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
