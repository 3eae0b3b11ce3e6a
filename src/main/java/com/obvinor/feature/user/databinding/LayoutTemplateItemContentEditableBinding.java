/*
 * Binds a layout made of one editable text field that serves as both the root and the content
 * field. inflate creates the field unattached and adds it to the given parent only when asked.
 * bind just checks the root for null and casts it.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.user.R;

/**
 * A view binding class for the layout resources {@code R.layout.layout_template_item_content_editable}.
 */
public final class LayoutTemplateItemContentEditableBinding implements ViewBinding {
  @NonNull
  public final AppCompatEditText rootView;

  /**
   * This is the same object as rootView, exposed under the name content.
   */
  @NonNull
  public final AppCompatEditText content;

  public LayoutTemplateItemContentEditableBinding(@NonNull AppCompatEditText rootView,
      @NonNull AppCompatEditText content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public AppCompatEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTemplateItemContentEditableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTemplateItemContentEditableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent passed here only provides layout parameters; when attachToParent is true the
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_template_item_content_editable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTemplateItemContentEditableBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException with a clear message before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the layout's root is not an AppCompatEditText.
    AppCompatEditText etTempleateItemContentEditable = (AppCompatEditText) rootView;

    return new LayoutTemplateItemContentEditableBinding((AppCompatEditText) rootView,
        etTempleateItemContentEditable);
  }
}
