/*
 * Holds typed references to the aibo_env_item layout: a CardView root plus four child views. The
 * inflate overloads inflate the layout and pass its root to bind, which finds avatar, avatarWrap,
 * checked and name in that order and throws NullPointerException naming the first absent ID, so a
 * returned binding never holds a null view.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboEnvItemBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CardView avatarWrap;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final TextView name;

  public AiboEnvItemBinding(@NonNull CardView rootView, @NonNull ImageView aiboEnvAvatar,
      @NonNull CardView aiboEnvAvatarWrap, @NonNull ImageView aiboEnvChecked,
      @NonNull TextView aiboEnvName) {
    this.root = rootView;
    this.avatar = aiboEnvAvatar;
    this.avatarWrap = aiboEnvAvatarWrap;
    this.checked = aiboEnvChecked;
    this.name = aiboEnvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static AiboEnvItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout width and height are not applied until the view is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboEnvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's CardView, not parent, even
    // when the caller asked to attach.
    View root = inflater.inflate(R.layout.aibo_env_item, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; parent must then be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboEnvItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // If avatar and name are both absent, the error names aibo_env_avatar because it is checked
      // first.
      id = R.id.aibo_env_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.aibo_env_avatar_wrap;
      CardView avatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (avatarWrap == null) {
        break missingId;
      }

      id = R.id.aibo_env_checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.aibo_env_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the given view is not a CardView.
      return new AiboEnvItemBinding((CardView) rootView, avatar, avatarWrap, checked, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
