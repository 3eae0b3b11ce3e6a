/*
 * Holds the inflated bangumi_item_load_more layout, whose only exposed view is its LinearLayout
 * root. No child is looked up by id, so binding cannot fail on a missing view, only on a null or
 * wrongly typed root.
 */
package com.obvinor.feature.bangumi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.bangumi.R;

public final class BangumiItemLoadMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public BangumiItemLoadMoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BangumiItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BangumiItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false keeps the parent's layout params on the root
    // without adding it; adding happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.bangumi_item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BangumiItemLoadMoreBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into an exception naming the argument. A root that is
    // not a LinearLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BangumiItemLoadMoreBinding((LinearLayout) rootView);
  }
}
