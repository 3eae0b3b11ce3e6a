/*
 * Binds the delete tutorial card, exposing its two Guideline children alongside an ImageView and a
 * TextView. The inflate overloads produce the card view and pass it to bind. bind resolves the
 * four children in order and fails with a NullPointerException naming the first absent one. Field
 * names differ from the layout ids they come from: guidelineFirst maps to R.id.guideline,
 * guidelineSecond to R.id.guideline2, image to R.id.imageView and text to R.id.textView2.
 */
package com.obvinor.feature.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.schedule.R;

public final class ScheduleTutorialDeleteViewBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * This guideline is required like the other children: bind fails when it is absent, though a
   * Guideline only anchors the positions of other views.
   */
  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  public ScheduleTutorialDeleteViewBinding(@NonNull CardView rootView,
      @NonNull Guideline guidelineFirst, @NonNull Guideline guidelineSecond,
      @NonNull ImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleTutorialDeleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleTutorialDeleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still applies the parent's layout parameters but returns
    // the card itself, which is what bind casts.
    View root = inflater.inflate(R.layout.schedule_tutorial_delete_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleTutorialDeleteViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // For a layout missing imageView, both guideline lookups succeed, id stays at R.id.imageView,
    // and the break carries it to the message below.
    missingId: {
      id = R.id.guideline;
      Guideline guidelineFirst = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFirst == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guidelineSecond = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecond == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new ScheduleTutorialDeleteViewBinding((CardView) rootView, guidelineFirst,
          guidelineSecond, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
