/*
 * Holds the lottery card layout, whose root is a CardView, with direct references to its three
 * Lottie animation views and one text view. Both inflate methods end in bind, and callers with an
 * already inflated root can call bind directly. bind looks up each child once and builds the
 * holder, so later code reads fields instead of repeating view lookups.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvinor.feature.user.R;

/**
 * Every field is final and set once in the constructor, and the class keeps no other state.
 */
public final class LayoutVipCenterLotteryBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final LottieAnimationView ivVipLotteryIcon1;

    @NonNull
    public final LottieAnimationView ivVipLotteryIcon2;

    @NonNull
    public final LottieAnimationView ivVipLotteryIcon3;

    @NonNull
    public final TextView tvVipLottery;

    public LayoutVipCenterLotteryBinding(@NonNull CardView rootView,
            @NonNull LottieAnimationView ivVipLotteryIcon1,
            @NonNull LottieAnimationView ivVipLotteryIcon2,
            @NonNull LottieAnimationView ivVipLotteryIcon3, @NonNull TextView tvVipLottery) {
        this.rootView = rootView;
        this.ivVipLotteryIcon1 = ivVipLotteryIcon1;
        this.ivVipLotteryIcon2 = ivVipLotteryIcon2;
        this.ivVipLotteryIcon3 = ivVipLotteryIcon3;
        this.tvVipLottery = tvVipLottery;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVipCenterLotteryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipCenterLotteryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root, and
        // attaching is done by the next step; when attachToParent is true the parent must be
        // non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.layout_vip_center_lottery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVipCenterLotteryBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so breaking out of this labelled block leaves
        // id naming the view that failed. The checks run in field order, so with icons 1 and 3
        // both absent only icon 1 is reported.
        missingId: {
            id = R.id.iv_vip_lottery_icon_1;
            LottieAnimationView ivVipLotteryIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (ivVipLotteryIcon1 == null) {
                break missingId;
            }

            id = R.id.iv_vip_lottery_icon_2;
            LottieAnimationView ivVipLotteryIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (ivVipLotteryIcon2 == null) {
                break missingId;
            }

            id = R.id.iv_vip_lottery_icon_3;
            LottieAnimationView ivVipLotteryIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (ivVipLotteryIcon3 == null) {
                break missingId;
            }

            id = R.id.tv_vip_lottery;
            TextView tvVipLottery = ViewBindings.findChildViewById(rootView, id);
            if (tvVipLottery == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root given to bind is not a CardView.
            return new LayoutVipCenterLotteryBinding((CardView) rootView, ivVipLotteryIcon1,
                    ivVipLotteryIcon2, ivVipLotteryIcon3, tvVipLottery);
        }
        // A missing view is reported as a NullPointerException carrying the readable resource name
        // rather than the raw int id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
