/*
 * Binds the activity_bind_unbind layout to fields for its root LinearLayout, a confirm Button and
 * three TemplateItemLayout children. bind checks the ids in a fixed order, confirm button first
 * and old layout last, and the thrown message names the first one missing. Only when all four
 * resolve is the root cast and the instance built.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.TemplateItemLayout;

public final class ActivityBindUnbindBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TemplateItemLayout codeLayout;

  @NonNull
  public final TemplateItemLayout newLayout;

  @NonNull
  public final TemplateItemLayout oldLayout;

  /**
   * codeLayout, newLayout and oldLayout share one type. Their argument order must match the
   * parameter order, or the fields point at the wrong views.
   */
  public ActivityBindUnbindBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton, @NonNull TemplateItemLayout codeLayout,
      @NonNull TemplateItemLayout newLayout, @NonNull TemplateItemLayout oldLayout) {
    this.root = rootView;
    this.confirmButton = confirmButton;
    this.codeLayout = codeLayout;
    this.newLayout = newLayout;
    this.oldLayout = oldLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBindUnbindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; the manual addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_bind_unbind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindUnbindBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed. For example, if layout_bind_unbind_new
    // is absent, the exception names it even when layout_bind_unbind_old is also absent.
    missingId: {
      id = R.id.btn_bind_unbind_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.layout_bind_unbind_code;
      TemplateItemLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.layout_bind_unbind_new;
      TemplateItemLayout newLayout = ViewBindings.findChildViewById(rootView, id);
      if (newLayout == null) {
        break missingId;
      }

      id = R.id.layout_bind_unbind_old;
      TemplateItemLayout oldLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all lookups
      // pass.
      return new ActivityBindUnbindBinding((LinearLayout) rootView, confirmButton, codeLayout,
          newLayout, oldLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
