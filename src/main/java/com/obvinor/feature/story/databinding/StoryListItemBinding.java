/*
 * Binds an inflated story list item layout to fields for its root LinearLayout and four child
 * views. Both inflate methods inflate the layout and pass the root to bind. bind looks up each
 * required child by id and throws at the first one absent; otherwise it builds the instance.
 */
package com.obvinor.feature.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.story.R;

public final class StoryListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout storyAchieved;

  @NonNull
  public final ImageView storyCover;

  @NonNull
  public final TextView storyTitle;

  @NonNull
  public final TextView storyUnlockState;

  public StoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout storyAchieved, @NonNull ImageView storyCover,
      @NonNull TextView storyTitle, @NonNull TextView storyUnlockState) {
    this.root = rootView;
    this.storyAchieved = storyAchieved;
    this.storyCover = storyCover;
    this.storyTitle = storyTitle;
    this.storyUnlockState = storyUnlockState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root rather than parent, and bind
    // needs that root. The later addView requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.story_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryListItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the id just tried. For example, if
    // story_cover is missing, the message names story_cover and later ids go unchecked.
    missingId: {
      id = R.id.story_achieved;
      // findViewById can also match the root view itself, not only its descendants.
      FrameLayout storyAchieved = rootView.findViewById(id);
      if (storyAchieved == null) {
        break missingId;
      }

      id = R.id.story_cover;
      ImageView storyCover = rootView.findViewById(id);
      if (storyCover == null) {
        break missingId;
      }

      id = R.id.story_title;
      TextView storyTitle = rootView.findViewById(id);
      if (storyTitle == null) {
        break missingId;
      }

      id = R.id.story_unlock_state;
      TextView storyUnlockState = rootView.findViewById(id);
      if (storyUnlockState == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, and throws ClassCastException if the root
      // is not a LinearLayout.
      return new StoryListItemBinding((LinearLayout) rootView, storyAchieved, storyCover,
          storyTitle, storyUnlockState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
