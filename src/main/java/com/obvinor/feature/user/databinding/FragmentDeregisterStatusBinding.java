/*
 * Binds the views of the fragment_deregister_status layout: a request button, two
 * TemplateItemLayout rows and a status TextView under a LinearLayout root. inflate builds the tree
 * from the layout and passes the root to bind. bind resolves the four child ids in order and gives
 * them to the constructor, which only stores them in public final fields.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.TemplateItemLayout;

public final class FragmentDeregisterStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnDeregisterRequest;

  @NonNull
  public final TemplateItemLayout layoutDeregisterAccount;

  @NonNull
  public final TemplateItemLayout layoutDeregisterContent;

  @NonNull
  public final TextView tvDeregisterStatus;

  /**
   * No lookup or null check happens here; bind finds every argument before calling.
   */
  public FragmentDeregisterStatusBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeregisterRequest, @NonNull TemplateItemLayout layoutDeregisterAccount,
      @NonNull TemplateItemLayout layoutDeregisterContent,
      @NonNull TextView tvDeregisterStatus) {
    this.rootView = rootView;
    this.btnDeregisterRequest = btnDeregisterRequest;
    this.layoutDeregisterAccount = layoutDeregisterAccount;
    this.layoutDeregisterContent = layoutDeregisterContent;
    this.tvDeregisterStatus = tvDeregisterStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root gets no container layout parameters and is returned unattached.
   */
  @NonNull
  public static FragmentDeregisterStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeregisterStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters, and the attach step follows. attachToParent true
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_deregister_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // An exception from bind leaves an already attached root inside parent.
    return bind(root);
  }

  /**
   * The order of lookups decides which id is reported. For example, if layout_deregister_content
   * and tv_deregister_status are both absent, the message names layout_deregister_content. A view
   * with the right id but the wrong type throws ClassCastException.
   */
  @NonNull
  public static FragmentDeregisterStatusBinding bind(@NonNull View rootView) {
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

      id = R.id.layout_deregister_content;
      TemplateItemLayout layoutDeregisterContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeregisterContent == null) {
        break missingId;
      }

      id = R.id.tv_deregister_status;
      TextView tvDeregisterStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeregisterStatus == null) {
        break missingId;
      }

      // The root cast runs last, so a non-LinearLayout root fails only after all four views were
      // found.
      return new FragmentDeregisterStatusBinding((LinearLayout) rootView, btnDeregisterRequest,
          layoutDeregisterAccount, layoutDeregisterContent, tvDeregisterStatus);
    }
    // id holds the first id not found; getResourceName expands it to package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
