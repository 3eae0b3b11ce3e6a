/*
 * Binds the loading dialog layout, whose LinearLayout root holds the single TextView exposed as
 * loadingText; inflate creates the tree from R.layout.megami_dialog_loading, and bind requires the
 * megami_text_loading view to be present.
 */
package com.obvinor.lib.megami.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.lib.megami.R;

public final class MegamiDialogLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView loadingText;

  public MegamiDialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView megamiTextLoading) {
    this.rootView = rootView;
    this.loadingText = megamiTextLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MegamiDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MegamiDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that layout params come from parent, then attaches only on
    // request.
    View root = inflater.inflate(R.layout.megami_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MegamiDialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.megami_text_loading;
      TextView megamiTextLoading = rootView.findViewById(id);
      if (megamiTextLoading == null) {
        break missingId;
      }

      return new MegamiDialogLoadingBinding((LinearLayout) rootView, megamiTextLoading);
    }
    // Reached only when the text view lookup fails; getResourceName turns the numeric id into its
    // full package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
