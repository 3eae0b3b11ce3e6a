/*
 * Holds the privilege card layout: a ConstraintLayout root, an extra-info LinearLayout, four
 * VectorCompatTextView items, a Button and two title text views. Both inflate methods funnel into
 * bind, which resolves all eight children in a fixed order and either returns a complete holder or
 * throws naming the first absent view. No partially filled binding can exist, because the
 * constructor runs only after every lookup has succeeded. Fields are final, so the holder stays
 * fixed to the view tree it was built from.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.VectorCompatTextView;

/**
 * Every field is non-null once an instance exists, so callers can read any of them without checks.
 */
public final class LayoutVipCenterPrivilegeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layoutVipExtraInfo;

    @NonNull
    public final VectorCompatTextView tvVipItemExtraExp;

    @NonNull
    public final VectorCompatTextView tvVipItemHourEnergy;

    @NonNull
    public final VectorCompatTextView tvVipItemMaxEnergy;

    @NonNull
    public final VectorCompatTextView tvVipItemResignCard;

    @NonNull
    public final Button tvVipOpenPrivilege;

    @NonNull
    public final TextView tvVipPrivilegeSubTitle;

    @NonNull
    public final TextView tvVipPrivilegeTitle;

    /**
     * The constructor only stores references and does no lookup of its own; passing views from a
     * different tree would make the holder point at that tree.
     */
    public LayoutVipCenterPrivilegeBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout layoutVipExtraInfo,
            @NonNull VectorCompatTextView tvVipItemExtraExp,
            @NonNull VectorCompatTextView tvVipItemHourEnergy,
            @NonNull VectorCompatTextView tvVipItemMaxEnergy,
            @NonNull VectorCompatTextView tvVipItemResignCard, @NonNull Button tvVipOpenPrivilege,
            @NonNull TextView tvVipPrivilegeSubTitle, @NonNull TextView tvVipPrivilegeTitle) {
        this.rootView = rootView;
        this.layoutVipExtraInfo = layoutVipExtraInfo;
        this.tvVipItemExtraExp = tvVipItemExtraExp;
        this.tvVipItemHourEnergy = tvVipItemHourEnergy;
        this.tvVipItemMaxEnergy = tvVipItemMaxEnergy;
        this.tvVipItemResignCard = tvVipItemResignCard;
        this.tvVipOpenPrivilege = tvVipOpenPrivilege;
        this.tvVipPrivilegeSubTitle = tvVipPrivilegeSubTitle;
        this.tvVipPrivilegeTitle = tvVipPrivilegeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVipCenterPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipCenterPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. The root is added by hand afterwards,
        // which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_vip_center_privilege, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVipCenterPrivilegeBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it still holds the id that
        // returned null. With layout_vip_extra_info present but tv_vip_item_extra_exp absent, the
        // loop stops at the second step and that name goes into the message.
        missingId: {
            id = R.id.layout_vip_extra_info;
            LinearLayout layoutVipExtraInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutVipExtraInfo == null) {
                break missingId;
            }

            id = R.id.tv_vip_item_extra_exp;
            VectorCompatTextView tvVipItemExtraExp = ViewBindings.findChildViewById(rootView, id);
            if (tvVipItemExtraExp == null) {
                break missingId;
            }

            id = R.id.tv_vip_item_hour_energy;
            VectorCompatTextView tvVipItemHourEnergy = ViewBindings.findChildViewById(rootView, id);
            if (tvVipItemHourEnergy == null) {
                break missingId;
            }

            id = R.id.tv_vip_item_max_energy;
            VectorCompatTextView tvVipItemMaxEnergy = ViewBindings.findChildViewById(rootView, id);
            if (tvVipItemMaxEnergy == null) {
                break missingId;
            }

            id = R.id.tv_vip_item_resign_card;
            VectorCompatTextView tvVipItemResignCard = ViewBindings.findChildViewById(rootView, id);
            if (tvVipItemResignCard == null) {
                break missingId;
            }

            // The view is held as a Button despite its tv prefix. The generic lookup result is
            // cast on assignment, so a layout that declares this id on a non-Button view fails
            // here with ClassCastException rather than breaking out.
            id = R.id.tv_vip_open_privilege;
            Button tvVipOpenPrivilege = ViewBindings.findChildViewById(rootView, id);
            if (tvVipOpenPrivilege == null) {
                break missingId;
            }

            id = R.id.tv_vip_privilege_sub_title;
            TextView tvVipPrivilegeSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVipPrivilegeSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_vip_privilege_title;
            TextView tvVipPrivilegeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVipPrivilegeTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view. The cast requires the inflated
            // root to be a ConstraintLayout.
            return new LayoutVipCenterPrivilegeBinding((ConstraintLayout) rootView,
                    layoutVipExtraInfo, tvVipItemExtraExp, tvVipItemHourEnergy, tvVipItemMaxEnergy,
                    tvVipItemResignCard, tvVipOpenPrivilege, tvVipPrivilegeSubTitle,
                    tvVipPrivilegeTitle);
        }
        // getResourceName can itself throw if the id is not a resource in the root's Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
