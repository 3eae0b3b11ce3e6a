/*
 * Binds one row from aibo_stage_item, whose CardView root holds an avatar image inside its own
 * CardView wrapper, a check mark image, a menu ImageButton and two TextViews. inflate hands the
 * new root to bind, which checks six ids in a fixed order. It stores the views through the
 * constructor only when all six are present and otherwise throws.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboStageItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CardView avatarWrap;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final ImageButton menu;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView state;

  /**
   * Parameter names keep the aibo_item_ prefix of the layout ids while the fields drop it:
   * aiboItemAvatar goes to avatar, aiboItemMenu to menu, and so on. Code that reads the fields
   * uses the short names.
   */
  public AiboStageItemBinding(@NonNull CardView rootView, @NonNull ImageView aiboItemAvatar,
      @NonNull CardView aiboItemAvatarWrap, @NonNull ImageView aiboItemChecked,
      @NonNull ImageButton aiboItemMenu, @NonNull TextView aiboItemName,
      @NonNull TextView aiboItemState) {
    this.rootView = rootView;
    this.avatar = aiboItemAvatar;
    this.avatarWrap = aiboItemAvatarWrap;
    this.checked = aiboItemChecked;
    this.menu = aiboItemMenu;
    this.name = aiboItemName;
    this.state = aiboItemState;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboStageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboStageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the row layout params from parent
    // without adding it. addView runs only for attachToParent true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.aibo_stage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboStageItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id for the error.
    int id;
    // The six lookups run avatar, avatar wrap, checked, menu, name, state, and only the first
    // missing one is reported. A layout lacking both name and state therefore reports
    // aibo_item_name.
    missingId: {
      id = R.id.aibo_item_avatar;
      ImageView aiboItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (aiboItemAvatar == null) {
        break missingId;
      }

      id = R.id.aibo_item_avatar_wrap;
      CardView aiboItemAvatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (aiboItemAvatarWrap == null) {
        break missingId;
      }

      id = R.id.aibo_item_checked;
      ImageView aiboItemChecked = ViewBindings.findChildViewById(rootView, id);
      if (aiboItemChecked == null) {
        break missingId;
      }

      id = R.id.aibo_item_menu;
      ImageButton aiboItemMenu = ViewBindings.findChildViewById(rootView, id);
      if (aiboItemMenu == null) {
        break missingId;
      }

      id = R.id.aibo_item_name;
      TextView aiboItemName = ViewBindings.findChildViewById(rootView, id);
      if (aiboItemName == null) {
        break missingId;
      }

      id = R.id.aibo_item_state;
      TextView aiboItemState = ViewBindings.findChildViewById(rootView, id);
      if (aiboItemState == null) {
        break missingId;
      }

      // Casting the root to CardView throws ClassCastException if the layout's top view is a
      // different type.
      return new AiboStageItemBinding((CardView) rootView, aiboItemAvatar, aiboItemAvatarWrap,
          aiboItemChecked, aiboItemMenu, aiboItemName, aiboItemState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
