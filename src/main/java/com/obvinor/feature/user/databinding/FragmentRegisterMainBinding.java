/*
 * Binds the fragment_register_main layout to eight typed, final fields: two buttons, a
 * TemplateItemLayout, a CardView, a RadioGroup, two RadioButtons and a title TextView. inflate
 * creates the view tree and delegates to bind, which resolves each child by ID in a fixed order.
 * If any child is missing, bind throws a NullPointerException that names the first absent ID;
 * otherwise it builds an immutable holder rooted at a ConstraintLayout.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.TemplateItemLayout;

public final class FragmentRegisterMainBinding implements ViewBinding {
  /**
   * Root of the layout. The cast in bind requires it to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button sendCodeButton;

  @NonNull
  public final Button toFastLoginButton;

  /**
   * The lookup's generic return type is inferred from this declared type. A view of another class
   * under the same ID therefore fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final TemplateItemLayout inputLayout;

  @NonNull
  public final CardView inputWrap;

  /**
   * The two RadioButton fields are found on their own, not through typeContainer. bind does not
   * check that they sit inside this group.
   */
  @NonNull
  public final RadioGroup typeContainer;

  @NonNull
  public final RadioButton emailRadio;

  @NonNull
  public final RadioButton phoneRadio;

  @NonNull
  public final TextView titleText;

  public FragmentRegisterMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRegisterSendCode, @NonNull Button btnRegisterToFastLogin,
      @NonNull TemplateItemLayout layoutRegisterInput, @NonNull CardView layoutRegisterInputWrap,
      @NonNull RadioGroup layoutRegisterTypeContainer, @NonNull RadioButton rtnRegisterEmail,
      @NonNull RadioButton rtnRegisterPhone, @NonNull TextView tvRegisterTitle) {
    this.rootView = rootView;
    this.sendCodeButton = btnRegisterSendCode;
    this.toFastLoginButton = btnRegisterToFastLogin;
    this.inputLayout = layoutRegisterInput;
    this.inputWrap = layoutRegisterInputWrap;
    this.typeContainer = layoutRegisterTypeContainer;
    this.emailRadio = rtnRegisterEmail;
    this.phoneRadio = rtnRegisterPhone;
    this.titleText = tvRegisterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment. The caller places getRoot() wherever it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attaching is done just
    // below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_register_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterMainBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. After a break it identifies the missing view for the
    // message.
    int id;
    missingId: {
      // The checks run in a fixed order, so when several views are missing only the first in this
      // sequence is reported. For example, if both the send-code button and the title are absent,
      // the message names only btn_register_send_code.
      id = R.id.btn_register_send_code;
      Button btnRegisterSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterSendCode == null) {
        break missingId;
      }

      id = R.id.btn_register_to_fast_login;
      Button btnRegisterToFastLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterToFastLogin == null) {
        break missingId;
      }

      id = R.id.layout_register_input;
      TemplateItemLayout layoutRegisterInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterInput == null) {
        break missingId;
      }

      id = R.id.layout_register_input_wrap;
      CardView layoutRegisterInputWrap = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterInputWrap == null) {
        break missingId;
      }

      id = R.id.layout_register_type_container;
      RadioGroup layoutRegisterTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterTypeContainer == null) {
        break missingId;
      }

      id = R.id.rtn_register_email;
      RadioButton rtnRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (rtnRegisterEmail == null) {
        break missingId;
      }

      id = R.id.rtn_register_phone;
      RadioButton rtnRegisterPhone = ViewBindings.findChildViewById(rootView, id);
      if (rtnRegisterPhone == null) {
        break missingId;
      }

      id = R.id.tv_register_title;
      TextView tvRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded. The cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentRegisterMainBinding((ConstraintLayout) rootView, btnRegisterSendCode,
          btnRegisterToFastLogin, layoutRegisterInput, layoutRegisterInputWrap,
          layoutRegisterTypeContainer, rtnRegisterEmail, rtnRegisterPhone, tvRegisterTitle);
    }
    // getResourceName gives the full package:type/entry form of the ID, which is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
