/*
 * Binds the activity_feedback_detail layout to fields for its root FrameLayout, a Button, a
 * SwipeRefreshLayout and a RecyclerView. bind resolves the three child ids in order and throws
 * naming the first one absent. Otherwise it casts the root and returns a new instance holding all
 * four views.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class ActivityFeedbackDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button commentButton;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView dataList;

  /**
   * Every argument has a distinct, unrelated type, so the compiler rejects a misordered call.
   */
  public ActivityFeedbackDetailBinding(@NonNull FrameLayout rootView,
      @NonNull Button commentButton, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView dataList) {
    this.root = rootView;
    this.commentButton = commentButton;
    this.refreshLayout = refreshLayout;
    this.dataList = dataList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, which bind
    // requires. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackDetailBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks here with id still naming it, so the refresh layout is reported only
    // when the comment button was found.
    missingId: {
      id = R.id.btn_feedback_detail_comment;
      Button commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.layout_feedback_detail_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlv_feedback_detail_data;
      RecyclerView dataList = ViewBindings.findChildViewById(rootView, id);
      if (dataList == null) {
        break missingId;
      }

      // The root cast happens last and throws ClassCastException if the layout's root is not a
      // FrameLayout.
      return new ActivityFeedbackDetailBinding((FrameLayout) rootView, commentButton,
          refreshLayout, dataList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
