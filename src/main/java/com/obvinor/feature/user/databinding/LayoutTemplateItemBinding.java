/*
 * Binds an item row whose root linear layout holds three view stubs, for the center, left and
 * right parts. inflate builds the row unattached, optionally adds it to a parent, then calls bind.
 * bind casts the root and finds each stub by ID in the order center, left, right. A missing stub
 * ends the lookup early and leads to an exception that names its resource.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

/**
 * A view binding class for the layout resources {@code R.layout.layout_template_item}.
 */
public final class LayoutTemplateItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same object as rootView, because the custom item container is the layout's root.
   */
  @NonNull
  public final LinearLayout layoutCustomItem;

  /**
   * The stubs are only located here, not inflated; the code that uses the binding decides which of
   * them to inflate.
   */
  @NonNull
  public final ViewStub templateCenter;

  @NonNull
  public final ViewStub templateLeft;

  @NonNull
  public final ViewStub templateRight;

  public LayoutTemplateItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCustomItem, @NonNull ViewStub templateCenter,
      @NonNull ViewStub templateLeft, @NonNull ViewStub templateRight) {
    this.rootView = rootView;
    this.layoutCustomItem = layoutCustomItem;
    this.templateCenter = templateCenter;
    this.templateLeft = templateLeft;
    this.templateRight = templateRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching and added to the parent only if requested, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_template_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateItemBinding bind(@NonNull View rootView) {
    int id;
    // On any break, id keeps the ID of the stub that was not found; for example, it holds
    // R.id.template_left when only the center stub exists.
    missingId: {
      // The root is cast first, so a root that is not a LinearLayout fails with ClassCastException
      // before any stub lookup runs.
      LinearLayout layoutCustomItem = (LinearLayout) rootView;

      id = R.id.template_center;
      ViewStub templateCenter = ViewBindings.findChildViewById(rootView, id);
      if (templateCenter == null) {
        break missingId;
      }

      id = R.id.template_left;
      ViewStub templateLeft = ViewBindings.findChildViewById(rootView, id);
      if (templateLeft == null) {
        break missingId;
      }

      id = R.id.template_right;
      ViewStub templateRight = ViewBindings.findChildViewById(rootView, id);
      if (templateRight == null) {
        break missingId;
      }

      return new LayoutTemplateItemBinding((LinearLayout) rootView, layoutCustomItem, templateCenter,
          templateLeft, templateRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
