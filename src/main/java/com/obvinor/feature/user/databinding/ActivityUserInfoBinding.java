/*
 * Gives typed access to the user-info screen's eight TemplateItemLayout rows in
 * activity_user_info, all under a FrameLayout root. Callers get an instance from inflate, which
 * inflates and then calls bind, or from bind on an existing tree. bind resolves the rows in a
 * fixed order and either builds the binding with all eight or throws. The instance only holds
 * references and keeps no other state.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.TemplateItemLayout;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TemplateItemLayout layoutUserInfoBirthday;

  @NonNull
  public final TemplateItemLayout layoutUserInfoIdentity;

  @NonNull
  public final TemplateItemLayout layoutUserInfoPersonIntro;

  @NonNull
  public final TemplateItemLayout layoutUserInfoRegion;

  @NonNull
  public final TemplateItemLayout layoutUserInfoRegister;

  @NonNull
  public final TemplateItemLayout layoutUserInfoSex;

  @NonNull
  public final TemplateItemLayout layoutUserInfoTitles;

  @NonNull
  public final TemplateItemLayout layoutUserInfoUserName;

  /**
   * The eight row parameters share one type, so the compiler cannot catch swapped arguments;
   * callers must keep this order, as bind's call does.
   */
  public ActivityUserInfoBinding(@NonNull FrameLayout rootView,
      @NonNull TemplateItemLayout layoutUserInfoBirthday,
      @NonNull TemplateItemLayout layoutUserInfoIdentity,
      @NonNull TemplateItemLayout layoutUserInfoPersonIntro,
      @NonNull TemplateItemLayout layoutUserInfoRegion,
      @NonNull TemplateItemLayout layoutUserInfoRegister,
      @NonNull TemplateItemLayout layoutUserInfoSex,
      @NonNull TemplateItemLayout layoutUserInfoTitles,
      @NonNull TemplateItemLayout layoutUserInfoUserName) {
    this.rootView = rootView;
    this.layoutUserInfoBirthday = layoutUserInfoBirthday;
    this.layoutUserInfoIdentity = layoutUserInfoIdentity;
    this.layoutUserInfoPersonIntro = layoutUserInfoPersonIntro;
    this.layoutUserInfoRegion = layoutUserInfoRegion;
    this.layoutUserInfoRegister = layoutUserInfoRegister;
    this.layoutUserInfoSex = layoutUserInfoSex;
    this.layoutUserInfoTitles = layoutUserInfoTitles;
    this.layoutUserInfoUserName = layoutUserInfoUserName;
  }

  /**
   * Returns the stored FrameLayout root; nothing is looked up again.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent, which leaves the root unattached and without parent
   * layout params.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is left to the branch below so that
    // the root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // A true flag with a null parent throws at addView before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // Leaving this block by break skips the return, so control falls to the error path with id set
    // by the last assignment.
    missingId: {
      id = R.id.layout_user_info_birthday;
      TemplateItemLayout layoutUserInfoBirthday = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfoBirthday == null) {
        break missingId;
      }

      id = R.id.layout_user_info_identity;
      TemplateItemLayout layoutUserInfoIdentity = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfoIdentity == null) {
        break missingId;
      }

      id = R.id.layout_user_info_person_intro;
      TemplateItemLayout layoutUserInfoPersonIntro = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfoPersonIntro == null) {
        break missingId;
      }

      id = R.id.layout_user_info_region;
      TemplateItemLayout layoutUserInfoRegion = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfoRegion == null) {
        break missingId;
      }

      id = R.id.layout_user_info_register;
      TemplateItemLayout layoutUserInfoRegister = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfoRegister == null) {
        break missingId;
      }

      id = R.id.layout_user_info_sex;
      TemplateItemLayout layoutUserInfoSex = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfoSex == null) {
        break missingId;
      }

      id = R.id.layout_user_info_titles;
      TemplateItemLayout layoutUserInfoTitles = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfoTitles == null) {
        break missingId;
      }

      // The last lookup; for example, a layout holding seven rows but not
      // layout_user_info_user_name passes seven checks and reports
      // R.id.layout_user_info_user_name.
      id = R.id.layout_user_info_user_name;
      TemplateItemLayout layoutUserInfoUserName = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfoUserName == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameters one for one, and the cast requires
      // a FrameLayout root.
      return new ActivityUserInfoBinding((FrameLayout) rootView, layoutUserInfoBirthday,
          layoutUserInfoIdentity, layoutUserInfoPersonIntro, layoutUserInfoRegion,
          layoutUserInfoRegister, layoutUserInfoSex, layoutUserInfoTitles, layoutUserInfoUserName);
    }
    // The numeric id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
