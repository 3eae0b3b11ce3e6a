/*
 * Wraps the views of the aibo_board_fragment layout in one object, so callers reach each view
 * through a typed final field instead of looking it up by id. Callers get an instance from
 * inflate, which builds the layout and then calls bind, or from bind on a view tree that already
 * exists. bind looks up every required view under the root in a fixed order and turns the two
 * included layouts into their own binding objects. It then passes everything to the constructor,
 * and the first view it cannot find ends the lookup with an exception. The fields are set once in
 * the constructor and never change.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;
import com.obvinor.feature.aibo.widget.NoTouchRecyclerView;

/**
 * Every field is final and set only by the constructor; when the instance comes from bind, all of
 * them were found under the same rootView in a single pass.
 */
public final class AiboBoardFragmentBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; bind casts to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView aiboActionBoard;

  @NonNull
  public final LinearLayout aiboActionPackButton;

  @NonNull
  public final NoTouchRecyclerView aiboActionPackTags;

  @NonNull
  public final TextView aiboActionPackTitle;

  @NonNull
  public final ImageView aiboProfileAvatar;

  @NonNull
  public final CardView aiboProfileAvatarWrap;

  @NonNull
  public final CardView aiboProfileBoard;

  @NonNull
  public final TextView aiboProfileEnergyLabel;

  @NonNull
  public final ProgressBar aiboProfileEnergyProgress;

  @NonNull
  public final Button aiboProfileEnergyReward;

  @NonNull
  public final TextView aiboProfileEnergyValue;

  @NonNull
  public final TextView aiboProfileLevel;

  @NonNull
  public final TextView aiboProfileLoveLabel;

  @NonNull
  public final ProgressBar aiboProfileLoveProgress;

  @NonNull
  public final TextView aiboProfileLoveTips;

  @NonNull
  public final TextView aiboProfileLoveValue;

  @NonNull
  public final TextView aiboProfileName;

  @NonNull
  public final TextView aiboProfileStage;

  @NonNull
  public final ImageView aiboStageAvatar;

  @NonNull
  public final CardView aiboStageAvatarWrap;

  @NonNull
  public final CardView aiboStageBoard;

  @NonNull
  public final LinearLayout aiboStageButton;

  @NonNull
  public final ImageView aiboStageTip;

  @NonNull
  public final TextView aiboStageTitle;

  /**
   * Holds a binding rather than a view: bind finds the include's root as a plain View and hands it
   * to AiboLayoutWeatherBinding.bind.
   */
  @NonNull
  public final AiboLayoutWeatherBinding aiboWeather;

  @NonNull
  public final ProgressBar aiboWeatherLoading;

  /**
   * Built like aiboWeather, for a second included layout wrapped by AiboLayoutWeatherNoVipBinding.
   */
  @NonNull
  public final AiboLayoutWeatherNoVipBinding aiboWeatherNoVip;

  @NonNull
  public final CardView aiboWeatherPlugin;

  /**
   * Stores the given views as they are, without checking them; bind returns only after every
   * lookup is non-null, so code calling this directly must supply views from one tree itself.
   */
  public AiboBoardFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView aiboActionBoard, @NonNull LinearLayout aiboActionPackButton,
      @NonNull NoTouchRecyclerView aiboActionPackTags, @NonNull TextView aiboActionPackTitle,
      @NonNull ImageView aiboProfileAvatar, @NonNull CardView aiboProfileAvatarWrap,
      @NonNull CardView aiboProfileBoard, @NonNull TextView aiboProfileEnergyLabel,
      @NonNull ProgressBar aiboProfileEnergyProgress, @NonNull Button aiboProfileEnergyReward,
      @NonNull TextView aiboProfileEnergyValue, @NonNull TextView aiboProfileLevel,
      @NonNull TextView aiboProfileLoveLabel, @NonNull ProgressBar aiboProfileLoveProgress,
      @NonNull TextView aiboProfileLoveTips, @NonNull TextView aiboProfileLoveValue,
      @NonNull TextView aiboProfileName, @NonNull TextView aiboProfileStage,
      @NonNull ImageView aiboStageAvatar, @NonNull CardView aiboStageAvatarWrap,
      @NonNull CardView aiboStageBoard, @NonNull LinearLayout aiboStageButton,
      @NonNull ImageView aiboStageTip, @NonNull TextView aiboStageTitle,
      @NonNull AiboLayoutWeatherBinding aiboWeather, @NonNull ProgressBar aiboWeatherLoading,
      @NonNull AiboLayoutWeatherNoVipBinding aiboWeatherNoVip, @NonNull CardView aiboWeatherPlugin) {
    this.rootView = rootView;
    this.aiboActionBoard = aiboActionBoard;
    this.aiboActionPackButton = aiboActionPackButton;
    this.aiboActionPackTags = aiboActionPackTags;
    this.aiboActionPackTitle = aiboActionPackTitle;
    this.aiboProfileAvatar = aiboProfileAvatar;
    this.aiboProfileAvatarWrap = aiboProfileAvatarWrap;
    this.aiboProfileBoard = aiboProfileBoard;
    this.aiboProfileEnergyLabel = aiboProfileEnergyLabel;
    this.aiboProfileEnergyProgress = aiboProfileEnergyProgress;
    this.aiboProfileEnergyReward = aiboProfileEnergyReward;
    this.aiboProfileEnergyValue = aiboProfileEnergyValue;
    this.aiboProfileLevel = aiboProfileLevel;
    this.aiboProfileLoveLabel = aiboProfileLoveLabel;
    this.aiboProfileLoveProgress = aiboProfileLoveProgress;
    this.aiboProfileLoveTips = aiboProfileLoveTips;
    this.aiboProfileLoveValue = aiboProfileLoveValue;
    this.aiboProfileName = aiboProfileName;
    this.aiboProfileStage = aiboProfileStage;
    this.aiboStageAvatar = aiboStageAvatar;
    this.aiboStageAvatarWrap = aiboStageAvatarWrap;
    this.aiboStageBoard = aiboStageBoard;
    this.aiboStageButton = aiboStageButton;
    this.aiboStageTip = aiboStageTip;
    this.aiboStageTitle = aiboStageTitle;
    this.aiboWeather = aiboWeather;
    this.aiboWeatherLoading = aiboWeatherLoading;
    this.aiboWeatherNoVip = aiboWeatherNoVip;
    this.aiboWeatherPlugin = aiboWeatherPlugin;
  }

  /**
   * Implements ViewBinding, so code holding only the interface still reaches the root, typed here
   * as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's layout_
   * attributes from the XML are dropped and the view is left unattached for the caller to place.
   */
  @NonNull
  public static AiboBoardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while giving false lets the inflater build layout params that fit the parent
    // without attaching the view; attaching is done below, only on request, and then parent must
    // be non-null or addView fails.
    View root = inflater.inflate(R.layout.aibo_board_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so a missing view throws after the
    // root may already be in the parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout holding every id listed below; a missing view gives
   * NullPointerException, and a wrong root type gives ClassCastException at the final cast.
   */
  @NonNull
  public static AiboBoardFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id before searching; the only return lies at the end of the block, so a
    // binding exists only when all lookups succeed, and falling out of the block always means a
    // failure.
    missingId: {
      id = R.id.aibo_action_board;
      // findChildViewById searches below rootView and returns null, rather than throwing, when the
      // id is absent.
      CardView aiboActionBoard = ViewBindings.findChildViewById(rootView, id);
      if (aiboActionBoard == null) {
        break missingId;
      }

      id = R.id.aibo_action_pack_button;
      LinearLayout aiboActionPackButton = ViewBindings.findChildViewById(rootView, id);
      if (aiboActionPackButton == null) {
        break missingId;
      }

      id = R.id.aibo_action_pack_tags;
      NoTouchRecyclerView aiboActionPackTags = ViewBindings.findChildViewById(rootView, id);
      if (aiboActionPackTags == null) {
        break missingId;
      }

      id = R.id.aibo_action_pack_title;
      TextView aiboActionPackTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiboActionPackTitle == null) {
        break missingId;
      }

      id = R.id.aibo_profile_avatar;
      ImageView aiboProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (aiboProfileAvatar == null) {
        break missingId;
      }

      id = R.id.aibo_profile_avatar_wrap;
      CardView aiboProfileAvatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (aiboProfileAvatarWrap == null) {
        break missingId;
      }

      id = R.id.aibo_profile_board;
      CardView aiboProfileBoard = ViewBindings.findChildViewById(rootView, id);
      if (aiboProfileBoard == null) {
        break missingId;
      }

      id = R.id.aibo_profile_energy_label;
      TextView aiboProfileEnergyLabel = ViewBindings.findChildViewById(rootView, id);
      if (aiboProfileEnergyLabel == null) {
        break missingId;
      }

      id = R.id.aibo_profile_energy_progress;
      ProgressBar aiboProfileEnergyProgress = ViewBindings.findChildViewById(rootView, id);
      if (aiboProfileEnergyProgress == null) {
        break missingId;
      }

      id = R.id.aibo_profile_energy_reward;
      Button aiboProfileEnergyReward = ViewBindings.findChildViewById(rootView, id);
      if (aiboProfileEnergyReward == null) {
        break missingId;
      }

      id = R.id.aibo_profile_energy_value;
      TextView aiboProfileEnergyValue = ViewBindings.findChildViewById(rootView, id);
      if (aiboProfileEnergyValue == null) {
        break missingId;
      }

      // Example: if the tree has no view with aibo_profile_level, the eleven lookups before it
      // pass, id is set here, the break fires, and the message ends with that view's resource
      // name.
      id = R.id.aibo_profile_level;
      TextView aiboProfileLevel = ViewBindings.findChildViewById(rootView, id);
      if (aiboProfileLevel == null) {
        break missingId;
      }

      id = R.id.aibo_profile_love_label;
      TextView aiboProfileLoveLabel = ViewBindings.findChildViewById(rootView, id);
      if (aiboProfileLoveLabel == null) {
        break missingId;
      }

      id = R.id.aibo_profile_love_progress;
      ProgressBar aiboProfileLoveProgress = ViewBindings.findChildViewById(rootView, id);
      if (aiboProfileLoveProgress == null) {
        break missingId;
      }

      id = R.id.aibo_profile_love_tips;
      TextView aiboProfileLoveTips = ViewBindings.findChildViewById(rootView, id);
      if (aiboProfileLoveTips == null) {
        break missingId;
      }

      id = R.id.aibo_profile_love_value;
      TextView aiboProfileLoveValue = ViewBindings.findChildViewById(rootView, id);
      if (aiboProfileLoveValue == null) {
        break missingId;
      }

      id = R.id.aibo_profile_name;
      TextView aiboProfileName = ViewBindings.findChildViewById(rootView, id);
      if (aiboProfileName == null) {
        break missingId;
      }

      id = R.id.aibo_profile_stage;
      TextView aiboProfileStage = ViewBindings.findChildViewById(rootView, id);
      if (aiboProfileStage == null) {
        break missingId;
      }

      id = R.id.aibo_stage_avatar;
      ImageView aiboStageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (aiboStageAvatar == null) {
        break missingId;
      }

      id = R.id.aibo_stage_avatar_wrap;
      CardView aiboStageAvatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (aiboStageAvatarWrap == null) {
        break missingId;
      }

      id = R.id.aibo_stage_board;
      CardView aiboStageBoard = ViewBindings.findChildViewById(rootView, id);
      if (aiboStageBoard == null) {
        break missingId;
      }

      id = R.id.aibo_stage_button;
      LinearLayout aiboStageButton = ViewBindings.findChildViewById(rootView, id);
      if (aiboStageButton == null) {
        break missingId;
      }

      id = R.id.aibo_stage_tip;
      ImageView aiboStageTip = ViewBindings.findChildViewById(rootView, id);
      if (aiboStageTip == null) {
        break missingId;
      }

      id = R.id.aibo_stage_title;
      TextView aiboStageTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiboStageTitle == null) {
        break missingId;
      }

      id = R.id.aibo_weather;
      // The include's root is fetched as a plain View because only its presence is checked here; a
      // null result counts as missing at this level.
      View aiboWeather = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeather == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining lookups, and covers views inside
      // the included layout that this class does not name itself.
      AiboLayoutWeatherBinding binding_aiboWeather = AiboLayoutWeatherBinding.bind(aiboWeather);

      id = R.id.aibo_weather_loading;
      ProgressBar aiboWeatherLoading = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherLoading == null) {
        break missingId;
      }

      id = R.id.aibo_weather_no_vip;
      View aiboWeatherNoVip = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherNoVip == null) {
        break missingId;
      }
      // Same step as for aiboWeather, wrapping the second include's root.
      AiboLayoutWeatherNoVipBinding binding_aiboWeatherNoVip = AiboLayoutWeatherNoVipBinding.bind(aiboWeatherNoVip);

      id = R.id.aibo_weather_plugin;
      CardView aiboWeatherPlugin = ViewBindings.findChildViewById(rootView, id);
      if (aiboWeatherPlugin == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root is a LinearLayout, and it runs last, after
      // every lookup has passed.
      return new AiboBoardFragmentBinding((LinearLayout) rootView, aiboActionBoard,
          aiboActionPackButton, aiboActionPackTags, aiboActionPackTitle, aiboProfileAvatar,
          aiboProfileAvatarWrap, aiboProfileBoard, aiboProfileEnergyLabel, aiboProfileEnergyProgress,
          aiboProfileEnergyReward, aiboProfileEnergyValue, aiboProfileLevel, aiboProfileLoveLabel,
          aiboProfileLoveProgress, aiboProfileLoveTips, aiboProfileLoveValue, aiboProfileName,
          aiboProfileStage, aiboStageAvatar, aiboStageAvatarWrap, aiboStageBoard, aiboStageButton,
          aiboStageTip, aiboStageTitle, binding_aiboWeather, aiboWeatherLoading,
          binding_aiboWeatherNoVip, aiboWeatherPlugin);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, so the message
    // names the missing view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: any missing view ends here in a NullPointerException
    // carrying that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
