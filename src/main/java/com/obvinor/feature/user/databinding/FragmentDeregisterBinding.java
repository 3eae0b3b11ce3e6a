/*
 * Binds the views of the fragment_deregister layout to typed fields, so a fragment reaches its
 * request button, agreement checkbox, item rows, tabs and rejection views without repeated
 * lookups. The two inflate methods build the tree from the layout and hand its root to bind.
 * Callers that already hold a tree can call bind directly. bind resolves eleven child ids and
 * passes them, with the LinearLayout root, to the constructor, so every field holds a view from
 * that one tree. The instance keeps no other state and is not refreshed if the tree changes later.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.TemplateItemLayout;

/**
 * Fields are public and final, so callers read the views directly; each is assigned once in the
 * constructor and never replaced.
 */
public final class FragmentDeregisterBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; bind accepts only a tree whose root is a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnDeregisterRequest;

  @NonNull
  public final CardView cardDeregisterRejected;

  @NonNull
  public final CheckBox checkDeregisterAgreement;

  @NonNull
  public final TemplateItemLayout layoutDeregisterAccount;

  @NonNull
  public final TemplateItemLayout layoutDeregisterCode;

  @NonNull
  public final TemplateItemLayout layoutDeregisterContent;

  @NonNull
  public final TemplateItemLayout layoutDeregisterPhoneOrEmail;

  @NonNull
  public final TemplateItemLayout layoutDeregisterRejected;

  @NonNull
  public final TabLayout layoutDeregisterTab;

  @NonNull
  public final TextView linkDeregisterAgreement;

  @NonNull
  public final TextView tvDeregisterRejected;

  /**
   * Stores the views exactly as passed, with no lookup or checking. bind is the path that finds
   * each one in the tree first, and it passes them in parameter order.
   */
  public FragmentDeregisterBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeregisterRequest, @NonNull CardView cardDeregisterRejected,
      @NonNull CheckBox checkDeregisterAgreement, @NonNull TemplateItemLayout layoutDeregisterAccount,
      @NonNull TemplateItemLayout layoutDeregisterCode,
      @NonNull TemplateItemLayout layoutDeregisterContent,
      @NonNull TemplateItemLayout layoutDeregisterPhoneOrEmail,
      @NonNull TemplateItemLayout layoutDeregisterRejected, @NonNull TabLayout layoutDeregisterTab,
      @NonNull TextView linkDeregisterAgreement, @NonNull TextView tvDeregisterRejected) {
    this.rootView = rootView;
    this.btnDeregisterRequest = btnDeregisterRequest;
    this.cardDeregisterRejected = cardDeregisterRejected;
    this.checkDeregisterAgreement = checkDeregisterAgreement;
    this.layoutDeregisterAccount = layoutDeregisterAccount;
    this.layoutDeregisterCode = layoutDeregisterCode;
    this.layoutDeregisterContent = layoutDeregisterContent;
    this.layoutDeregisterPhoneOrEmail = layoutDeregisterPhoneOrEmail;
    this.layoutDeregisterRejected = layoutDeregisterRejected;
    this.layoutDeregisterTab = layoutDeregisterTab;
    this.linkDeregisterAgreement = linkDeregisterAgreement;
    this.tvDeregisterRejected = tvDeregisterRejected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved against a container, and the
   * root comes back unattached for the caller to add.
   */
  @NonNull
  public static FragmentDeregisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets parent supply the root's layout parameters,
    // while the attach step below stays the only place the view is added. If attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_deregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if it throws, a root already added to parent stays there.
    return bind(root);
  }

  /**
   * Lookup order follows field order, so when several views are missing only the first is
   * reported. For example, if both card_deregister_rejected and tv_deregister_rejected are absent,
   * id still holds card_deregister_rejected at the break, and the later lookups never run. A view
   * that has a listed id but another type fails the typed assignment with ClassCastException
   * instead.
   */
  @NonNull
  public static FragmentDeregisterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_deregister_request;
      Button btnDeregisterRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnDeregisterRequest == null) {
        break missingId;
      }

      id = R.id.card_deregister_rejected;
      CardView cardDeregisterRejected = ViewBindings.findChildViewById(rootView, id);
      if (cardDeregisterRejected == null) {
        break missingId;
      }

      id = R.id.check_deregister_agreement;
      CheckBox checkDeregisterAgreement = ViewBindings.findChildViewById(rootView, id);
      if (checkDeregisterAgreement == null) {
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

      id = R.id.layout_deregister_content;
      TemplateItemLayout layoutDeregisterContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeregisterContent == null) {
        break missingId;
      }

      id = R.id.layout_deregister_phone_or_email;
      TemplateItemLayout layoutDeregisterPhoneOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeregisterPhoneOrEmail == null) {
        break missingId;
      }

      id = R.id.layout_deregister_rejected;
      TemplateItemLayout layoutDeregisterRejected = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeregisterRejected == null) {
        break missingId;
      }

      id = R.id.layout_deregister_tab;
      TabLayout layoutDeregisterTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeregisterTab == null) {
        break missingId;
      }

      id = R.id.link_deregister_agreement;
      TextView linkDeregisterAgreement = ViewBindings.findChildViewById(rootView, id);
      if (linkDeregisterAgreement == null) {
        break missingId;
      }

      id = R.id.tv_deregister_rejected;
      TextView tvDeregisterRejected = ViewBindings.findChildViewById(rootView, id);
      if (tvDeregisterRejected == null) {
        break missingId;
      }

      // The cast runs only after all eleven views are found. A root that is not a LinearLayout
      // then fails with ClassCastException rather than the missing-view error.
      return new FragmentDeregisterBinding((LinearLayout) rootView, btnDeregisterRequest,
          cardDeregisterRejected, checkDeregisterAgreement, layoutDeregisterAccount,
          layoutDeregisterCode, layoutDeregisterContent, layoutDeregisterPhoneOrEmail,
          layoutDeregisterRejected, layoutDeregisterTab, linkDeregisterAgreement,
          tvDeregisterRejected);
    }
    // Reached only through a break, so id names the view that was not found. getResourceName turns
    // it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
