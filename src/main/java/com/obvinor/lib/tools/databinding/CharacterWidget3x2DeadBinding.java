/*
 * Binds the character_widget3x2_dead layout, exposing its cover image, name text and root frame.
 * inflate passes the tree to bind, which finds the two children by their character_small_dead IDs
 * and throws, naming the first one missing. The root is then cast to FrameLayout and stored as
 * both rootView and rootFrame.
 */
package com.obvinor.lib.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.lib.tools.R;

public final class CharacterWidget3x2DeadBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout rootFrame;

  public CharacterWidget3x2DeadBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull TextView name, @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharacterWidget3x2DeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharacterWidget3x2DeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.character_widget3x2_dead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharacterWidget3x2DeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The views are found by the character_small_dead IDs rather than R.id.cover and R.id.name,
      // even though the fields share their names with CharacterWidget3x2Binding.
      id = R.id.character_small_dead_cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.character_small_dead_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast comes only after both children are found, so a missing child is reported before a
      // wrong root type.
      FrameLayout rootFrame = (FrameLayout) rootView;

      return new CharacterWidget3x2DeadBinding((FrameLayout) rootView, cover, name, rootFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
