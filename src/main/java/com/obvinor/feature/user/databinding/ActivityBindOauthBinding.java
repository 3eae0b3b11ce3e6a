/*
 * Binds the activity_bind_oauth layout to fields for its root LinearLayout, one Button and two
 * TemplateItemLayout children. inflate inflates the layout and hands the root to bind. bind
 * resolves each child id in turn and either builds the instance or throws, naming the first id it
 * could not find.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.TemplateItemLayout;

public final class ActivityBindOauthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TemplateItemLayout passwordLayout;

  @NonNull
  public final TemplateItemLayout userLayout;

  /**
   * The two TemplateItemLayout parameters share a type, so swapping passwordLayout and userLayout
   * still compiles but binds the wrong views.
   */
  public ActivityBindOauthBinding(@NonNull LinearLayout rootView, @NonNull Button loginButton,
      @NonNull TemplateItemLayout passwordLayout, @NonNull TemplateItemLayout userLayout) {
    this.root = rootView;
    this.loginButton = loginButton;
    this.passwordLayout = passwordLayout;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBindOauthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindOauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root, not parent. parent still
    // supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_oauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindOauthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_bind_oauth_login;
      // findChildViewById searches only the root's descendants, so an id placed on the root itself
      // would not be found here.
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.layout_bind_oauth_password;
      TemplateItemLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.layout_bind_oauth_user;
      TemplateItemLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      return new ActivityBindOauthBinding((LinearLayout) rootView, loginButton, passwordLayout,
          userLayout);
    }
    // Reached only through a break; getResourceName turns the int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
