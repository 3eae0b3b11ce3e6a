/*
 * Binds the fragment_verify_code layout to five typed children plus its root: a confirm button, a
 * TemplateItemLayout, a CardView, and a subtitle and a title TextView. inflate builds the tree and
 * passes it to bind. bind looks up each child in turn and stops at the first null, throwing a
 * NullPointerException with that resource name. Once built, the fields stay fixed for the life of
 * the instance.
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

public final class FragmentVerifyCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  /**
   * Custom widget type. A view of another class under this ID makes the generic lookup in bind
   * throw ClassCastException.
   */
  @NonNull
  public final TemplateItemLayout inputCodeLayout;

  @NonNull
  public final CardView inputCodeWrap;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * No checks are made here. bind only calls this constructor after all five lookups succeeded.
   */
  public FragmentVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnVerifyCodeConfirm, @NonNull TemplateItemLayout layoutInputVerifyCode,
      @NonNull CardView layoutInputVerifyCodeWrap, @NonNull TextView tvVerifyCodeSubtitle,
      @NonNull TextView tvVerifyCodeTitle) {
    this.rootView = rootView;
    this.confirmButton = btnVerifyCodeConfirm;
    this.inputCodeLayout = layoutInputVerifyCode;
    this.inputCodeWrap = layoutInputVerifyCodeWrap;
    this.subtitleText = tvVerifyCodeSubtitle;
    this.titleText = tvVerifyCodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment. The caller is responsible for adding getRoot() to
    // the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater only borrows parent for layout params. addView
    // below attaches when asked, and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyCodeBinding bind(@NonNull View rootView) {
    // After a break this still holds the ID that failed, which the message below reports.
    int id;
    missingId: {
      // Lookups run in this order, so only the first missing view is reported. For example, if
      // both btn_verify_code_confirm and tv_verify_code_title are absent, only the confirm
      // button's ID appears.
      id = R.id.btn_verify_code_confirm;
      Button btnVerifyCodeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyCodeConfirm == null) {
        break missingId;
      }

      id = R.id.layout_input_verify_code;
      TemplateItemLayout layoutInputVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputVerifyCode == null) {
        break missingId;
      }

      id = R.id.layout_input_verify_code_wrap;
      CardView layoutInputVerifyCodeWrap = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputVerifyCodeWrap == null) {
        break missingId;
      }

      id = R.id.tv_verify_code_subtitle;
      TextView tvVerifyCodeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCodeSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_verify_code_title;
      TextView tvVerifyCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCodeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentVerifyCodeBinding((ConstraintLayout) rootView, btnVerifyCodeConfirm,
          layoutInputVerifyCode, layoutInputVerifyCodeWrap, tvVerifyCodeSubtitle, tvVerifyCodeTitle);
    }
    // Reached only through a break. The full resource name of the missing ID is appended to the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
