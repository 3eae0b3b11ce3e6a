/*
 * Keeps references to the ten text views of one feedback-detail content card, so code that fills
 * the card reads fields instead of searching the tree each time. The two inflate overloads create
 * the item layout and then call bind. Calling bind alone attaches to a view inflated elsewhere, so
 * every path ends in bind. bind checks the children in a fixed order and builds an instance only
 * when all ten are present, so every field of an object it returns is non-null. The root has to be
 * a CardView.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

/**
 * All fields are final and set once in the constructor, so a binding never changes which views it
 * points to.
 */
public final class ItemFeedbackDetailContentBinding implements ViewBinding {
  /**
   * Outer card of the item; it is what getRoot returns and what a parent or list should hold.
   */
  @NonNull
  public final CardView rootView;

  /**
   * This and each TextView field below are looked up by their own id beneath the root; none of
   * them is the root itself.
   */
  @NonNull
  public final TextView tvFeedbackDetailContentItemAttacht;

  @NonNull
  public final TextView tvFeedbackDetailContentItemContent;

  @NonNull
  public final TextView tvFeedbackDetailContentItemContracts;

  @NonNull
  public final TextView tvFeedbackDetailContentItemId;

  @NonNull
  public final TextView tvFeedbackDetailContentItemModule;

  @NonNull
  public final TextView tvFeedbackDetailContentItemPhoneModel;

  @NonNull
  public final TextView tvFeedbackDetailContentItemPhoneType;

  @NonNull
  public final TextView tvFeedbackDetailContentItemTitle;

  @NonNull
  public final TextView tvFeedbackDetailContentStatus;

  @NonNull
  public final TextView tvFeedbackDetailContentTime;

  /**
   * Assigns the references one to one without validation. The argument order must match the field
   * order, because all ten views after the root are TextViews and a swap would still compile.
   */
  public ItemFeedbackDetailContentBinding(@NonNull CardView rootView,
      @NonNull TextView tvFeedbackDetailContentItemAttacht,
      @NonNull TextView tvFeedbackDetailContentItemContent,
      @NonNull TextView tvFeedbackDetailContentItemContracts,
      @NonNull TextView tvFeedbackDetailContentItemId,
      @NonNull TextView tvFeedbackDetailContentItemModule,
      @NonNull TextView tvFeedbackDetailContentItemPhoneModel,
      @NonNull TextView tvFeedbackDetailContentItemPhoneType,
      @NonNull TextView tvFeedbackDetailContentItemTitle,
      @NonNull TextView tvFeedbackDetailContentStatus,
      @NonNull TextView tvFeedbackDetailContentTime) {
    this.rootView = rootView;
    this.tvFeedbackDetailContentItemAttacht = tvFeedbackDetailContentItemAttacht;
    this.tvFeedbackDetailContentItemContent = tvFeedbackDetailContentItemContent;
    this.tvFeedbackDetailContentItemContracts = tvFeedbackDetailContentItemContracts;
    this.tvFeedbackDetailContentItemId = tvFeedbackDetailContentItemId;
    this.tvFeedbackDetailContentItemModule = tvFeedbackDetailContentItemModule;
    this.tvFeedbackDetailContentItemPhoneModel = tvFeedbackDetailContentItemPhoneModel;
    this.tvFeedbackDetailContentItemPhoneType = tvFeedbackDetailContentItemPhoneType;
    this.tvFeedbackDetailContentItemTitle = tvFeedbackDetailContentItemTitle;
    this.tvFeedbackDetailContentStatus = tvFeedbackDetailContentStatus;
    this.tvFeedbackDetailContentTime = tvFeedbackDetailContentTime;
  }

  /**
   * Returns the card typed as CardView rather than plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * later.
   */
  @NonNull
  public static ItemFeedbackDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the inflater returns the card rather than the parent;
    // the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_feedback_detail_content, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackDetailContentBinding bind(@NonNull View rootView) {
    // On the first missing child, fall through and report its id.
    int id;
    // The labelled block replaces a chain of nested ifs: any failed lookup breaks out to the throw
    // below, and only a full pass reaches the return.
    missingId: {
      // Setting id before the lookup is what lets the message below name the failing child.
      id = R.id.tv_feedback_detail_content_item_attacht;
      TextView tvFeedbackDetailContentItemAttacht = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailContentItemAttacht == null) {
        break missingId;
      }

      id = R.id.tv_feedback_detail_content_item_content;
      TextView tvFeedbackDetailContentItemContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailContentItemContent == null) {
        break missingId;
      }

      id = R.id.tv_feedback_detail_content_item_contracts;
      TextView tvFeedbackDetailContentItemContracts = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailContentItemContracts == null) {
        break missingId;
      }

      id = R.id.tv_feedback_detail_content_item_id;
      TextView tvFeedbackDetailContentItemId = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailContentItemId == null) {
        break missingId;
      }

      id = R.id.tv_feedback_detail_content_item_module;
      TextView tvFeedbackDetailContentItemModule = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailContentItemModule == null) {
        break missingId;
      }

      id = R.id.tv_feedback_detail_content_item_phone_model;
      TextView tvFeedbackDetailContentItemPhoneModel = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailContentItemPhoneModel == null) {
        break missingId;
      }

      id = R.id.tv_feedback_detail_content_item_phone_type;
      TextView tvFeedbackDetailContentItemPhoneType = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailContentItemPhoneType == null) {
        break missingId;
      }

      id = R.id.tv_feedback_detail_content_item_title;
      TextView tvFeedbackDetailContentItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailContentItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_feedback_detail_content_status;
      TextView tvFeedbackDetailContentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailContentStatus == null) {
        break missingId;
      }

      // Last of the ten checks. If, say, both the status and time views are absent, the break
      // happens at status, so the message names status and time is never searched.
      id = R.id.tv_feedback_detail_content_time;
      TextView tvFeedbackDetailContentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailContentTime == null) {
        break missingId;
      }

      // The cast to CardView throws ClassCastException when bind gets a root of another type, even
      // if all ten children were found.
      return new ItemFeedbackDetailContentBinding((CardView) rootView,
          tvFeedbackDetailContentItemAttacht, tvFeedbackDetailContentItemContent,
          tvFeedbackDetailContentItemContracts, tvFeedbackDetailContentItemId,
          tvFeedbackDetailContentItemModule, tvFeedbackDetailContentItemPhoneModel,
          tvFeedbackDetailContentItemPhoneType, tvFeedbackDetailContentItemTitle,
          tvFeedbackDetailContentStatus, tvFeedbackDetailContentTime);
    }
    // Turns the numeric id into a readable package:type/entry name; if the id is unknown to these
    // resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
