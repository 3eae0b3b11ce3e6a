/*
 * Shows the VIP privileges for a level: four privilege lines (max energy, extra experience, hourly
 * energy and resign cards), plus one button that reads either open or upgrade. bindLevel takes the
 * colours from the level's view profile and the numbers from its privilege item, using the default
 * item for level 0. It stores the text tint before formatting because formatPrivilege reads it.
 * showUpgradeHint and hideOpenVip only change the button, and a later bindLevel resets that button
 * again.
 */
package com.obvinor.user.function.main.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvinor.mimikkoui.toolkit.widget.VectorCompatTextView;
import com.obvinor.user.R;
import com.obvinor.user.beans.VipPrivilegeItem;
import com.obvinor.user.beans.VipViewProfile;

import def.TextStyler;
import def.VipUtils;

public class VipPrivilegeLayout extends LinearLayout {
    private LinearLayout privilegeParent;

    private TextView titleText;
    private VectorCompatTextView subTitleText;
    private TextView openVipButton;

    private VectorCompatTextView maxEnergyText;
    private VectorCompatTextView extraExpText;
    private VectorCompatTextView hourEnergyText;
    private VectorCompatTextView resignCardText;

    /**
     * Set by bindLevel and read by formatPrivilege; it stays 0 until the first bind.
     */
    private int textTint;

    public VipPrivilegeLayout(@NonNull Context context) {
        this(context, null);
    }

    public VipPrivilegeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipPrivilegeLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        privilegeParent =
                (LinearLayout) findViewById(R.id.layout_vip_privilege_parent);
        titleText = (TextView) findViewById(R.id.tv_vip_privilege_title);
        subTitleText =
                (VectorCompatTextView) findViewById(R.id.tv_vip_privilege_sub_title);

        maxEnergyText =
                (VectorCompatTextView) findViewById(R.id.tv_vip_item_max_energy);
        extraExpText =
                (VectorCompatTextView) findViewById(R.id.tv_vip_item_extra_exp);
        hourEnergyText =
                (VectorCompatTextView) findViewById(R.id.tv_vip_item_hour_energy);
        resignCardText =
                (VectorCompatTextView) findViewById(R.id.tv_vip_item_resign_card);

        openVipButton = (TextView) findViewById(R.id.tv_open_vip_privilege);
        // Hidden until bindLevel or showUpgradeHint decides to show it.
        openVipButton.setVisibility(View.GONE);
        // The subtitle icon keeps a fixed gray tint, whatever the level.
        subTitleText.setDrawableTint(getResources().getColor(R.color.textColorGrayDark));
    }

    public void bindLevel(int level) {
        VipViewProfile profile = VipUtils.getViewProfile(getContext(), level);
        VipPrivilegeItem item = VipUtils.getPrivilegeItem(getContext(), level);
        // For level 0 the profile still supplies the tints; only the privilege numbers come from
        // the default item.
        if (level == 0) {
            item = VipUtils.getDefaultPrivilegeItem(getContext());
        }
        // Must be assigned before the formatPrivilege calls below.
        textTint = profile.iconTextTint;
        // Example: level 2 hides the button, while level 0 or below shows it with the open text.
        openVipButton.setVisibility(level > 0 ? View.GONE : View.VISIBLE);
        openVipButton.setText(R.string.open_vip);
        maxEnergyText.setText(formatPrivilege(R.string.vip_item_msg_max_energy, item.maxEnergy));
        extraExpText.setText(formatPrivilege(R.string.vip_item_extra_exp, item.extraExp));
        hourEnergyText.setText(formatPrivilege(R.string.vip_item_hour_energy, item.hourEnergy));
        resignCardText.setText(formatPrivilege(
                R.string.vip_item_resign_card, item.resignCardCount));
        int iconTint = profile.iconColorTint;
        maxEnergyText.setDrawableTint(iconTint);
        extraExpText.setDrawableTint(iconTint);
        hourEnergyText.setDrawableTint(iconTint);
        resignCardText.setDrawableTint(iconTint);
    }

    /**
     * Reuses the open button with the upgrade text; a later bindLevel call resets both its
     * visibility and its text.
     */
    public void showUpgradeHint() {
        openVipButton.setVisibility(VISIBLE);
        openVipButton.setText(R.string.vip_upgrade_text);
    }

    public void hideOpenVip() {
        openVipButton.setVisibility(GONE);
    }

    /**
     * The number is inserted into the string resource as a format argument, and the result is
     * highlighted with the current textTint.
     */
    private CharSequence formatPrivilege(@StringRes int res, int num) {
        return TextStyler.highlight(getContext().getString(res, num), textTint);
    }

    /**
     * The whole privilege block is the click target, not the single lines.
     */
    public void setOnClickVipPrivilegeListener(OnClickListener listener) {
        privilegeParent.setOnClickListener(listener);
    }

    public void setOnClickOpenVipListener(OnClickListener listener) {
        openVipButton.setOnClickListener(listener);
    }

}
