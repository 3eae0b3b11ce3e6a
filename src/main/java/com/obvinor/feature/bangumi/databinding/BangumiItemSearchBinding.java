/*
 * Binds the bangumi_item_search layout: a CardView root with a ConstraintLayout container, a cover
 * ImageView and episode and title TextViews, all exposed as typed fields. inflate builds the view
 * tree and hands it to bind. bind resolves the four children in a fixed order and returns a holder
 * only when every one is found; otherwise it throws for the first id missing.
 */
package com.obvinor.feature.bangumi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.bangumi.R;

public final class BangumiItemSearchBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView episode;

  @NonNull
  public final TextView title;

  public BangumiItemSearchBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView cover, @NonNull TextView episode,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.cover = cover;
    this.episode = episode;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BangumiItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BangumiItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the card root while attachToRoot stays false, so the
    // root is added by addView below only on request.
    View root = inflater.inflate(R.layout.bangumi_item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BangumiItemSearchBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Lookups run container, cover, episode, title, and id always holds the last id tried. If
    // cover is missing, the block ends there and the message names bangumi_search_cover, even when
    // episode and title are absent too.
    missingId: {
      id = R.id.bangumi_search_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.bangumi_search_cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.bangumi_search_episode;
      TextView episode = ViewBindings.findChildViewById(rootView, id);
      if (episode == null) {
        break missingId;
      }

      id = R.id.bangumi_search_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root itself must be a CardView or this
      // cast throws a ClassCastException.
      return new BangumiItemSearchBinding((CardView) rootView, container, cover, episode, title);
    }
    // getResourceName converts the id kept from the failed lookup into a readable resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
