package com.obvinor.feature.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvinor.feature.story.R;

public final class StoryBoardFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @Nullable
  public final LinearLayout storyBoard;

  @Nullable
  public final ImageView cover;

  @NonNull
  public final WebView content;

  @NonNull
  public final ImageView closeButton;

  private StoryBoardFragmentBinding(@NonNull FrameLayout rootView, @Nullable LinearLayout storyBoard, @Nullable ImageView cover, @NonNull WebView content, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.storyBoard = storyBoard;
    this.cover = cover;
    this.content = content;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryBoardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_board_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryBoardFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.story_board;
      LinearLayout storyBoard = rootView.findViewById(id);

      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);

      id = R.id.content;
      WebView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      return new StoryBoardFragmentBinding((FrameLayout) rootView, storyBoard, cover, content, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
