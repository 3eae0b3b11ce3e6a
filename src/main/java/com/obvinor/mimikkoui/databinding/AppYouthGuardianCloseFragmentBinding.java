/*
 * Binds the views of the app_youth_guardian_close_fragment layout to typed public fields so
 * callers reach them without repeated lookups. Either inflate overload creates the layout and
 * passes its root to bind, or a caller hands an already inflated root straight to bind. bind looks
 * up the four required children in a fixed order and builds the instance only when all are found
 * and the root is a FrameLayout; otherwise it throws, naming the first missing id.
 */
package com.obvinor.mimikkoui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.goodiebag.pinview.Pinview;
import com.obvinor.mimikkoui.R;

public final class AppYouthGuardianCloseFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button appYgNext;

  @NonNull
  public final TextView appYgPasswordTip;

  @NonNull
  public final TextView appYgPasswordTitle;

  @NonNull
  public final Pinview appYgPincode;

  /**
   * bind assigns the root itself here instead of looking up a child, so this field and rootView
   * refer to one object.
   */
  @NonNull
  public final FrameLayout rootFrame;

  public AppYouthGuardianCloseFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull Button appYgNext, @NonNull TextView appYgPasswordTip,
      @NonNull TextView appYgPasswordTitle, @NonNull Pinview appYgPincode,
      @NonNull FrameLayout rootFrame) {
    this.rootView = rootView;
    this.appYgNext = appYgNext;
    this.appYgPasswordTip = appYgPasswordTip;
    this.appYgPasswordTitle = appYgPasswordTitle;
    this.appYgPincode = appYgPincode;
    this.rootFrame = rootFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppYouthGuardianCloseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppYouthGuardianCloseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from it
    // without adding the view; the add happens below only on request, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.app_youth_guardian_close_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppYouthGuardianCloseFragmentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.app_yg_next;
      Button appYgNext = ViewBindings.findChildViewById(rootView, id);
      if (appYgNext == null) {
        break missingId;
      }

      id = R.id.app_yg_password_tip;
      TextView appYgPasswordTip = ViewBindings.findChildViewById(rootView, id);
      if (appYgPasswordTip == null) {
        break missingId;
      }

      id = R.id.app_yg_password_title;
      TextView appYgPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (appYgPasswordTitle == null) {
        break missingId;
      }

      id = R.id.app_yg_pincode;
      Pinview appYgPincode = ViewBindings.findChildViewById(rootView, id);
      if (appYgPincode == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a FrameLayout.
      FrameLayout rootFrame = (FrameLayout) rootView;

      return new AppYouthGuardianCloseFragmentBinding((FrameLayout) rootView, appYgNext,
          appYgPasswordTip, appYgPasswordTitle, appYgPincode, rootFrame);
    }
    // Checks run in field order, so the message names the first gap: with the button found but the
    // tip absent, id holds app_yg_password_tip here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
