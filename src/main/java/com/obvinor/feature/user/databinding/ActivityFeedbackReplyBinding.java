/*
 * Holds typed references to the views of the activity_feedback_reply layout. Both inflate
 * overloads inflate the layout and pass its root to bind. bind can also take a view that is
 * already inflated. It finds the button, the TemplateItemLayout and the RecyclerView by ID, or
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.TemplateItemLayout;

public final class ActivityFeedbackReplyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button requestButton;

  @NonNull
  public final TemplateItemLayout contentLayout;

  @NonNull
  public final RecyclerView annexRecyclerView;

  public ActivityFeedbackReplyBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnFeedbackReplyRequest, @NonNull TemplateItemLayout layoutFeedbackReplyContent,
      @NonNull RecyclerView rlvFeedbackReplyAnnexs) {
    this.rootView = rootView;
    this.requestButton = btnFeedbackReplyRequest;
    this.contentLayout = layoutFeedbackReplyContent;
    this.annexRecyclerView = rlvFeedbackReplyAnnexs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach the view, and the parent is passed only so the root
    // gets layout parameters from it. When attachToParent is true, the parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_feedback_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackReplyBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so the code after the
    // block runs only when a view is missing. For example, if the button is found but
    // layout_feedback_reply_content is not, id still holds that ID when the message is built.
    missingId: {
      id = R.id.btn_feedback_reply_request;
      Button requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.layout_feedback_reply_content;
      TemplateItemLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rlv_feedback_reply_annexs;
      RecyclerView annexRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (annexRecyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new ActivityFeedbackReplyBinding((FrameLayout) rootView, requestButton, contentLayout,
          annexRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
