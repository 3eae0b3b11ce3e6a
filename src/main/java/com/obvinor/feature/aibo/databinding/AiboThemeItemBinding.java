/*
 * Binds a row from aibo_theme_item: a LinearLayout root with a CardView for the colour and a
 * TextView for the title. inflate builds the tree and passes its root to bind, which finds both
 * views or throws. A binding returned by bind therefore never holds a null view.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboThemeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView aiboThemeColor;

  @NonNull
  public final TextView aiboThemeTitle;

  public AiboThemeItemBinding(@NonNull LinearLayout rootView, @NonNull CardView aiboThemeColor,
      @NonNull TextView aiboThemeTitle) {
    this.rootView = rootView;
    this.aiboThemeColor = aiboThemeColor;
    this.aiboThemeTitle = aiboThemeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboThemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboThemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows parent's layout params. addView
    // attaches the row when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.aibo_theme_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboThemeItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.aibo_theme_color;
      CardView aiboThemeColor = ViewBindings.findChildViewById(rootView, id);
      if (aiboThemeColor == null) {
        break missingId;
      }

      id = R.id.aibo_theme_title;
      TextView aiboThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiboThemeTitle == null) {
        break missingId;
      }

      return new AiboThemeItemBinding((LinearLayout) rootView, aiboThemeColor, aiboThemeTitle);
    }
    // Reached only through a break, with id naming the failed lookup. If the colour card is
    // missing, id is R.id.aibo_theme_color and the title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
