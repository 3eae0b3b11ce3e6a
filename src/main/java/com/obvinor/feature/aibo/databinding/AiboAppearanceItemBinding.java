/*
 * Wraps one row of the appearance list, inflated from aibo_appearance_item with a CardView root.
 * bind resolves six children (avatar and checked image, menu button, name and status text, and an
 * inner theme card) in that order. It either returns a filled holder or throws naming the first ID
 * it could not find. Each holder's fields point only into the tree of the root passed to bind.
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

public final class AiboAppearanceItemBinding implements ViewBinding {
  /**
   * The row's outer card; appearanceTheme is a different CardView nested inside it.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView appearanceAvatar;

  @NonNull
  public final ImageView appearanceChecked;

  @NonNull
  public final ImageButton appearanceMenu;

  @NonNull
  public final TextView appearanceName;

  @NonNull
  public final TextView appearanceStatus;

  /**
   * Found by ID among the root's descendants, so it is never the root card itself even though both
   * are CardViews.
   */
  @NonNull
  public final CardView appearanceTheme;

  public AiboAppearanceItemBinding(@NonNull CardView rootView,
      @NonNull ImageView aiboAppearanceAvatar, @NonNull ImageView aiboAppearanceChecked,
      @NonNull ImageButton aiboAppearanceMenu, @NonNull TextView aiboAppearanceName,
      @NonNull TextView aiboAppearanceStatus, @NonNull CardView aiboAppearanceTheme) {
    this.rootView = rootView;
    this.appearanceAvatar = aiboAppearanceAvatar;
    this.appearanceChecked = aiboAppearanceChecked;
    this.appearanceMenu = aiboAppearanceMenu;
    this.appearanceName = aiboAppearanceName;
    this.appearanceStatus = aiboAppearanceStatus;
    this.appearanceTheme = aiboAppearanceTheme;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboAppearanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is created detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboAppearanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent shape the layout params while returning the
    // CardView itself, which bind needs; the view is attached afterwards only when asked, and that
    // path requires a non-null parent.
    View root = inflater.inflate(R.layout.aibo_appearance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboAppearanceItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The six lookups share one failure exit. Each sets id first, so if avatar, checked and menu
    // are found but name is missing, the message carries the resource name of aibo_appearance_name
    // in package:id/entry form.
    missingId: {
      id = R.id.aibo_appearance_avatar;
      ImageView appearanceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (appearanceAvatar == null) {
        break missingId;
      }

      id = R.id.aibo_appearance_checked;
      ImageView appearanceChecked = ViewBindings.findChildViewById(rootView, id);
      if (appearanceChecked == null) {
        break missingId;
      }

      id = R.id.aibo_appearance_menu;
      ImageButton appearanceMenu = ViewBindings.findChildViewById(rootView, id);
      if (appearanceMenu == null) {
        break missingId;
      }

      id = R.id.aibo_appearance_name;
      TextView appearanceName = ViewBindings.findChildViewById(rootView, id);
      if (appearanceName == null) {
        break missingId;
      }

      id = R.id.aibo_appearance_status;
      TextView appearanceStatus = ViewBindings.findChildViewById(rootView, id);
      if (appearanceStatus == null) {
        break missingId;
      }

      id = R.id.aibo_appearance_theme;
      CardView appearanceTheme = ViewBindings.findChildViewById(rootView, id);
      if (appearanceTheme == null) {
        break missingId;
      }

      // Casting the root to CardView comes after every lookup, so a wrong root type shows as
      // ClassCastException rather than a missing-ID error.
      return new AiboAppearanceItemBinding((CardView) rootView, appearanceAvatar,
          appearanceChecked, appearanceMenu, appearanceName, appearanceStatus, appearanceTheme);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no entry in the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
