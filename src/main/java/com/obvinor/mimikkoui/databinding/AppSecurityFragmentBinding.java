/*
 * Gives typed access to the app_security_fragment layout: a ScrollView root holding views grouped
 * by prefix into background, battery and permission sets, plus a guides list. inflate builds the
 * tree and hands its root to bind. bind resolves all thirteen children by id in a fixed order and
 * builds the holder only if every one is present. A caller binds once and then reads the final
 * fields; nothing here changes after construction.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.widget.NoScrollableRecyclerView;
import com.obvinor.mimikkoui.R;

public final class AppSecurityFragmentBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; bind casts the view it is given to ScrollView, so any
   * other root type fails with ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button backgroundButton;

  @NonNull
  public final TextView backgroundSummary;

  @NonNull
  public final TextView backgroundTitle;

  @NonNull
  public final RelativeLayout backgroundWrap;

  @NonNull
  public final Button batteryButton;

  @NonNull
  public final TextView batteryList;

  @NonNull
  public final TextView batteryStatus;

  @NonNull
  public final TextView batterySummary;

  @NonNull
  public final TextView batteryTitle;

  @NonNull
  public final NoScrollableRecyclerView guides;

  @NonNull
  public final Button permissionButton;

  @NonNull
  public final TextView permissionSummary;

  @NonNull
  public final TextView permissionTitle;

  /**
   * Stores the views as given, with no checks; bind is the path that ensures every argument is a
   * non-null view taken from one tree.
   */
  public AppSecurityFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button backgroundButton, @NonNull TextView backgroundSummary,
      @NonNull TextView backgroundTitle, @NonNull RelativeLayout backgroundWrap,
      @NonNull Button batteryButton, @NonNull TextView batteryList,
      @NonNull TextView batteryStatus, @NonNull TextView batterySummary,
      @NonNull TextView batteryTitle, @NonNull NoScrollableRecyclerView guides,
      @NonNull Button permissionButton, @NonNull TextView permissionSummary,
      @NonNull TextView permissionTitle) {
    this.rootView = rootView;
    this.backgroundButton = backgroundButton;
    this.backgroundSummary = backgroundSummary;
    this.backgroundTitle = backgroundTitle;
    this.backgroundWrap = backgroundWrap;
    this.batteryButton = batteryButton;
    this.batteryList = batteryList;
    this.batteryStatus = batteryStatus;
    this.batterySummary = batterySummary;
    this.batteryTitle = batteryTitle;
    this.guides = guides;
    this.permissionButton = permissionButton;
    this.permissionSummary = permissionSummary;
    this.permissionTitle = permissionTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSecurityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSecurityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is this layout, not the parent. Attaching is
    // done by hand afterwards, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.app_security_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSecurityFragmentBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. A null result breaks out of the labelled
    // block with id unchanged, so the message below names the first missing view.
    int id;
    missingId: {
      // Lookups run in field order. For example, if both sec_background_title and sec_guides are
      // absent, the exception names sec_background_title because it is checked first.
      id = R.id.sec_background_button;
      Button backgroundButton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundButton == null) {
        break missingId;
      }

      id = R.id.sec_background_summary;
      TextView backgroundSummary = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSummary == null) {
        break missingId;
      }

      id = R.id.sec_background_title;
      TextView backgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTitle == null) {
        break missingId;
      }

      id = R.id.sec_background_wrap;
      RelativeLayout backgroundWrap = ViewBindings.findChildViewById(rootView, id);
      if (backgroundWrap == null) {
        break missingId;
      }

      id = R.id.sec_battery_button;
      Button batteryButton = ViewBindings.findChildViewById(rootView, id);
      if (batteryButton == null) {
        break missingId;
      }

      id = R.id.sec_battery_list;
      TextView batteryList = ViewBindings.findChildViewById(rootView, id);
      if (batteryList == null) {
        break missingId;
      }

      id = R.id.sec_battery_status;
      TextView batteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatus == null) {
        break missingId;
      }

      id = R.id.sec_battery_summary;
      TextView batterySummary = ViewBindings.findChildViewById(rootView, id);
      if (batterySummary == null) {
        break missingId;
      }

      id = R.id.sec_battery_title;
      TextView batteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (batteryTitle == null) {
        break missingId;
      }

      id = R.id.sec_guides;
      // The result is assigned without a cast to the declared type, so a view with this id but of
      // another class fails here with ClassCastException rather than reaching the missing-id path.
      NoScrollableRecyclerView guides = ViewBindings.findChildViewById(rootView, id);
      if (guides == null) {
        break missingId;
      }

      id = R.id.sec_permission_button;
      Button permissionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionButton == null) {
        break missingId;
      }

      id = R.id.sec_permission_summary;
      TextView permissionSummary = ViewBindings.findChildViewById(rootView, id);
      if (permissionSummary == null) {
        break missingId;
      }

      id = R.id.sec_permission_title;
      TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null.
      return new AppSecurityFragmentBinding((ScrollView) rootView, backgroundButton,
          backgroundSummary, backgroundTitle, backgroundWrap, batteryButton, batteryList,
          batteryStatus, batterySummary, batteryTitle, guides, permissionButton, permissionSummary,
          permissionTitle);
    }
    // getResourceName returns the package:id/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/sec_guides". No partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
