/*
 * Wraps the inflated activity_user_security layout, whose root is a LinearLayout, and holds typed
 * references to its six TemplateItemLayout rows. Callers either use inflate, which builds the view
 * tree and passes its root to bind, or call bind directly on a tree they already have. bind looks
 * up each row by id in a fixed order and builds the binding only when every row is found, so a
 * constructed instance never holds a null row field.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.TemplateItemLayout;

public final class ActivityUserSecurityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TemplateItemLayout layoutSecurityAccount;

  @NonNull
  public final TemplateItemLayout layoutSecurityBilibili;

  @NonNull
  public final TemplateItemLayout layoutSecurityEmail;

  @NonNull
  public final TemplateItemLayout layoutSecurityPhone;

  @NonNull
  public final TemplateItemLayout layoutSecurityQq;

  @NonNull
  public final TemplateItemLayout layoutSecurityWechat;

  /**
   * Stores the views as given without checking them. bind is the path that confirms each one
   * exists before calling this.
   */
  public ActivityUserSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull TemplateItemLayout layoutSecurityAccount,
      @NonNull TemplateItemLayout layoutSecurityBilibili,
      @NonNull TemplateItemLayout layoutSecurityEmail,
      @NonNull TemplateItemLayout layoutSecurityPhone,
      @NonNull TemplateItemLayout layoutSecurityQq,
      @NonNull TemplateItemLayout layoutSecurityWechat) {
    this.rootView = rootView;
    this.layoutSecurityAccount = layoutSecurityAccount;
    this.layoutSecurityBilibili = layoutSecurityBilibili;
    this.layoutSecurityEmail = layoutSecurityEmail;
    this.layoutSecurityPhone = layoutSecurityPhone;
    this.layoutSecurityQq = layoutSecurityQq;
    this.layoutSecurityWechat = layoutSecurityWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because LayoutInflater would otherwise return the
    // parent rather than the new root. The parent still supplies the root's layout params, and the
    // root is added by hand below. attachToParent true therefore needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_user_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSecurityBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order. For example, if the email row is missing but the two rows
      // before it were found, id still holds R.id.layout_security_email at the break, so that is
      // the name the error reports.
      id = R.id.layout_security_account;
      TemplateItemLayout layoutSecurityAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecurityAccount == null) {
        break missingId;
      }

      id = R.id.layout_security_bilibili;
      TemplateItemLayout layoutSecurityBilibili = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecurityBilibili == null) {
        break missingId;
      }

      id = R.id.layout_security_email;
      TemplateItemLayout layoutSecurityEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecurityEmail == null) {
        break missingId;
      }

      id = R.id.layout_security_phone;
      TemplateItemLayout layoutSecurityPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecurityPhone == null) {
        break missingId;
      }

      id = R.id.layout_security_qq;
      TemplateItemLayout layoutSecurityQq = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecurityQq == null) {
        break missingId;
      }

      id = R.id.layout_security_wechat;
      TemplateItemLayout layoutSecurityWechat = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecurityWechat == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup succeeds. A root of another type
      // therefore fails with a ClassCastException rather than the missing-view error.
      return new ActivityUserSecurityBinding((LinearLayout) rootView, layoutSecurityAccount,
          layoutSecurityBilibili, layoutSecurityEmail, layoutSecurityPhone, layoutSecurityQq,
          layoutSecurityWechat);
    }
    // getResourceName turns the int id back into its full package:type/entry name, so the message
    // shows a readable id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
