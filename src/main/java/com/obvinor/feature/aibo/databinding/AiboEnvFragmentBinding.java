/*
 * Holds typed references to the views of the aibo_env_fragment layout, whose root is a
 * FrameLayout. The inflate overloads inflate that layout and hand its root to bind, which finds
 * each of eleven child views by ID and throws on the first one absent. The wheel field is typed as
 * uCrop's HorizontalProgressWheelView, so that library must be on the classpath for this class to
 * load.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public final class AiboEnvFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button backToList;

  @NonNull
  public final Button complete;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout listWrap;

  @NonNull
  public final TextView offset;

  @NonNull
  public final Button preview;

  @NonNull
  public final Button previewCancel;

  @NonNull
  public final RelativeLayout previewWrap;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final Button resetOffset;

  @NonNull
  public final HorizontalProgressWheelView wheel;

  /**
   * Stores each argument as given; the non-null guarantee for every field comes from the checks in
   * bind, not from this constructor.
   */
  public AiboEnvFragmentBinding(@NonNull FrameLayout rootView, @NonNull Button aiboEnvBackToList,
      @NonNull Button aiboEnvComplete, @NonNull RecyclerView aiboEnvList,
      @NonNull LinearLayout aiboEnvListWrap, @NonNull TextView aiboEnvOffset,
      @NonNull Button aiboEnvPreview, @NonNull Button aiboEnvPreviewCancel,
      @NonNull RelativeLayout aiboEnvPreviewWrap, @NonNull SwipeRefreshLayout aiboEnvRefresh,
      @NonNull Button aiboEnvResetOffset, @NonNull HorizontalProgressWheelView aiboEnvWheel) {
    this.root = rootView;
    this.backToList = aiboEnvBackToList;
    this.complete = aiboEnvComplete;
    this.list = aiboEnvList;
    this.listWrap = aiboEnvListWrap;
    this.offset = aiboEnvOffset;
    this.preview = aiboEnvPreview;
    this.previewCancel = aiboEnvPreviewCancel;
    this.previewWrap = aiboEnvPreviewWrap;
    this.refresh = aiboEnvRefresh;
    this.resetOffset = aiboEnvResetOffset;
    this.wheel = aiboEnvWheel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout on every call; this is the view a caller places on screen.
    return root;
  }

  @NonNull
  public static AiboEnvFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's layout width and height are not
    // resolved until a caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboEnvFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's root instead of parent,
    // letting bind receive the FrameLayout itself.
    View root = inflater.inflate(R.layout.aibo_env_fragment, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then a null parent makes this throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboEnvFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID it was searching for,
    // which the code after the block reports.
    missingId: {
      // Order matters for diagnosis: if both aibo_env_back_to_list and aibo_env_wheel are absent,
      // only aibo_env_back_to_list is named.
      id = R.id.aibo_env_back_to_list;
      Button backToList = ViewBindings.findChildViewById(rootView, id);
      if (backToList == null) {
        break missingId;
      }

      id = R.id.aibo_env_complete;
      Button complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.aibo_env_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.aibo_env_list_wrap;
      LinearLayout listWrap = ViewBindings.findChildViewById(rootView, id);
      if (listWrap == null) {
        break missingId;
      }

      id = R.id.aibo_env_offset;
      TextView offset = ViewBindings.findChildViewById(rootView, id);
      if (offset == null) {
        break missingId;
      }

      id = R.id.aibo_env_preview;
      Button preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.aibo_env_preview_cancel;
      Button previewCancel = ViewBindings.findChildViewById(rootView, id);
      if (previewCancel == null) {
        break missingId;
      }

      id = R.id.aibo_env_preview_wrap;
      RelativeLayout previewWrap = ViewBindings.findChildViewById(rootView, id);
      if (previewWrap == null) {
        break missingId;
      }

      id = R.id.aibo_env_refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.aibo_env_reset_offset;
      Button resetOffset = ViewBindings.findChildViewById(rootView, id);
      if (resetOffset == null) {
        break missingId;
      }

      id = R.id.aibo_env_wheel;
      // If a view with this ID exists but is not a HorizontalProgressWheelView, this assignment
      // throws ClassCastException instead of taking the missing-ID path.
      HorizontalProgressWheelView wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here even after all children were found.
      return new AiboEnvFragmentBinding((FrameLayout) rootView, backToList, complete, list, listWrap,
          offset, preview, previewCancel, previewWrap, refresh, resetOffset, wheel);
    }
    // Converts the numeric ID to its package:type/entry name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
