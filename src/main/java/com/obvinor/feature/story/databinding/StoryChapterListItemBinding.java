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

public final class StoryChapterListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView storyChapterCover;

  @NonNull
  public final LinearLayout wrap;

  @NonNull
  public final TextView love;

  @NonNull
  public final TextView coin;

  private StoryChapterListItemBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ImageView storyChapterCover, @NonNull LinearLayout wrap, @NonNull TextView love, @NonNull TextView coin) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.storyChapterCover = storyChapterCover;
    this.wrap = wrap;
    this.love = love;
    this.coin = coin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryChapterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryChapterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_chapter_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryChapterListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.story_chapter_cover;
      ImageView storyChapterCover = rootView.findViewById(id);
      if (storyChapterCover == null) {
        break missingId;
      }

      id = R.id.wrap;
      LinearLayout wrap = rootView.findViewById(id);
      if (wrap == null) {
        break missingId;
      }

      id = R.id.love;
      TextView love = rootView.findViewById(id);
      if (love == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = rootView.findViewById(id);
      if (coin == null) {
        break missingId;
      }

      return new StoryChapterListItemBinding((FrameLayout) rootView, title, subtitle, storyChapterCover, wrap, love, coin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
