/*
 * Gives typed access to the views of the home_ui_fragment layout through public final fields. The
 * inflate overloads build the view tree from the layout resource and pass its root to bind. bind
 * searches that root for each required id in a fixed order, wraps the home_nav_bottom view in a
 * nested HomeNavBottomBinding, and hands everything to the constructor. If an id is missing, bind
 * throws a NullPointerException that names it; otherwise every field is set once. The root must be
 * a FrameLayout, because it is cast to one and exposed as both rootView and rootFrame.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.widget.ThemedBubbleTextView;
import com.youth.banner.Banner;

public final class HomeUiFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot; bind puts the same FrameLayout into
   * rootFrame.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView entryAiboActionRecord;

  @NonNull
  public final ImageView entryAiboGuide;

  @NonNull
  public final ImageView homeAvatar;

  @NonNull
  public final FrameLayout homeAvatarWrap;

  /**
   * Banner comes from the com.youth.banner library, not the Android SDK, so it is configured
   * through that library's API.
   */
  @NonNull
  public final Banner homeBanner;

  @NonNull
  public final LinearLayout homeBannerContainer;

  @NonNull
  public final CardView homeBannerWrap;

  @NonNull
  public final LinearLayout homeEntrySyncDesktop;

  @NonNull
  public final TextView homeEntryWallpaper;

  /**
   * A Lottie animation view rather than a static ImageView; if the layout declares a different
   * class under this id, the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView homeIconBirthday;

  @NonNull
  public final FrameLayout homeIconBirthdayWrap;

  @NonNull
  public final ImageView homeIconCard;

  @NonNull
  public final FrameLayout homeIconCardWrap;

  @NonNull
  public final ImageView homeIconEntrySwitches;

  @NonNull
  public final ImageView homeIconEntryWallpaper;

  @NonNull
  public final FrameLayout homeIconToolsWrap;

  /**
   * A nested binding rather than a view: bind wraps the view with id home_nav_bottom in
   * HomeNavBottomBinding, so that view's children are reached through this object.
   */
  @NonNull
  public final HomeNavBottomBinding homeNavBottom;

  /**
   * Not found by id: bind casts the root itself, so rootFrame and rootView always hold one object.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ImageView homeStatusVocalApp;

  @NonNull
  public final ImageView homeStatusVocalDesktop;

  @NonNull
  public final SwitchCompat homeSwitchBoard;

  @NonNull
  public final LinearLayout homeSwitchBoardWrap;

  @NonNull
  public final RelativeLayout homeSwitchGroupServant;

  @NonNull
  public final RelativeLayout homeSwitchGroupWallpaper;

  @NonNull
  public final FrameLayout homeSwitchGroupWallpaperWrap;

  @NonNull
  public final SwitchCompat homeSwitchSyncDesktop;

  @NonNull
  public final LinearLayout homeSwitchVocalWrap;

  @NonNull
  public final TextView homeToggleUi;

  @NonNull
  public final TextView homeUsername;

  @NonNull
  public final LinearLayout homeWeather;

  @NonNull
  public final TextView homeWeatherDatetime;

  @NonNull
  public final ImageView homeWeatherIcon;

  @NonNull
  public final TextView homeWeatherText;

  @NonNull
  public final LinearLayout homeWeatherWrap;

  @NonNull
  public final ImageView navAiboWallpaperSettings;

  /**
   * navEnv, navSign and navStory use the app's own ThemedBubbleTextView class; if the view with
   * this id is of another class, bind fails with a ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final ThemedBubbleTextView navEnv;

  @NonNull
  public final ThemedBubbleTextView navSign;

  @NonNull
  public final ThemedBubbleTextView navStory;

  public HomeUiFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView entryAiboActionRecord, @NonNull ImageView entryAiboGuide,
      @NonNull ImageView homeAvatar, @NonNull FrameLayout homeAvatarWrap,
      @NonNull Banner homeBanner, @NonNull LinearLayout homeBannerContainer,
      @NonNull CardView homeBannerWrap, @NonNull LinearLayout homeEntrySyncDesktop,
      @NonNull TextView homeEntryWallpaper, @NonNull LottieAnimationView homeIconBirthday,
      @NonNull FrameLayout homeIconBirthdayWrap, @NonNull ImageView homeIconCard,
      @NonNull FrameLayout homeIconCardWrap, @NonNull ImageView homeIconEntrySwitches,
      @NonNull ImageView homeIconEntryWallpaper, @NonNull FrameLayout homeIconToolsWrap,
      @NonNull HomeNavBottomBinding homeNavBottom, @NonNull FrameLayout rootFrame,
      @NonNull ImageView homeStatusVocalApp, @NonNull ImageView homeStatusVocalDesktop,
      @NonNull SwitchCompat homeSwitchBoard, @NonNull LinearLayout homeSwitchBoardWrap,
      @NonNull RelativeLayout homeSwitchGroupServant,
      @NonNull RelativeLayout homeSwitchGroupWallpaper,
      @NonNull FrameLayout homeSwitchGroupWallpaperWrap,
      @NonNull SwitchCompat homeSwitchSyncDesktop, @NonNull LinearLayout homeSwitchVocalWrap,
      @NonNull TextView homeToggleUi, @NonNull TextView homeUsername,
      @NonNull LinearLayout homeWeather, @NonNull TextView homeWeatherDatetime,
      @NonNull ImageView homeWeatherIcon, @NonNull TextView homeWeatherText,
      @NonNull LinearLayout homeWeatherWrap, @NonNull ImageView navAiboWallpaperSettings,
      @NonNull ThemedBubbleTextView navEnv, @NonNull ThemedBubbleTextView navSign,
      @NonNull ThemedBubbleTextView navStory) {
    // Nothing besides assignment happens, so the views keep whatever state the layout gave them.
    this.rootView = rootView;
    this.entryAiboActionRecord = entryAiboActionRecord;
    this.entryAiboGuide = entryAiboGuide;
    this.homeAvatar = homeAvatar;
    this.homeAvatarWrap = homeAvatarWrap;
    this.homeBanner = homeBanner;
    this.homeBannerContainer = homeBannerContainer;
    this.homeBannerWrap = homeBannerWrap;
    this.homeEntrySyncDesktop = homeEntrySyncDesktop;
    this.homeEntryWallpaper = homeEntryWallpaper;
    this.homeIconBirthday = homeIconBirthday;
    this.homeIconBirthdayWrap = homeIconBirthdayWrap;
    this.homeIconCard = homeIconCard;
    this.homeIconCardWrap = homeIconCardWrap;
    this.homeIconEntrySwitches = homeIconEntrySwitches;
    this.homeIconEntryWallpaper = homeIconEntryWallpaper;
    this.homeIconToolsWrap = homeIconToolsWrap;
    this.homeNavBottom = homeNavBottom;
    this.rootFrame = rootFrame;
    this.homeStatusVocalApp = homeStatusVocalApp;
    this.homeStatusVocalDesktop = homeStatusVocalDesktop;
    this.homeSwitchBoard = homeSwitchBoard;
    this.homeSwitchBoardWrap = homeSwitchBoardWrap;
    this.homeSwitchGroupServant = homeSwitchGroupServant;
    this.homeSwitchGroupWallpaper = homeSwitchGroupWallpaper;
    this.homeSwitchGroupWallpaperWrap = homeSwitchGroupWallpaperWrap;
    this.homeSwitchSyncDesktop = homeSwitchSyncDesktop;
    this.homeSwitchVocalWrap = homeSwitchVocalWrap;
    this.homeToggleUi = homeToggleUi;
    this.homeUsername = homeUsername;
    this.homeWeather = homeWeather;
    this.homeWeatherDatetime = homeWeatherDatetime;
    this.homeWeatherIcon = homeWeatherIcon;
    this.homeWeatherText = homeWeatherText;
    this.homeWeatherWrap = homeWeatherWrap;
    this.navAiboWallpaperSettings = navAiboWallpaperSettings;
    this.navEnv = navEnv;
    this.navSign = navSign;
    this.navStory = navStory;
  }

  /**
   * Narrows the View return type of ViewBinding to FrameLayout, so callers can use FrameLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build the root's layout
   * parameters from, and the tree stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static HomeUiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeUiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false. A given parent then only supplies the root's layout parameters, and
    // attaching is done by hand below. This keeps root as the layout's own top view; with true,
    // inflate would return parent instead.
    View root = inflater.inflate(R.layout.home_ui_fragment, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    // The tree is already built, and attached if asked, before bind runs, so a missing view throws
    // after the view has been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a FrameLayout holding all the ids below, whether it was
   * inflated here or elsewhere. Each call allocates a new binding, with no caching.
   */
  @NonNull
  public static HomeUiFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming exactly the view that was
    // not found. Checks run in the order written: if both home_banner and nav_story are absent,
    // the exception names home_banner.
    missingId: {
      id = R.id.entry_aibo_action_record;
      // findChildViewById returns whatever type the variable asks for, so the cast happens on this
      // assignment. A view with the right id but a class other than ImageView throws a
      // ClassCastException here.
      ImageView entryAiboActionRecord = ViewBindings.findChildViewById(rootView, id);
      if (entryAiboActionRecord == null) {
        break missingId;
      }

      id = R.id.entry_aibo_guide;
      ImageView entryAiboGuide = ViewBindings.findChildViewById(rootView, id);
      if (entryAiboGuide == null) {
        break missingId;
      }

      id = R.id.home_avatar;
      ImageView homeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (homeAvatar == null) {
        break missingId;
      }

      id = R.id.home_avatar_wrap;
      FrameLayout homeAvatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (homeAvatarWrap == null) {
        break missingId;
      }

      id = R.id.home_banner;
      Banner homeBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner == null) {
        break missingId;
      }

      id = R.id.home_banner_container;
      LinearLayout homeBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerContainer == null) {
        break missingId;
      }

      id = R.id.home_banner_wrap;
      CardView homeBannerWrap = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerWrap == null) {
        break missingId;
      }

      id = R.id.home_entry_sync_desktop;
      LinearLayout homeEntrySyncDesktop = ViewBindings.findChildViewById(rootView, id);
      if (homeEntrySyncDesktop == null) {
        break missingId;
      }

      id = R.id.home_entry_wallpaper;
      TextView homeEntryWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (homeEntryWallpaper == null) {
        break missingId;
      }

      id = R.id.home_icon_birthday;
      LottieAnimationView homeIconBirthday = ViewBindings.findChildViewById(rootView, id);
      if (homeIconBirthday == null) {
        break missingId;
      }

      id = R.id.home_icon_birthday_wrap;
      FrameLayout homeIconBirthdayWrap = ViewBindings.findChildViewById(rootView, id);
      if (homeIconBirthdayWrap == null) {
        break missingId;
      }

      id = R.id.home_icon_card;
      ImageView homeIconCard = ViewBindings.findChildViewById(rootView, id);
      if (homeIconCard == null) {
        break missingId;
      }

      id = R.id.home_icon_card_wrap;
      FrameLayout homeIconCardWrap = ViewBindings.findChildViewById(rootView, id);
      if (homeIconCardWrap == null) {
        break missingId;
      }

      id = R.id.home_icon_entry_switches;
      ImageView homeIconEntrySwitches = ViewBindings.findChildViewById(rootView, id);
      if (homeIconEntrySwitches == null) {
        break missingId;
      }

      id = R.id.home_icon_entry_wallpaper;
      ImageView homeIconEntryWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (homeIconEntryWallpaper == null) {
        break missingId;
      }

      id = R.id.home_icon_tools_wrap;
      FrameLayout homeIconToolsWrap = ViewBindings.findChildViewById(rootView, id);
      if (homeIconToolsWrap == null) {
        break missingId;
      }

      id = R.id.home_nav_bottom;
      // Kept as a plain View because it is only passed on to HomeNavBottomBinding.bind.
      View homeNavBottom = ViewBindings.findChildViewById(rootView, id);
      if (homeNavBottom == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method directly, because it is outside
      // the missingId null checks.
      HomeNavBottomBinding binding_homeNavBottom = HomeNavBottomBinding.bind(homeNavBottom);

      // No id is assigned before this cast, so a root that is not a FrameLayout ends bind with a
      // ClassCastException, not the missing-view message.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.home_status_vocal_app;
      ImageView homeStatusVocalApp = ViewBindings.findChildViewById(rootView, id);
      if (homeStatusVocalApp == null) {
        break missingId;
      }

      id = R.id.home_status_vocal_desktop;
      ImageView homeStatusVocalDesktop = ViewBindings.findChildViewById(rootView, id);
      if (homeStatusVocalDesktop == null) {
        break missingId;
      }

      id = R.id.home_switch_board;
      SwitchCompat homeSwitchBoard = ViewBindings.findChildViewById(rootView, id);
      if (homeSwitchBoard == null) {
        break missingId;
      }

      id = R.id.home_switch_board_wrap;
      LinearLayout homeSwitchBoardWrap = ViewBindings.findChildViewById(rootView, id);
      if (homeSwitchBoardWrap == null) {
        break missingId;
      }

      id = R.id.home_switch_group_servant;
      RelativeLayout homeSwitchGroupServant = ViewBindings.findChildViewById(rootView, id);
      if (homeSwitchGroupServant == null) {
        break missingId;
      }

      id = R.id.home_switch_group_wallpaper;
      RelativeLayout homeSwitchGroupWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (homeSwitchGroupWallpaper == null) {
        break missingId;
      }

      id = R.id.home_switch_group_wallpaper_wrap;
      FrameLayout homeSwitchGroupWallpaperWrap = ViewBindings.findChildViewById(rootView, id);
      if (homeSwitchGroupWallpaperWrap == null) {
        break missingId;
      }

      id = R.id.home_switch_sync_desktop;
      SwitchCompat homeSwitchSyncDesktop = ViewBindings.findChildViewById(rootView, id);
      if (homeSwitchSyncDesktop == null) {
        break missingId;
      }

      id = R.id.home_switch_vocal_wrap;
      LinearLayout homeSwitchVocalWrap = ViewBindings.findChildViewById(rootView, id);
      if (homeSwitchVocalWrap == null) {
        break missingId;
      }

      id = R.id.home_toggle_ui;
      TextView homeToggleUi = ViewBindings.findChildViewById(rootView, id);
      if (homeToggleUi == null) {
        break missingId;
      }

      id = R.id.home_username;
      TextView homeUsername = ViewBindings.findChildViewById(rootView, id);
      if (homeUsername == null) {
        break missingId;
      }

      id = R.id.home_weather;
      LinearLayout homeWeather = ViewBindings.findChildViewById(rootView, id);
      if (homeWeather == null) {
        break missingId;
      }

      id = R.id.home_weather_datetime;
      TextView homeWeatherDatetime = ViewBindings.findChildViewById(rootView, id);
      if (homeWeatherDatetime == null) {
        break missingId;
      }

      id = R.id.home_weather_icon;
      ImageView homeWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeWeatherIcon == null) {
        break missingId;
      }

      id = R.id.home_weather_text;
      TextView homeWeatherText = ViewBindings.findChildViewById(rootView, id);
      if (homeWeatherText == null) {
        break missingId;
      }

      id = R.id.home_weather_wrap;
      LinearLayout homeWeatherWrap = ViewBindings.findChildViewById(rootView, id);
      if (homeWeatherWrap == null) {
        break missingId;
      }

      id = R.id.nav_aibo_wallpaper_settings;
      ImageView navAiboWallpaperSettings = ViewBindings.findChildViewById(rootView, id);
      if (navAiboWallpaperSettings == null) {
        break missingId;
      }

      id = R.id.nav_env;
      ThemedBubbleTextView navEnv = ViewBindings.findChildViewById(rootView, id);
      if (navEnv == null) {
        break missingId;
      }

      id = R.id.nav_sign;
      ThemedBubbleTextView navSign = ViewBindings.findChildViewById(rootView, id);
      if (navSign == null) {
        break missingId;
      }

      id = R.id.nav_story;
      // Last required lookup; after this check nothing in bind can fail, because the root has
      // already passed the FrameLayout cast.
      ThemedBubbleTextView navStory = ViewBindings.findChildViewById(rootView, id);
      if (navStory == null) {
        break missingId;
      }

      // Reached only when all 37 lookups succeeded. The same root goes in as the first argument
      // and again, via rootFrame, as a later one.
      return new HomeUiFragmentBinding((FrameLayout) rootView, entryAiboActionRecord,
          entryAiboGuide, homeAvatar, homeAvatarWrap, homeBanner, homeBannerContainer,
          homeBannerWrap, homeEntrySyncDesktop, homeEntryWallpaper, homeIconBirthday,
          homeIconBirthdayWrap, homeIconCard, homeIconCardWrap, homeIconEntrySwitches,
          homeIconEntryWallpaper, homeIconToolsWrap, binding_homeNavBottom, rootFrame,
          homeStatusVocalApp, homeStatusVocalDesktop, homeSwitchBoard, homeSwitchBoardWrap,
          homeSwitchGroupServant, homeSwitchGroupWallpaper, homeSwitchGroupWallpaperWrap,
          homeSwitchSyncDesktop, homeSwitchVocalWrap, homeToggleUi, homeUsername, homeWeather,
          homeWeatherDatetime, homeWeatherIcon, homeWeatherText, homeWeatherWrap,
          navAiboWallpaperSettings, navEnv, navSign, navStory);
    }
    // Only reached through a break. getResourceName turns the integer id into its
    // package:type/entry name, so the message shows the name as written in the layout, for example
    // ending in id/home_banner.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a resources or inflation error, for a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
