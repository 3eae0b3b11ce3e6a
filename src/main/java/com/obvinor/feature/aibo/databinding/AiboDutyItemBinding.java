/*
 * Holds typed references to the views of the aibo_duty_item layout, whose root is a CardView. The
 * inflate overloads inflate that layout and pass its root to bind, or a caller can call bind
 * directly on a view tree it already has. bind looks up each of seventeen child views by ID in a
 * fixed order and throws on the first one that is absent, so a returned binding has every field
 * set. All fields are final and assigned only in the constructor, so an instance stays tied to the
 * one view tree it was built from.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

/**
 * Implementing ViewBinding lets code written against that interface reach the layout's root
 * through getRoot without knowing the concrete class.
 */
public final class AiboDutyItemBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to CardView, so it is the view the caller adds
   * to the screen.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final LinearLayout actionPack;

  @NonNull
  public final CardView actionPackButton;

  @NonNull
  public final TextView actionPackLabel;

  @NonNull
  public final TextView actionPackName;

  @NonNull
  public final TextView actionPackTip;

  @NonNull
  public final ImageView appearance;

  @NonNull
  public final CardView appearanceButton;

  @NonNull
  public final TextView appearanceTip;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final ImageView persona;

  @NonNull
  public final CardView personaButton;

  @NonNull
  public final TextView personaTip;

  @NonNull
  public final CardView theme;

  @NonNull
  public final TextView timeBegin;

  @NonNull
  public final TextView timeEnd;

  @NonNull
  public final TextView timeLabel;

  /**
   * A ConstraintLayout guideline draws nothing on screen, but it is still required here, so a
   * layout without R.id.guideline makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Nothing here checks the arguments or whether they share a tree; bind is the path that ensures
   * each view was actually found under rootView.
   */
  public AiboDutyItemBinding(@NonNull CardView rootView, @NonNull LinearLayout aiboDutyActionPack,
      @NonNull CardView aiboDutyActionPackButton, @NonNull TextView aiboDutyActionPackLabel,
      @NonNull TextView aiboDutyActionPackName, @NonNull TextView aiboDutyActionPackTip,
      @NonNull ImageView aiboDutyAppearance, @NonNull CardView aiboDutyAppearanceButton,
      @NonNull TextView aiboDutyAppearanceTip, @NonNull ImageView aiboDutyChecked,
      @NonNull ImageView aiboDutyPersona, @NonNull CardView aiboDutyPersonaButton,
      @NonNull TextView aiboDutyPersonaTip, @NonNull CardView aiboDutyTheme,
      @NonNull TextView aiboDutyTimeBegin, @NonNull TextView aiboDutyTimeEnd,
      @NonNull TextView aiboDutyTimeLabel, @NonNull Guideline guideline) {
    this.root = rootView;
    this.actionPack = aiboDutyActionPack;
    this.actionPackButton = aiboDutyActionPackButton;
    this.actionPackLabel = aiboDutyActionPackLabel;
    this.actionPackName = aiboDutyActionPackName;
    this.actionPackTip = aiboDutyActionPackTip;
    this.appearance = aiboDutyAppearance;
    this.appearanceButton = aiboDutyAppearanceButton;
    this.appearanceTip = aiboDutyAppearanceTip;
    this.checked = aiboDutyChecked;
    this.persona = aiboDutyPersona;
    this.personaButton = aiboDutyPersonaButton;
    this.personaTip = aiboDutyPersonaTip;
    this.theme = aiboDutyTheme;
    this.timeBegin = aiboDutyTimeBegin;
    this.timeEnd = aiboDutyTimeEnd;
    this.timeLabel = aiboDutyTimeLabel;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static AiboDutyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout width and height attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboDutyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent; parent is still passed so that root gets layout parameters matching it.
    View root = inflater.inflate(R.layout.aibo_duty_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboDutyItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Each lookup below leaves this block as soon as its view is missing, skipping the return and
    // falling through to the error path, so the constructor runs only after all seventeen lookups
    // succeed.
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the first one
      // here; with only aibo_duty_theme and guideline absent, the message names aibo_duty_theme.
      id = R.id.aibo_duty_action_pack;
      LinearLayout actionPack = ViewBindings.findChildViewById(rootView, id);
      if (actionPack == null) {
        break missingId;
      }

      id = R.id.aibo_duty_action_pack_button;
      CardView actionPackButton = ViewBindings.findChildViewById(rootView, id);
      if (actionPackButton == null) {
        break missingId;
      }

      id = R.id.aibo_duty_action_pack_label;
      TextView actionPackLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionPackLabel == null) {
        break missingId;
      }

      id = R.id.aibo_duty_action_pack_name;
      TextView actionPackName = ViewBindings.findChildViewById(rootView, id);
      if (actionPackName == null) {
        break missingId;
      }

      id = R.id.aibo_duty_action_pack_tip;
      TextView actionPackTip = ViewBindings.findChildViewById(rootView, id);
      if (actionPackTip == null) {
        break missingId;
      }

      id = R.id.aibo_duty_appearance;
      ImageView appearance = ViewBindings.findChildViewById(rootView, id);
      if (appearance == null) {
        break missingId;
      }

      id = R.id.aibo_duty_appearance_button;
      CardView appearanceButton = ViewBindings.findChildViewById(rootView, id);
      if (appearanceButton == null) {
        break missingId;
      }

      id = R.id.aibo_duty_appearance_tip;
      TextView appearanceTip = ViewBindings.findChildViewById(rootView, id);
      if (appearanceTip == null) {
        break missingId;
      }

      id = R.id.aibo_duty_checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.aibo_duty_persona;
      ImageView persona = ViewBindings.findChildViewById(rootView, id);
      if (persona == null) {
        break missingId;
      }

      id = R.id.aibo_duty_persona_button;
      CardView personaButton = ViewBindings.findChildViewById(rootView, id);
      if (personaButton == null) {
        break missingId;
      }

      id = R.id.aibo_duty_persona_tip;
      TextView personaTip = ViewBindings.findChildViewById(rootView, id);
      if (personaTip == null) {
        break missingId;
      }

      id = R.id.aibo_duty_theme;
      CardView theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      id = R.id.aibo_duty_time_begin;
      TextView timeBegin = ViewBindings.findChildViewById(rootView, id);
      if (timeBegin == null) {
        break missingId;
      }

      id = R.id.aibo_duty_time_end;
      TextView timeEnd = ViewBindings.findChildViewById(rootView, id);
      if (timeEnd == null) {
        break missingId;
      }

      id = R.id.aibo_duty_time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // If rootView is not a CardView, this cast throws ClassCastException, a failure separate
      // from the missing-ID error below.
      return new AiboDutyItemBinding((CardView) rootView, actionPack, actionPackButton,
          actionPackLabel, actionPackName, actionPackTip, appearance, appearanceButton,
          appearanceTip, checked, persona, personaButton, personaTip, theme, timeBegin, timeEnd,
          timeLabel, guideline);
    }
    // getResourceName turns the int ID back into its full package:type/entry form, e.g. a name
    // ending in id/aibo_duty_time_end, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException rather than a dedicated type, so code that
    // wants to catch it must match that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
