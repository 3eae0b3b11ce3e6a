/*
 * Holds the card root and four text views of one feedback list row. Both inflate overloads end in
 * bind, which finds the four children by id in a fixed order. It constructs the object only when
 * all four exist; otherwise it throws, naming the first id not found.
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

public final class ItemFeedbackListBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView tvFeedbackListItemNum;

  @NonNull
  public final TextView tvFeedbackListItemStatus;

  @NonNull
  public final TextView tvFeedbackListItemTime;

  @NonNull
  public final TextView tvFeedbackListItemTitle;

  /**
   * Plain assignment with no lookup, so it relies on the caller to pass views from the same row.
   */
  public ItemFeedbackListBinding(@NonNull CardView rootView,
      @NonNull TextView tvFeedbackListItemNum, @NonNull TextView tvFeedbackListItemStatus,
      @NonNull TextView tvFeedbackListItemTime, @NonNull TextView tvFeedbackListItemTitle) {
    this.rootView = rootView;
    this.tvFeedbackListItemNum = tvFeedbackListItemNum;
    this.tvFeedbackListItemStatus = tvFeedbackListItemStatus;
    this.tvFeedbackListItemTime = tvFeedbackListItemTime;
    this.tvFeedbackListItemTitle = tvFeedbackListItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the method returns a binding of the new
    // card whatever attachToParent is.
    View root = inflater.inflate(R.layout.item_feedback_list, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackListBinding bind(@NonNull View rootView) {
    // On the first missing child, fall through and report its id.
    int id;
    // Example: if only the title view is absent, the first three lookups pass, id is set to the
    // title id, and the break sends that id to the message.
    missingId: {
      id = R.id.tv_feedback_list_item_num;
      TextView tvFeedbackListItemNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackListItemNum == null) {
        break missingId;
      }

      id = R.id.tv_feedback_list_item_status;
      TextView tvFeedbackListItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackListItemStatus == null) {
        break missingId;
      }

      id = R.id.tv_feedback_list_item_time;
      TextView tvFeedbackListItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackListItemTime == null) {
        break missingId;
      }

      id = R.id.tv_feedback_list_item_title;
      TextView tvFeedbackListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackListItemTitle == null) {
        break missingId;
      }

      // All four children were found; a root that is not a CardView fails this cast with
      // ClassCastException.
      return new ItemFeedbackListBinding((CardView) rootView, tvFeedbackListItemNum,
          tvFeedbackListItemStatus, tvFeedbackListItemTime, tvFeedbackListItemTitle);
    }
    // getResourceName gives the package:type/entry form of the id, or throws
    // Resources.NotFoundException if no such resource exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
