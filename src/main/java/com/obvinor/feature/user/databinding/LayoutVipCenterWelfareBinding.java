/*
 * Holds the welfare card layout, a CardView root with a static image, a Lottie animation view and
 * a text label. The inflate overloads create the view tree and pass its root to bind. bind looks
 * up the three children in order and stops at the first one not found.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvinor.feature.user.R;

public final class LayoutVipCenterWelfareBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageView ivVipWelfare;

    @NonNull
    public final LottieAnimationView ivVipWelfareActive;

    @NonNull
    public final TextView tvVipWelfare;

    public LayoutVipCenterWelfareBinding(@NonNull CardView rootView, @NonNull ImageView ivVipWelfare,
            @NonNull LottieAnimationView ivVipWelfareActive, @NonNull TextView tvVipWelfare) {
        this.rootView = rootView;
        this.ivVipWelfare = ivVipWelfare;
        this.ivVipWelfareActive = ivVipWelfareActive;
        this.tvVipWelfare = tvVipWelfare;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVipCenterWelfareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipCenterWelfareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is only used for layout params here. When attachToParent is true the root is
        // added afterwards, and a null parent then throws.
        View root = inflater.inflate(R.layout.layout_vip_center_welfare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVipCenterWelfareBinding bind(@NonNull View rootView) {
        int id;
        // Because id is set before each search, a break leaves it pointing at the first absent
        // child, which is what the error message reports.
        missingId: {
            id = R.id.iv_vip_welfare;
            ImageView ivVipWelfare = ViewBindings.findChildViewById(rootView, id);
            if (ivVipWelfare == null) {
                break missingId;
            }

            id = R.id.iv_vip_welfare_active;
            LottieAnimationView ivVipWelfareActive = ViewBindings.findChildViewById(rootView, id);
            if (ivVipWelfareActive == null) {
                break missingId;
            }

            id = R.id.tv_vip_welfare;
            TextView tvVipWelfare = ViewBindings.findChildViewById(rootView, id);
            if (tvVipWelfare == null) {
                break missingId;
            }

            // All three children were found at this point. The root must be a CardView or the cast
            // throws.
            return new LayoutVipCenterWelfareBinding((CardView) rootView, ivVipWelfare,
                    ivVipWelfareActive, tvVipWelfare);
        }
        // An absent child surfaces as a NullPointerException whose message ends with that child's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
