/*
 * Holds direct references to the views of the character_widget3x2 layout so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which then hand the tree to bind, or pass an already inflated tree straight to bind.
 * bind finds each child by ID in a fixed order and throws an exception naming the first ID it
 * cannot find, so a returned instance has every field set. The root must be a FrameLayout, and
 * rootView and rootFrame end up as the same object.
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

public final class CharacterWidget3x2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnExchange;

  /**
   * Same object as rootView, because bind casts the root to FrameLayout and passes it for both
   * parameters.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final LinearLayout characterViewContent;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView favour;

  @NonNull
  public final ProgressBar favourBar;

  @NonNull
  public final ImageView favourIcon;

  @NonNull
  public final TextView level;

  @NonNull
  public final LinearLayout linFavour;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView voice;

  /**
   * Stores the views as given without checking them; bind is the path that ensures they all come
   * from one tree and are non-null.
   */
  public CharacterWidget3x2Binding(@NonNull FrameLayout rootView, @NonNull TextView btnExchange,
      @NonNull FrameLayout rootFrame, @NonNull LinearLayout characterViewContent,
      @NonNull ImageView cover, @NonNull TextView favour, @NonNull ProgressBar favourBar,
      @NonNull ImageView favourIcon, @NonNull TextView level, @NonNull LinearLayout linFavour,
      @NonNull TextView name, @NonNull TextView voice) {
    this.rootView = rootView;
    this.btnExchange = btnExchange;
    this.rootFrame = rootFrame;
    this.characterViewContent = characterViewContent;
    this.cover = cover;
    this.favour = favour;
    this.favourBar = favourBar;
    this.favourIcon = favourIcon;
    this.level = level;
    this.linFavour = linFavour;
    this.name = name;
    this.voice = voice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharacterWidget3x2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout attributes are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharacterWidget3x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root. Attaching is
    // done separately below, so the bound view is the inflated root rather than the parent. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.character_widget3x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharacterWidget3x2Binding bind(@NonNull View rootView) {
    // Each lookup stores its ID in id before searching, so after a break out of the labelled block
    // id still holds the ID that was not found. For example, if btn_exchange is present but
    // character_view_content is missing, the message names character_view_content and no later
    // lookup runs.
    int id;
    missingId: {
      id = R.id.btn_exchange;
      // findChildViewById searches only the root's descendants, not the root itself.
      TextView btnExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnExchange == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, which stops the remaining
      // lookups.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.character_view_content;
      LinearLayout characterViewContent = ViewBindings.findChildViewById(rootView, id);
      if (characterViewContent == null) {
        break missingId;
      }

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

      id = R.id.favour_icon;
      ImageView favourIcon = ViewBindings.findChildViewById(rootView, id);
      if (favourIcon == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.lin_favour;
      LinearLayout linFavour = ViewBindings.findChildViewById(rootView, id);
      if (linFavour == null) {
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

      return new CharacterWidget3x2Binding((FrameLayout) rootView, btnExchange, rootFrame,
          characterViewContent, cover, favour, favourBar, favourIcon, level, linFavour, name,
          voice);
    }
    // Converts the failing numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
