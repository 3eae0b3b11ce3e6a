/*
 * Wraps the item_vip_detail_privilege layout, whose root is itself a VectorCompatTextView and has
 * no child views. inflate builds it and bind wraps it. Both fields point at that same root view.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.VectorCompatTextView;

public final class ItemVipDetailPrivilegeBinding implements ViewBinding {
  @NonNull
  public final VectorCompatTextView rootView;

  @NonNull
  public final VectorCompatTextView vctvVipPrivilegeItem;

  public ItemVipDetailPrivilegeBinding(@NonNull VectorCompatTextView rootView,
      @NonNull VectorCompatTextView vctvVipPrivilegeItem) {
    this.rootView = rootView;
    this.vctvVipPrivilegeItem = vctvVipPrivilegeItem;
  }

  @Override
  @NonNull
  public VectorCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipDetailPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipDetailPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip_detail_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind does no id lookups. It needs only a non-null root of type VectorCompatTextView.
   */
  @NonNull
  public static ItemVipDetailPrivilegeBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is the parameter name. The
    // cast comes after this check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The item view and the root are the same object. Any other root type fails this cast.
    VectorCompatTextView vctvVipPrivilegeItem = (VectorCompatTextView) rootView;

    return new ItemVipDetailPrivilegeBinding((VectorCompatTextView) rootView, vctvVipPrivilegeItem);
  }
}
