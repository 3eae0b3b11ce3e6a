/*
 * Binds the item_feedback_annex layout, whose root is a FrameLayout, to five required children: a
 * FrameLayout, three AppCompatImageViews and a TextView. inflate creates the tree and delegates to
 * bind. bind resolves the children by ID in order and throws a NullPointerException naming the
 * first one missing. Otherwise it returns a holder with fixed references.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;

public final class ItemFeedbackAnnexBinding implements ViewBinding {
  /**
   * The root here is a FrameLayout, so getRoot returns that type and bind casts the passed view to
   * it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout videoFilesLayout;

  /**
   * The three AppCompatImageView fields share a type. Only constructor position tells them apart:
   * delete, video, then preview.
   */
  @NonNull
  public final AppCompatImageView filesDeleteImage;

  @NonNull
  public final AppCompatImageView filesVideoImage;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final TextView uploadText;

  public ItemFeedbackAnnexBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFeedbackFilesVideo, @NonNull AppCompatImageView ivFeedbackFilesDel,
      @NonNull AppCompatImageView ivFeedbackFilesVideo, @NonNull AppCompatImageView ivFeedbackPre,
      @NonNull TextView tvFeedbackItemUpload) {
    this.rootView = rootView;
    this.videoFilesLayout = flFeedbackFilesVideo;
    this.filesDeleteImage = ivFeedbackFilesDel;
    this.filesVideoImage = ivFeedbackFilesVideo;
    this.previewImage = ivFeedbackPre;
    this.uploadText = tvFeedbackItemUpload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackAnnexBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment. The caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackAnnexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_annex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackAnnexBinding bind(@NonNull View rootView) {
    // Keeps the current lookup's ID so that a break can report which view is absent.
    int id;
    missingId: {
      // The first of five ordered lookups. If several views are missing, only the earliest in this
      // order is named.
      id = R.id.fl_feedback_files_video;
      FrameLayout flFeedbackFilesVideo = ViewBindings.findChildViewById(rootView, id);
      if (flFeedbackFilesVideo == null) {
        break missingId;
      }

      id = R.id.iv_feedback_files_del;
      AppCompatImageView ivFeedbackFilesDel = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackFilesDel == null) {
        break missingId;
      }

      id = R.id.iv_feedback_files_video;
      AppCompatImageView ivFeedbackFilesVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackFilesVideo == null) {
        break missingId;
      }

      id = R.id.iv_feedback_pre;
      AppCompatImageView ivFeedbackPre = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackPre == null) {
        break missingId;
      }

      id = R.id.tv_feedback_item_upload;
      TextView tvFeedbackItemUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackItemUpload == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new ItemFeedbackAnnexBinding((FrameLayout) rootView, flFeedbackFilesVideo,
          ivFeedbackFilesDel, ivFeedbackFilesVideo, ivFeedbackPre, tvFeedbackItemUpload);
    }
    // getResourceName supplies the readable package:type/entry name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
