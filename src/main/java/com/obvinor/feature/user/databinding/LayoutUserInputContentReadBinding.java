/*
 * Binds a linear layout with one text view, found under the same ID that the editable input layout
 * uses for its edit field. inflate builds the layout unattached and attaches it when asked. bind
 * either finds that single view or throws an exception naming the missing ID.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

/**
 * A view binding class for the layout resources {@code R.layout.layout_user_input_content_read}.
 */
public final class LayoutUserInputContentReadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field is typed as TextView, so an EditText found under this ID would also fit, since
   * EditText extends TextView.
   */
  @NonNull
  public final TextView content;

  public LayoutUserInputContentReadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView etUserInputContent) {
    this.rootView = rootView;
    this.content = etUserInputContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserInputContentReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserInputContentReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_user_input_content_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserInputContentReadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_user_input_content;
      // There is only one lookup, so on failure id is always R.id.et_user_input_content.
      TextView etUserInputContent = ViewBindings.findChildViewById(rootView, id);
      if (etUserInputContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookup succeeds.
      return new LayoutUserInputContentReadBinding((LinearLayout) rootView, etUserInputContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
