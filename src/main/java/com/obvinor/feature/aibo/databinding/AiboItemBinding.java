/*
 * Caches the nine child views of an inflated card layout: the avatar and its wrapping card, name,
 * state, level, a checked label, a love progress bar with its value text, and a menu button.
 * inflate(inflater) forwards to the three-argument form with no parent, which inflates and then
 * calls bind. Bind can also be called directly on a view inflated elsewhere. It resolves the
 * children one at a time in a fixed order and returns a holder only when all nine are present;
 * otherwise it throws, naming the first missing id.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView aiboItemAvatar;

  @NonNull
  public final CardView aiboItemAvatarWrap;

  @NonNull
  public final TextView aiboItemChecked;

  @NonNull
  public final TextView aiboItemLevel;

  @NonNull
  public final ProgressBar aiboItemLoveProgress;

  @NonNull
  public final TextView aiboItemLoveValue;

  @NonNull
  public final ImageButton aiboItemMenu;

  @NonNull
  public final TextView aiboItemName;

  @NonNull
  public final TextView aiboItemState;

  /**
   * Each argument is stored unchanged, and the argument order matches the field declaration order,
   * with the root first.
   */
  public AiboItemBinding(@NonNull CardView rootView, @NonNull ImageView aiboItemAvatar,
      @NonNull CardView aiboItemAvatarWrap, @NonNull TextView aiboItemChecked,
      @NonNull TextView aiboItemLevel, @NonNull ProgressBar aiboItemLoveProgress,
      @NonNull TextView aiboItemLoveValue, @NonNull ImageButton aiboItemMenu,
      @NonNull TextView aiboItemName, @NonNull TextView aiboItemState) {
    this.rootView = rootView;
    this.aiboItemAvatar = aiboItemAvatar;
    this.aiboItemAvatarWrap = aiboItemAvatarWrap;
    this.aiboItemChecked = aiboItemChecked;
    this.aiboItemLevel = aiboItemLevel;
    this.aiboItemLoveProgress = aiboItemLoveProgress;
    this.aiboItemLoveValue = aiboItemLoveValue;
    this.aiboItemMenu = aiboItemMenu;
    this.aiboItemName = aiboItemName;
    this.aiboItemState = aiboItemState;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the layout's own CardView root rather than the parent,
    // and bind needs that root as the origin of its search.
    View root = inflater.inflate(R.layout.aibo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Ids are checked in the order avatar, avatar wrap, checked, level, love progress, love value,
    // menu, name, state, so when several are absent the message names only the earliest in this
    // order.
    missingId: {
      id = R.id.aibo_item_avatar;
      ImageView aiboItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (aiboItemAvatar == null) {
        break missingId;
      }

      id = R.id.aibo_item_avatar_wrap;
      // The wrap is a CardView inside a root that is also a CardView, and it must be a separate
      // descendant because findChildViewById searches the root's children and never matches the
      // root itself.
      CardView aiboItemAvatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (aiboItemAvatarWrap == null) {
        break missingId;
      }

      id = R.id.aibo_item_checked;
      TextView aiboItemChecked = ViewBindings.findChildViewById(rootView, id);
      if (aiboItemChecked == null) {
        break missingId;
      }

      id = R.id.aibo_item_level;
      TextView aiboItemLevel = ViewBindings.findChildViewById(rootView, id);
      if (aiboItemLevel == null) {
        break missingId;
      }

      id = R.id.aibo_item_love_progress;
      ProgressBar aiboItemLoveProgress = ViewBindings.findChildViewById(rootView, id);
      if (aiboItemLoveProgress == null) {
        break missingId;
      }

      id = R.id.aibo_item_love_value;
      TextView aiboItemLoveValue = ViewBindings.findChildViewById(rootView, id);
      if (aiboItemLoveValue == null) {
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

      // Casting to CardView means a root of any other type fails with a ClassCastException even
      // when all nine children exist.
      return new AiboItemBinding((CardView) rootView, aiboItemAvatar, aiboItemAvatarWrap,
          aiboItemChecked, aiboItemLevel, aiboItemLoveProgress, aiboItemLoveValue, aiboItemMenu,
          aiboItemName, aiboItemState);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so with the menu
    // button absent the message ends in aibo_item_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
