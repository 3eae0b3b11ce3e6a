/*
 * Binds the activity_feedback layout to fields for its root LinearLayout and ten children: a
 * Button, a CardView, a RecyclerView and seven TemplateItemLayout views. The two inflate methods
 * inflate the layout and pass its root to bind. bind resolves the ten ids one by one in a fixed
 * order and throws naming the first id not found. Only after all ten resolve is the root cast and
 * the instance constructed, so a binding returned by bind has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.TemplateItemLayout;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button requestButton;

  @NonNull
  public final TemplateItemLayout contentLayout;

  @NonNull
  public final CardView moreContainer;

  @NonNull
  public final TemplateItemLayout typeLayout;

  @NonNull
  public final TemplateItemLayout emailLayout;

  @NonNull
  public final TemplateItemLayout modulesLayout;

  @NonNull
  public final TemplateItemLayout phoneLayout;

  @NonNull
  public final TemplateItemLayout phoneModelLayout;

  @NonNull
  public final TemplateItemLayout qqLayout;

  /**
   * Filled from the rlv_feedback_annexs view; the constructor parameter keeps that name while the
   * field is annexList.
   */
  @NonNull
  public final RecyclerView annexList;

  /**
   * Seven parameters are TemplateItemLayout, so any reordering at a call site compiles yet assigns
   * views to the wrong fields. bind passes them in the same order the constructor declares.
   */
  public ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button requestButton,
      @NonNull TemplateItemLayout contentLayout, @NonNull CardView moreContainer,
      @NonNull TemplateItemLayout typeLayout, @NonNull TemplateItemLayout emailLayout,
      @NonNull TemplateItemLayout modulesLayout, @NonNull TemplateItemLayout phoneLayout,
      @NonNull TemplateItemLayout phoneModelLayout, @NonNull TemplateItemLayout qqLayout,
      @NonNull RecyclerView rlvFeedbackAnnexs) {
    this.root = rootView;
    this.requestButton = requestButton;
    this.contentLayout = contentLayout;
    this.moreContainer = moreContainer;
    this.typeLayout = typeLayout;
    this.emailLayout = emailLayout;
    this.modulesLayout = modulesLayout;
    this.phoneLayout = phoneLayout;
    this.phoneModelLayout = phoneModelLayout;
    this.qqLayout = qqLayout;
    this.annexList = rlvFeedbackAnnexs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root for bind instead of
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks to the throw below with id still set to that lookup.
    // For example, with both layout_item_input_phone and rlv_feedback_annexs absent, only the
    // phone id is reported, because checking stops there.
    missingId: {
      id = R.id.btn_feedback_request;
      // findChildViewById searches only below the root, so a lookup fails if its id is on the root
      // view itself.
      Button requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.layout_feedback_content;
      TemplateItemLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_feedback_more_container;
      // The result takes its type from the declared variable, so a view of another class under
      // this id fails with ClassCastException rather than returning null.
      CardView moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.layout_feedback_type;
      TemplateItemLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.layout_item_input_email;
      TemplateItemLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.layout_item_input_modules;
      TemplateItemLayout modulesLayout = ViewBindings.findChildViewById(rootView, id);
      if (modulesLayout == null) {
        break missingId;
      }

      id = R.id.layout_item_input_phone;
      TemplateItemLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.layout_item_input_phone_model;
      TemplateItemLayout phoneModelLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneModelLayout == null) {
        break missingId;
      }

      id = R.id.layout_item_input_qq;
      TemplateItemLayout qqLayout = ViewBindings.findChildViewById(rootView, id);
      if (qqLayout == null) {
        break missingId;
      }

      id = R.id.rlv_feedback_annexs;
      RecyclerView rlvFeedbackAnnexs = ViewBindings.findChildViewById(rootView, id);
      if (rlvFeedbackAnnexs == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, requestButton, contentLayout,
          moreContainer, typeLayout, emailLayout, modulesLayout, phoneLayout, phoneModelLayout,
          qqLayout, rlvFeedbackAnnexs);
    }
    // getResourceName expands the int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
