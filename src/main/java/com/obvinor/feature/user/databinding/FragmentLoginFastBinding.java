/*
 * Binds the views of the fragment_login_fast layout: a phone TemplateItemLayout, its CardView
 * wrapper, a send-code Button and two title TextViews under a ConstraintLayout root. inflate
 * builds the tree from the layout and passes its root to bind. bind resolves the five child ids in
 * order and hands them to the constructor, which only stores them in public final fields. The
 * send-code view is typed as Button although its field name starts with tv, so the layout must
 * place a Button under that id.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.TemplateItemLayout;

public final class FragmentLoginFastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TemplateItemLayout layoutFastLoginInputPhone;

  @NonNull
  public final CardView layoutFastLoginInputPhoneWrap;

  @NonNull
  public final Button tvFastLoginSendCode;

  @NonNull
  public final TextView tvLoginFastLoginSubtitle;

  @NonNull
  public final TextView tvLoginFastLoginTitle;

  /**
   * Stores the views as passed, without checks; bind finds each one beforehand.
   */
  public FragmentLoginFastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TemplateItemLayout layoutFastLoginInputPhone,
      @NonNull CardView layoutFastLoginInputPhoneWrap, @NonNull Button tvFastLoginSendCode,
      @NonNull TextView tvLoginFastLoginSubtitle, @NonNull TextView tvLoginFastLoginTitle) {
    this.rootView = rootView;
    this.layoutFastLoginInputPhone = layoutFastLoginInputPhone;
    this.layoutFastLoginInputPhoneWrap = layoutFastLoginInputPhoneWrap;
    this.tvFastLoginSendCode = tvFastLoginSendCode;
    this.tvLoginFastLoginSubtitle = tvLoginFastLoginSubtitle;
    this.tvLoginFastLoginTitle = tvLoginFastLoginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root gets no container layout parameters and comes back unattached.
   */
  @NonNull
  public static FragmentLoginFastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters, and adding follows. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_login_fast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already attached stays in parent.
    return bind(root);
  }

  /**
   * Lookups follow field order, so if both layout_fast_login_input_phone_wrap and
   * tv_login_fast_login_title are absent, the message names only the wrapper. A matching id on a
   * view of another type throws ClassCastException.
   */
  @NonNull
  public static FragmentLoginFastBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.layout_fast_login_input_phone;
      TemplateItemLayout layoutFastLoginInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutFastLoginInputPhone == null) {
        break missingId;
      }

      id = R.id.layout_fast_login_input_phone_wrap;
      CardView layoutFastLoginInputPhoneWrap = ViewBindings.findChildViewById(rootView, id);
      if (layoutFastLoginInputPhoneWrap == null) {
        break missingId;
      }

      id = R.id.tv_fast_login_send_code;
      Button tvFastLoginSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvFastLoginSendCode == null) {
        break missingId;
      }

      id = R.id.tv_login_fast_login_subtitle;
      TextView tvLoginFastLoginSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginFastLoginSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_login_fast_login_title;
      TextView tvLoginFastLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginFastLoginTitle == null) {
        break missingId;
      }

      // The cast runs last; a non-ConstraintLayout root fails only after all five views were
      // found.
      return new FragmentLoginFastBinding((ConstraintLayout) rootView,
          layoutFastLoginInputPhone, layoutFastLoginInputPhoneWrap, tvFastLoginSendCode,
          tvLoginFastLoginSubtitle, tvLoginFastLoginTitle);
    }
    // id is the first id not found, expanded by getResourceName to package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
