/*
 * Binds the activity_find_password layout, whose LinearLayout root holds a confirm button, a
 * CardView and five TemplateItemLayout views. Each inflate overload inflates the layout and ends
 * in bind. bind resolves all seven views by ID before building the binding, so a finished binding
 * has every field set. If any view is absent, no binding is created and a NullPointerException
 * carries the missing view's resource name.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.TemplateItemLayout;

public final class ActivityFindPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TemplateItemLayout accountLayout;

  @NonNull
  public final TemplateItemLayout codeLayout;

  @NonNull
  public final TemplateItemLayout newPasswordLayout;

  @NonNull
  public final TemplateItemLayout newAgainLayout;

  @NonNull
  public final TemplateItemLayout wayLayout;

  /**
   * The fields take the arguments in the same order. The parameter names follow the layout IDs and
   * the field names are shorter, so layoutSecurityFindPswdNewAgain is stored in newAgainLayout and
   * layoutFindPswdCard in cardView.
   */
  public ActivityFindPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnFindPswdConfirm,
      @NonNull CardView layoutFindPswdCard, @NonNull TemplateItemLayout layoutSecurityFindPswdAccount,
      @NonNull TemplateItemLayout layoutSecurityFindPswdCode,
      @NonNull TemplateItemLayout layoutSecurityFindPswdNew,
      @NonNull TemplateItemLayout layoutSecurityFindPswdNewAgain,
      @NonNull TemplateItemLayout layoutSecurityFindPswdWay) {
    this.rootView = rootView;
    this.confirmButton = btnFindPswdConfirm;
    this.cardView = layoutFindPswdCard;
    this.accountLayout = layoutSecurityFindPswdAccount;
    this.codeLayout = layoutSecurityFindPswdCode;
    this.newPasswordLayout = layoutSecurityFindPswdNew;
    this.newAgainLayout = layoutSecurityFindPswdNewAgain;
    this.wayLayout = layoutSecurityFindPswdWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with the parent used only for layout parameters. It is added
    // to the parent only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_find_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPasswordBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // The seven lookups run in a fixed order, and the first null ends the block. When several
    // views are missing, only the earliest one in this order is reported. For example, if both the
    // card and the way layout are absent, the message names layout_find_pswd_card.
    missingId: {
      id = R.id.btn_find_pswd_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.layout_find_pswd_card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.layout_security_find_pswd_account;
      TemplateItemLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.layout_security_find_pswd_code;
      TemplateItemLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.layout_security_find_pswd_new;
      TemplateItemLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.layout_security_find_pswd_new_again;
      TemplateItemLayout newAgainLayout = ViewBindings.findChildViewById(rootView, id);
      if (newAgainLayout == null) {
        break missingId;
      }

      id = R.id.layout_security_find_pswd_way;
      TemplateItemLayout wayLayout = ViewBindings.findChildViewById(rootView, id);
      if (wayLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityFindPasswordBinding((LinearLayout) rootView, confirmButton, cardView,
          accountLayout, codeLayout, newPasswordLayout, newAgainLayout, wayLayout);
    }
    // getResourceName turns the stored numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
