/*
 * Holds direct references to the views of one feedback-detail comment card, so callers can fill
 * them without searching the view tree each time. You can inflate the item layout or bind a view
 * that was inflated elsewhere, and both paths end in bind. bind looks up each child by id and
 * builds an instance only if all five are found. The root must be a CardView, and a missing child
 * stops binding with an exception that names that child's resource.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class ItemFeedbackDetailCommentBinding implements ViewBinding {
  /**
   * The card returned by getRoot; it is the view passed to bind, cast to CardView.
   */
  @NonNull
  public final CardView rootView;

  /**
   * Found by id below the root; bind fails when it is absent, so an instance built by bind never
   * holds null here.
   */
  @NonNull
  public final LinearLayout layoutFeedbackDetailCommentItemAttachContainer;

  @NonNull
  public final TextView tvFeedbackDetailCommentItemAttach;

  @NonNull
  public final TextView tvFeedbackDetailCommentItemContent;

  @NonNull
  public final TextView tvFeedbackDetailCommentItemTime;

  @NonNull
  public final TextView tvFeedbackDetailCommentItemTitle;

  /**
   * Only stores the given views and does no lookups or checks, so callers that skip bind must
   * supply matching views themselves.
   */
  public ItemFeedbackDetailCommentBinding(@NonNull CardView rootView,
      @NonNull LinearLayout layoutFeedbackDetailCommentItemAttachContainer,
      @NonNull TextView tvFeedbackDetailCommentItemAttach,
      @NonNull TextView tvFeedbackDetailCommentItemContent,
      @NonNull TextView tvFeedbackDetailCommentItemTime,
      @NonNull TextView tvFeedbackDetailCommentItemTitle) {
    this.rootView = rootView;
    this.layoutFeedbackDetailCommentItemAttachContainer = layoutFeedbackDetailCommentItemAttachContainer;
    this.tvFeedbackDetailCommentItemAttach = tvFeedbackDetailCommentItemAttach;
    this.tvFeedbackDetailCommentItemContent = tvFeedbackDetailCommentItemContent;
    this.tvFeedbackDetailCommentItemTime = tvFeedbackDetailCommentItemTime;
    this.tvFeedbackDetailCommentItemTitle = tvFeedbackDetailCommentItemTitle;
  }

  /**
   * Returns the card typed as CardView, which is the view to place in a parent or list.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes are not turned into layout params
   * until the card is added somewhere.
   */
  @NonNull
  public static ItemFeedbackDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackDetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the new card, not the parent;
    // passing parent still lets layout params be built for it.
    View root = inflater.inflate(R.layout.item_feedback_detail_comment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackDetailCommentBinding bind(@NonNull View rootView) {
    // On the first missing child, fall through and report its id.
    int id;
    // Each lookup sets id first, so a break leaves id holding the child that was not found. For
    // example, if both the content and time views are absent, the break happens at content and the
    // time lookup is never reached.
    missingId: {
      id = R.id.layout_feedback_detail_comment_item_attach_container;
      // findChildViewById searches only beneath rootView, so the root itself never matches.
      LinearLayout layoutFeedbackDetailCommentItemAttachContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedbackDetailCommentItemAttachContainer == null) {
        break missingId;
      }

      id = R.id.tv_feedback_detail_comment_item_attach;
      TextView tvFeedbackDetailCommentItemAttach = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailCommentItemAttach == null) {
        break missingId;
      }

      id = R.id.tv_feedback_detail_comment_item_content;
      TextView tvFeedbackDetailCommentItemContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailCommentItemContent == null) {
        break missingId;
      }

      id = R.id.tv_feedback_detail_comment_item_time;
      TextView tvFeedbackDetailCommentItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailCommentItemTime == null) {
        break missingId;
      }

      id = R.id.tv_feedback_detail_comment_item_title;
      TextView tvFeedbackDetailCommentItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailCommentItemTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a CardView.
      return new ItemFeedbackDetailCommentBinding((CardView) rootView,
          layoutFeedbackDetailCommentItemAttachContainer, tvFeedbackDetailCommentItemAttach,
          tvFeedbackDetailCommentItemContent, tvFeedbackDetailCommentItemTime,
          tvFeedbackDetailCommentItemTitle);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
