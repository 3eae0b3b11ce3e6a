/*
 * Holds the VIP detail card, whose root is a VipCardContainerView containing three
 * UserExtraInfoView rows and a subtitle and a title text view. Inflation goes through bind, which
 * resolves the five children in order and fails on the first one absent. The root is exposed
 * twice, as rootView and as vipCardView, because the root itself carries the card id. Code holding
 * the binding can therefore reach the container either through getRoot or through the named field.
 */
package com.obvinor.feature.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinor.feature.user.R;
import com.obvinor.feature.user.widget.UserExtraInfoView;
import com.obvinor.feature.user.widget.VectorCompatTextView;
import com.obvinor.user.widget.VipCardContainerView;

/**
 * All fields are final and non-null, and rootView and vipCardView always refer to the same object.
 */
public final class LayoutVipDetailVipCardBinding implements ViewBinding {
    @NonNull
    public final VipCardContainerView rootView;

    @NonNull
    public final UserExtraInfoView layoutVipDetailExtraCoins;

    @NonNull
    public final UserExtraInfoView layoutVipDetailExtraExp;

    @NonNull
    public final UserExtraInfoView layoutVipDetailExtraLove;

    @NonNull
    public final VectorCompatTextView tvVipDetailSubtitle;

    @NonNull
    public final TextView tvVipDetailTitle;

    /**
     * The same instance as rootView, filled in by bind from the root rather than found by a child
     * search.
     */
    @NonNull
    public final VipCardContainerView vipCardView;

    public LayoutVipDetailVipCardBinding(@NonNull VipCardContainerView rootView,
            @NonNull UserExtraInfoView layoutVipDetailExtraCoins,
            @NonNull UserExtraInfoView layoutVipDetailExtraExp,
            @NonNull UserExtraInfoView layoutVipDetailExtraLove,
            @NonNull VectorCompatTextView tvVipDetailSubtitle, @NonNull TextView tvVipDetailTitle,
            @NonNull VipCardContainerView vipCardView) {
        this.rootView = rootView;
        this.layoutVipDetailExtraCoins = layoutVipDetailExtraCoins;
        this.layoutVipDetailExtraExp = layoutVipDetailExtraExp;
        this.layoutVipDetailExtraLove = layoutVipDetailExtraLove;
        this.tvVipDetailSubtitle = tvVipDetailSubtitle;
        this.tvVipDetailTitle = tvVipDetailTitle;
        this.vipCardView = vipCardView;
    }

    @Override
    @NonNull
    public VipCardContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVipDetailVipCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipDetailVipCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and a true attachToParent with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.layout_vip_detail_vip_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVipDetailVipCardBinding bind(@NonNull View rootView) {
        int id;
        // The five child lookups run in field order and each records its id first, so the id left
        // after a break is the one that was missing.
        missingId: {
            id = R.id.layout_vip_detail_extra_coins;
            UserExtraInfoView layoutVipDetailExtraCoins = ViewBindings.findChildViewById(rootView, id);
            if (layoutVipDetailExtraCoins == null) {
                break missingId;
            }

            id = R.id.layout_vip_detail_extra_exp;
            UserExtraInfoView layoutVipDetailExtraExp = ViewBindings.findChildViewById(rootView, id);
            if (layoutVipDetailExtraExp == null) {
                break missingId;
            }

            id = R.id.layout_vip_detail_extra_love;
            UserExtraInfoView layoutVipDetailExtraLove = ViewBindings.findChildViewById(rootView, id);
            if (layoutVipDetailExtraLove == null) {
                break missingId;
            }

            id = R.id.tv_vip_detail_subtitle;
            VectorCompatTextView tvVipDetailSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVipDetailSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_vip_detail_title;
            TextView tvVipDetailTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVipDetailTitle == null) {
                break missingId;
            }

            // The card view is the root itself, so it is taken by a cast instead of a child
            // lookup. A child search beneath the root would not return the root.
            VipCardContainerView vipCardView = (VipCardContainerView) rootView;

            return new LayoutVipDetailVipCardBinding((VipCardContainerView) rootView,
                    layoutVipDetailExtraCoins, layoutVipDetailExtraExp, layoutVipDetailExtraLove,
                    tvVipDetailSubtitle, tvVipDetailTitle, vipCardView);
        }
        // The readable resource name of the missing child is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
