/*
 * Binds the aid_tools_activity layout, a FrameLayout root that must contain a Toolbar with id
 * aid_action_bar. inflate produces the view tree and delegates to bind. bind finds the toolbar or
 * throws a NullPointerException carrying that id's resource name.
 */
package com.obvinor.feature.aid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.aid.R;

public final class AidToolsActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Toolbar actionBar;

  public AidToolsActivityBinding(@NonNull FrameLayout rootView, @NonNull Toolbar aidActionBar) {
    this.root = rootView;
    this.actionBar = aidActionBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AidToolsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AidToolsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aid_tools_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AidToolsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This toolbar id is the same R.id constant that AidActivityBinding uses. The lookup is
      // scoped to this root, so it finds only this layout's toolbar.
      id = R.id.aid_action_bar;
      Toolbar actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new AidToolsActivityBinding((FrameLayout) rootView, actionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
