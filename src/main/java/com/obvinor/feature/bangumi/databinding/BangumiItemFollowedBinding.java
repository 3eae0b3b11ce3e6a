/*
 * Inflates the bangumi_item_followed layout, a CardView item, and binds the root plus an alarm
 * ImageView, a StaticRatioImageView cover, two TextViews and a CheckBox found inside it. inflate
 * calls inflateWithParent with no parent, which inflates detached, adds the view to parent when
 * asked, and passes it to bind. bind checks the five child ids in a fixed order and either returns
 * a binding with every field set or throws naming the first id it could not find.
 */
package com.obvinor.feature.bangumi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.bangumi.R;
import com.obvinor.feature.user.widget.StaticRatioImageView;

public final class BangumiItemFollowedBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView alarm;

  /**
   * The root CardView itself, so container and root are the same object.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final StaticRatioImageView cover;

  @NonNull
  public final TextView episode;

  @NonNull
  public final CheckBox select;

  @NonNull
  public final TextView title;

  public BangumiItemFollowedBinding(@NonNull CardView rootView,
      @NonNull ImageView bangumiFollowAlarm, @NonNull CardView bangumiFollowContainer,
      @NonNull StaticRatioImageView bangumiFollowCover, @NonNull TextView bangumiFollowEpisode,
      @NonNull CheckBox bangumiFollowSelect, @NonNull TextView bangumiFollowTitle) {
    this.root = rootView;
    this.alarm = bangumiFollowAlarm;
    this.container = bangumiFollowContainer;
    this.cover = bangumiFollowCover;
    this.episode = bangumiFollowEpisode;
    this.select = bangumiFollowSelect;
    this.title = bangumiFollowTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static BangumiItemFollowedBinding inflate(@NonNull LayoutInflater inflater) {
    return BangumiItemFollowedBinding.inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static BangumiItemFollowedBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    final View view = inflater.inflate(R.layout.bangumi_item_followed, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static BangumiItemFollowedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bangumi_follow_alarm;
      // findChildViewById searches only descendants of rootView, never rootView itself.
      ImageView bangumiFollowAlarm = ViewBindings.findChildViewById(rootView, id);
      if (bangumiFollowAlarm != null) {
        // This cast runs only after the alarm is found, so with no alarm the missing-id error is
        // thrown first; a non-CardView root with an alarm throws ClassCastException here.
        CardView bangumiFollowContainer = (CardView) rootView;
        id = R.id.bangumi_follow_cover;
        StaticRatioImageView bangumiFollowCover = ViewBindings.findChildViewById(rootView, id);
        if (bangumiFollowCover != null) {
          id = R.id.bangumi_follow_episode;
          TextView bangumiFollowEpisode = ViewBindings.findChildViewById(rootView, id);
          if (bangumiFollowEpisode != null) {
            id = R.id.bangumi_follow_select;
            // A missing select box ends the chain here with id set to bangumi_follow_select.
            CheckBox bangumiFollowSelect = ViewBindings.findChildViewById(rootView, id);
            if (bangumiFollowSelect != null) {
              id = R.id.bangumi_follow_title;
              TextView bangumiFollowTitle = ViewBindings.findChildViewById(rootView, id);
              if (bangumiFollowTitle != null) {
                return new BangumiItemFollowedBinding((CardView) rootView, bangumiFollowAlarm, bangumiFollowContainer, bangumiFollowCover, bangumiFollowEpisode, bangumiFollowSelect, bangumiFollowTitle);
              }
            }
          }
        }
      }
    }
    // id is the id of the first null lookup; if alarm and cover exist but the episode text does
    // not, the message ends in :id/bangumi_follow_episode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
