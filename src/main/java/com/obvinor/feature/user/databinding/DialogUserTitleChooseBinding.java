/*
 * Binds the dialog_user_title_choose layout, exposing a RecyclerView list and a TextView under a
 * LinearLayout root. The inflate overloads build the tree and call bind. bind checks both children
 * in order and returns a holder only if both exist, otherwise it throws naming the missing one.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class DialogUserTitleChooseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The list view is a RecyclerView, so a layout manager and adapter must be set on it before it
   * shows any rows.
   */
  @NonNull
  public final RecyclerView rlvUserTitleChoose;

  @NonNull
  public final TextView tvUserTitleChoose;

  public DialogUserTitleChooseBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlvUserTitleChoose, @NonNull TextView tvUserTitleChoose) {
    this.rootView = rootView;
    this.rlvUserTitleChoose = rlvUserTitleChoose;
    this.tvUserTitleChoose = tvUserTitleChoose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserTitleChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserTitleChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root that bind needs, while a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_user_title_choose, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserTitleChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The RecyclerView is searched first; if it is missing, the text view is never looked up and
      // the error names rlv_user_title_choose.
      id = R.id.rlv_user_title_choose;
      RecyclerView rlvUserTitleChoose = ViewBindings.findChildViewById(rootView, id);
      if (rlvUserTitleChoose == null) {
        break missingId;
      }

      id = R.id.tv_user_title_choose;
      TextView tvUserTitleChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitleChoose == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the cast needs the root to be a
      // LinearLayout.
      return new DialogUserTitleChooseBinding((LinearLayout) rootView, rlvUserTitleChoose,
          tvUserTitleChoose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
