/*
 * Binds an input layout holding an edit field and a second text view. inflate creates the layout
 * unattached and adds it to the parent when asked. bind finds the edit field and then the text
 * view by ID. If either is missing, bind throws an exception naming that ID and returns no
 * binding.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

/**
 * A view binding class for the layout resources {@code R.layout.layout_user_input_content}.
 */
public final class LayoutUserInputContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView numText;

  /**
   * The parameters follow bind's lookup order: the edit field first, then the text view.
   */
  public LayoutUserInputContentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etUserInputContent, @NonNull TextView tvUserInputContentNum) {
    this.rootView = rootView;
    this.content = etUserInputContent;
    this.numText = tvUserInputContentNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserInputContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserInputContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_user_input_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserInputContentBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the missing view; for example, it holds
    // R.id.tv_user_input_content_num when the edit field exists but the text view does not.
    missingId: {
      id = R.id.et_user_input_content;
      EditText etUserInputContent = ViewBindings.findChildViewById(rootView, id);
      if (etUserInputContent == null) {
        break missingId;
      }

      id = R.id.tv_user_input_content_num;
      TextView tvUserInputContentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInputContentNum == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children have been found.
      return new LayoutUserInputContentBinding((LinearLayout) rootView, etUserInputContent,
          tvUserInputContentNum);
    }
    // The message names the resource of the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
