/*
 * Inflates the bangumi_item_index layout and binds its FrameLayout root plus ten views inside it:
 * two buttons, a CardView, a StaticRatioImageView cover, a FrameLayout and five TextViews. inflate
 * calls inflateWithParent with no parent; that method inflates detached, adds the view to parent
 * when asked, and hands it to bind. bind checks the ten ids one after another and throws at the
 * first one absent, so a returned binding always has every field set. The root is not looked up;
 * it is cast from the inflated view once all ten lookups succeed.
 */
package com.obvinor.feature.bangumi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.bangumi.R;
import com.obvinor.feature.user.widget.StaticRatioImageView;

public final class BangumiItemIndexBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button buttonFollow;

  @NonNull
  public final Button buttonTakeOff;

  @NonNull
  public final CardView container;

  @NonNull
  public final StaticRatioImageView cover;

  @NonNull
  public final TextView episode;

  /**
   * Unlike root, follow is a separate FrameLayout found by id among the descendants, not the root
   * itself.
   */
  @NonNull
  public final FrameLayout follow;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView textPlaytime;

  @NonNull
  public final TextView textSource;

  @NonNull
  public final TextView title;

  public BangumiItemIndexBinding(@NonNull FrameLayout rootView,
      @NonNull Button bangumiItemButtonFollow, @NonNull Button bangumiItemButtonTakeOff,
      @NonNull CardView bangumiItemContainer, @NonNull StaticRatioImageView bangumiItemCover,
      @NonNull TextView bangumiItemEpisode, @NonNull FrameLayout bangumiItemFollow,
      @NonNull TextView bangumiItemSummary, @NonNull TextView bangumiItemTextPlaytime,
      @NonNull TextView bangumiItemTextSource, @NonNull TextView bangumiItemTitle) {
    this.root = rootView;
    this.buttonFollow = bangumiItemButtonFollow;
    this.buttonTakeOff = bangumiItemButtonTakeOff;
    this.container = bangumiItemContainer;
    this.cover = bangumiItemCover;
    this.episode = bangumiItemEpisode;
    this.follow = bangumiItemFollow;
    this.summary = bangumiItemSummary;
    this.textPlaytime = bangumiItemTextPlaytime;
    this.textSource = bangumiItemTextSource;
    this.title = bangumiItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BangumiItemIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return BangumiItemIndexBinding.inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static BangumiItemIndexBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true a null parent makes addView throw
    // NullPointerException.
    final View view = inflater.inflate(R.layout.bangumi_item_index, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BangumiItemIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bangumi_item_button_follow;
      // Lookups search only rootView's descendants, so none of these ids can match the root
      // FrameLayout itself.
      Button buttonFollow = ViewBindings.findChildViewById(rootView, id);
      if (buttonFollow != null) {
        id = R.id.bangumi_item_button_take_off;
        Button buttonTakeOff = ViewBindings.findChildViewById(rootView, id);
        if (buttonTakeOff != null) {
          id = R.id.bangumi_item_container;
          // container is a child CardView, so all ten fields are distinct from root.
          CardView container = ViewBindings.findChildViewById(rootView, id);
          if (container != null) {
            id = R.id.bangumi_item_cover;
            StaticRatioImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover != null) {
              id = R.id.bangumi_item_episode;
              TextView episode = ViewBindings.findChildViewById(rootView, id);
              if (episode != null) {
                id = R.id.bangumi_item_follow;
                FrameLayout follow = ViewBindings.findChildViewById(rootView, id);
                if (follow != null) {
                  id = R.id.bangumi_item_summary;
                  TextView summary = ViewBindings.findChildViewById(rootView, id);
                  if (summary != null) {
                    id = R.id.bangumi_item_text_playtime;
                    TextView textPlaytime = ViewBindings.findChildViewById(rootView, id);
                    if (textPlaytime != null) {
                      id = R.id.bangumi_item_text_source;
                      TextView textSource = ViewBindings.findChildViewById(rootView, id);
                      if (textSource != null) {
                        id = R.id.bangumi_item_title;
                        TextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                          // The root is cast only here, so a root that is not a FrameLayout throws
                          // ClassCastException only after all ten ids are found.
                          return new BangumiItemIndexBinding((FrameLayout) rootView, buttonFollow, buttonTakeOff, container, cover, episode, follow, summary, textPlaytime, textSource, title);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // id is the first id whose lookup returned null; e.g. if the buttons, container and cover are
    // found but the episode text is not, id stays bangumi_item_episode and the message ends in
    // :id/bangumi_item_episode, with the later views never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
