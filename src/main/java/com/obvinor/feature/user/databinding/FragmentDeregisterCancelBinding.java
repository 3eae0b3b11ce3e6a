/*
 * Binds the views of the fragment_deregister_cancel layout: a request button, three
 * TemplateItemLayout rows and a TabLayout under a LinearLayout root. inflate builds the tree from
 * the layout and passes its root to bind. bind resolves the five child ids in order and hands them
 * to the constructor, which only stores them. Ids such as btn_deregister_request share names with
 * FragmentDeregisterBinding, but this class checks only its own tree, and there it needs just
 * these five.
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

import com.google.android.material.tabs.TabLayout;
import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.TemplateItemLayout;

/**
 * Public final fields are set once by the constructor and read directly by callers.
 */
public final class FragmentDeregisterCancelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnDeregisterRequest;

  @NonNull
  public final TemplateItemLayout layoutDeregisterAccount;

  @NonNull
  public final TemplateItemLayout layoutDeregisterCode;

  @NonNull
  public final TemplateItemLayout layoutDeregisterPhoneOrEmail;

  @NonNull
  public final TabLayout layoutDeregisterTab;

  /**
   * Stores the views as passed, without checks; bind is the path that finds each one first.
   */
  public FragmentDeregisterCancelBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeregisterRequest, @NonNull TemplateItemLayout layoutDeregisterAccount,
      @NonNull TemplateItemLayout layoutDeregisterCode,
      @NonNull TemplateItemLayout layoutDeregisterPhoneOrEmail,
      @NonNull TabLayout layoutDeregisterTab) {
    this.rootView = rootView;
    this.btnDeregisterRequest = btnDeregisterRequest;
    this.layoutDeregisterAccount = layoutDeregisterAccount;
    this.layoutDeregisterCode = layoutDeregisterCode;
    this.layoutDeregisterPhoneOrEmail = layoutDeregisterPhoneOrEmail;
    this.layoutDeregisterTab = layoutDeregisterTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeregisterCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout parameters and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeregisterCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, and adding happens in the next step.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_deregister_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays in it.
    return bind(root);
  }

  /**
   * A view with one of these ids but a different type fails its typed assignment with
   * ClassCastException instead of breaking out.
   */
  @NonNull
  public static FragmentDeregisterCancelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_deregister_request;
      Button btnDeregisterRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnDeregisterRequest == null) {
        break missingId;
      }

      id = R.id.layout_deregister_account;
      TemplateItemLayout layoutDeregisterAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeregisterAccount == null) {
        break missingId;
      }

      id = R.id.layout_deregister_code;
      TemplateItemLayout layoutDeregisterCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeregisterCode == null) {
        break missingId;
      }

      id = R.id.layout_deregister_phone_or_email;
      TemplateItemLayout layoutDeregisterPhoneOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeregisterPhoneOrEmail == null) {
        break missingId;
      }

      id = R.id.layout_deregister_tab;
      TabLayout layoutDeregisterTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeregisterTab == null) {
        break missingId;
      }

      // The cast happens only once all five views are found; a non-LinearLayout root then throws
      // ClassCastException.
      return new FragmentDeregisterCancelBinding((LinearLayout) rootView, btnDeregisterRequest,
          layoutDeregisterAccount, layoutDeregisterCode, layoutDeregisterPhoneOrEmail,
          layoutDeregisterTab);
    }
    // Only reachable by a break, so id is the first missing view. Its full package:type/entry name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
