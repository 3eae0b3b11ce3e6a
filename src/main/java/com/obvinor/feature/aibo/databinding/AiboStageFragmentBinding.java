/*
 * Binds the aibo_stage_fragment layout, exposing a cancel Button, a RecyclerView and a
 * SwipeRefreshLayout found below a FrameLayout root. inflate creates the tree and hands its root
 * to bind. bind runs the lookups in field order and builds the binding only when all of them
 * succeed.
 */
package com.obvinor.feature.aibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.aibo.R;

public final class AiboStageFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button aiboStageCancel;

  @NonNull
  public final FrameLayout aiboStageFrame;

  @NonNull
  public final RecyclerView aiboStageList;

  @NonNull
  public final SwipeRefreshLayout aiboStageRefresh;

  public AiboStageFragmentBinding(@NonNull FrameLayout rootView, @NonNull Button aiboStageCancel,
      @NonNull FrameLayout aiboStageFrame, @NonNull RecyclerView aiboStageList,
      @NonNull SwipeRefreshLayout aiboStageRefresh) {
    this.rootView = rootView;
    this.aiboStageCancel = aiboStageCancel;
    this.aiboStageFrame = aiboStageFrame;
    this.aiboStageList = aiboStageList;
    this.aiboStageRefresh = aiboStageRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiboStageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiboStageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching happens through addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.aibo_stage_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiboStageFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.aibo_stage_cancel;
      Button aiboStageCancel = ViewBindings.findChildViewById(rootView, id);
      if (aiboStageCancel == null) {
        break missingId;
      }

      // aiboStageFrame is not looked up: it is the root itself, so it and rootView refer to the
      // same FrameLayout. It can never be the missing id reported below.
      FrameLayout aiboStageFrame = (FrameLayout) rootView;

      id = R.id.aibo_stage_list;
      RecyclerView aiboStageList = ViewBindings.findChildViewById(rootView, id);
      if (aiboStageList == null) {
        break missingId;
      }

      id = R.id.aibo_stage_refresh;
      SwipeRefreshLayout aiboStageRefresh = ViewBindings.findChildViewById(rootView, id);
      if (aiboStageRefresh == null) {
        break missingId;
      }

      return new AiboStageFragmentBinding((FrameLayout) rootView, aiboStageCancel, aiboStageFrame,
          aiboStageList, aiboStageRefresh);
    }
    // By here id is the last one assigned. For example, it is R.id.aibo_stage_list when the cancel
    // button was found but the list was not, and getResourceName turns it into the full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
