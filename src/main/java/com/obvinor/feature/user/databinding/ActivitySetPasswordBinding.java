/*
 * Binds the activity_set_password layout, whose LinearLayout root holds a confirm button and four
 * TemplateItemLayout views for the account, the old password, the new password and its repeat. The
 * inflate overloads inflate the layout and call bind. bind looks up all five views by ID before it
 * builds the binding. The first view it cannot find stops the lookups and produces a
 * NullPointerException carrying that view's resource name.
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

public final class ActivitySetPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TemplateItemLayout accountLayout;

  @NonNull
  public final TemplateItemLayout newPasswordLayout;

  @NonNull
  public final TemplateItemLayout newAgainLayout;

  @NonNull
  public final TemplateItemLayout oldPasswordLayout;

  /**
   * The arguments are stored in order. The old password layout comes last, after the two new
   * password layouts, so callers must keep this order even though the fields are listed the same
   * way.
   */
  public ActivitySetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChangePswdConfirm, @NonNull TemplateItemLayout layoutSecurityChangePswdAccount,
      @NonNull TemplateItemLayout layoutSecurityChangePswdNew,
      @NonNull TemplateItemLayout layoutSecurityChangePswdNewAgain,
      @NonNull TemplateItemLayout layoutSecurityChangePswdOld) {
    this.rootView = rootView;
    this.confirmButton = btnChangePswdConfirm;
    this.accountLayout = layoutSecurityChangePswdAccount;
    this.newPasswordLayout = layoutSecurityChangePswdNew;
    this.newAgainLayout = layoutSecurityChangePswdNewAgain;
    this.oldPasswordLayout = layoutSecurityChangePswdOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with the parent used only for layout parameters. addView
    // below attaches it when attachToParent is true, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // The lookups run in order: button, account, new, new again, old. When several views are
    // missing, only the earliest one in this order is reported. For example, if both
    // layout_security_change_pswd_new and layout_security_change_pswd_old are absent, the message
    // names the first.
    missingId: {
      id = R.id.btn_change_pswd_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.layout_security_change_pswd_account;
      TemplateItemLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.layout_security_change_pswd_new;
      TemplateItemLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.layout_security_change_pswd_new_again;
      TemplateItemLayout newAgainLayout = ViewBindings.findChildViewById(rootView, id);
      if (newAgainLayout == null) {
        break missingId;
      }

      id = R.id.layout_security_change_pswd_old;
      TemplateItemLayout oldPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivitySetPasswordBinding((LinearLayout) rootView, confirmButton, accountLayout,
          newPasswordLayout, newAgainLayout, oldPasswordLayout);
    }
    // Only reached through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
