/*
 * Binds the activity_sign_in_record layout, a FrameLayout root holding mainContent and the record
 * list, to typed fields. Each inflate call goes through bind, which looks up both children in
 * order. It returns a binding only when both exist and otherwise throws, naming the first missing
 * id.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class ActivitySignInRecordBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final RecyclerView rlvSignInRecordList;

  public ActivitySignInRecordBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout mainContent, @NonNull RecyclerView rlvSignInRecordList) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.rlvSignInRecordList = rlvSignInRecordList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, using parent only for layout params; with attachToParent true, a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_sign_in_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // If main_content is missing, the list is never looked up, and the message names main_content
    // even when both views are absent.
    missingId: {
      id = R.id.main_content;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.rlv_sign_in_record_list;
      RecyclerView rlvSignInRecordList = ViewBindings.findChildViewById(rootView, id);
      if (rlvSignInRecordList == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a FrameLayout.
      return new ActivitySignInRecordBinding((FrameLayout) rootView, mainContent,
          rlvSignInRecordList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
