/*
 * Binds the spring dot indicator layout, a RelativeLayout root holding one ImageView. inflate
 * creates the tree and passes it to bind. bind requires the spring_dot child and throws a
 * NullPointerException naming that id when the child is absent.
 */
package com.obvinor.lib.megami.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.lib.megami.R;

public final class MegamiSpringDotLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView springDot;

  public MegamiSpringDotLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView springDot) {
    this.rootView = rootView;
    this.springDot = springDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MegamiSpringDotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MegamiSpringDotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the returned view is the layout root. It is added to
    // parent only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.megami_spring_dot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MegamiSpringDotLayoutBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported.
    int id;
    missingId: {
      // The id is stored before the search so the failure path after the block can name this view.
      id = R.id.spring_dot;
      ImageView springDot = rootView.findViewById(R.id.spring_dot);
      if (springDot == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; any other type fails with
      // ClassCastException.
      return new MegamiSpringDotLayoutBinding((RelativeLayout) rootView, springDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
