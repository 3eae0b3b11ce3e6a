/*
 * Holds the views of one sign-in record row: a LinearLayout root with a status image and three
 * text views. inflate builds the row and calls bind. bind looks up the four children in the order
 * image, date, status, time, and constructs the binding only if all are found. A failed lookup
 * ends in a NullPointerException whose message names the first missing resource.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class ItemSignInRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivSignRecordStatus;

  @NonNull
  public final TextView tvSignRecordDate;

  @NonNull
  public final TextView tvSignRecordStatus;

  @NonNull
  public final TextView tvSignRecordTime;

  /**
   * Stores references only; checking that the views exist is left to bind.
   */
  public ItemSignInRecordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivSignRecordStatus, @NonNull TextView tvSignRecordDate,
      @NonNull TextView tvSignRecordStatus, @NonNull TextView tvSignRecordTime) {
    this.rootView = rootView;
    this.ivSignRecordStatus = ivSignRecordStatus;
    this.tvSignRecordDate = tvSignRecordDate;
    this.tvSignRecordStatus = tvSignRecordStatus;
    this.tvSignRecordTime = tvSignRecordTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignInRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignInRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the result is the row itself even when a parent is
    // given.
    View root = inflater.inflate(R.layout.item_sign_in_record, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignInRecordBinding bind(@NonNull View rootView) {
    // On the first missing child, fall through and report its id.
    int id;
    // Example: a layout that lacks the status and time text views breaks at status, since id then
    // holds the status id and the time lookup is skipped.
    missingId: {
      id = R.id.iv_sign_record_status;
      AppCompatImageView ivSignRecordStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSignRecordStatus == null) {
        break missingId;
      }

      id = R.id.tv_sign_record_date;
      TextView tvSignRecordDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSignRecordDate == null) {
        break missingId;
      }

      id = R.id.tv_sign_record_status;
      TextView tvSignRecordStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSignRecordStatus == null) {
        break missingId;
      }

      id = R.id.tv_sign_record_time;
      TextView tvSignRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSignRecordTime == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is of
      // another type.
      return new ItemSignInRecordBinding((LinearLayout) rootView, ivSignRecordStatus,
          tvSignRecordDate, tvSignRecordStatus, tvSignRecordTime);
    }
    // getResourceName can itself throw Resources.NotFoundException for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
