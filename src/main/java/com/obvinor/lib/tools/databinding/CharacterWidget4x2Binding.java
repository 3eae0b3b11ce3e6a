/*
 * Binds the character_widget4x2 layout: the exchange button text, cover, favour text and progress
 * bar, level, info container, name and voice views. Inflation goes through inflate into bind,
 * which finds each view by ID in field order and throws NullPointerException naming the first
 * missing ID, so a built instance has all ten fields filled. Compared with the 3x2 binding, it has
 * lin_info in place of character_view_content, favour_icon and lin_favour.
 */
package com.obvinor.lib.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.lib.tools.R;

public final class CharacterWidget4x2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnExchange;

  /**
   * Refers to the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView favour;

  @NonNull
  public final ProgressBar favourBar;

  @NonNull
  public final TextView level;

  @NonNull
  public final LinearLayout linInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView voice;

  public CharacterWidget4x2Binding(@NonNull FrameLayout rootView, @NonNull TextView btnExchange,
      @NonNull FrameLayout rootFrame, @NonNull ImageView cover, @NonNull TextView favour,
      @NonNull ProgressBar favourBar, @NonNull TextView level, @NonNull LinearLayout linInfo,
      @NonNull TextView name, @NonNull TextView voice) {
    this.rootView = rootView;
    this.btnExchange = btnExchange;
    this.rootFrame = rootFrame;
    this.cover = cover;
    this.favour = favour;
    this.favourBar = favourBar;
    this.level = level;
    this.linInfo = linInfo;
    this.name = name;
    this.voice = voice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharacterWidget4x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharacterWidget4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind receives the inflated root and not the parent. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.character_widget4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharacterWidget4x2Binding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if every view up to level is found but
    // lin_info is absent, the break leaves id equal to R.id.lin_info and the message names it.
    int id;
    missingId: {
      id = R.id.btn_exchange;
      TextView btnExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnExchange == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a FrameLayout fails with
      // ClassCastException only after btn_exchange has been found.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.favour;
      TextView favour = ViewBindings.findChildViewById(rootView, id);
      if (favour == null) {
        break missingId;
      }

      id = R.id.favour_bar;
      ProgressBar favourBar = ViewBindings.findChildViewById(rootView, id);
      if (favourBar == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.lin_info;
      LinearLayout linInfo = ViewBindings.findChildViewById(rootView, id);
      if (linInfo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.voice;
      TextView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      return new CharacterWidget4x2Binding((FrameLayout) rootView, btnExchange, rootFrame, cover,
          favour, favourBar, level, linInfo, name, voice);
    }
    // getResourceName turns the numeric ID into a name of the form package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
