/*
 * Binds each VIP level row in a BaseQuickAdapter list. It shows a VIP number, a title and the
 * remark of the item's first upgrade rule. It colors the level card and controls the upgrade
 * button and a progress bar toward the rule's target. Each row reads the shared VipUpRuleList for
 * the user's current level and active days. It uses the VipContract for the disabled color and to
 * start an upgrade.
 */
package com.obvinor.user.adapter;

import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.App;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.common.stream.CollectionStream;
import com.obvinor.user.R;
import com.obvinor.user.beans.VipListItem;
import com.obvinor.user.beans.VipUpRule;
import com.obvinor.user.beans.VipUpRuleList;
import com.obvinor.user.function.vipinfo.VipContract;

import java.util.List;

public class VipListItemsAdapter extends BaseQuickAdapter<VipListItem, BaseViewHolder> {

    private VipUpRuleList vipRuleList;

    private VipContract vipInfo;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VipListItem item) {
        bindItem(baseViewHolder, item);
    }

    public VipListItemsAdapter(int layoutResId, @Nullable List<VipListItem> data,
                               VipUpRuleList vipRuleList,
                               VipContract vipInfo) {
        super(layoutResId, data);
        this.vipRuleList = vipRuleList;
        this.vipInfo = vipInfo;
    }

    protected void bindItem(BaseViewHolder holder, VipListItem item) {
        // The label comes from the item's position in the data list, not from getVipLevel: the
        // third item reads "VIP 3". indexOf uses equals, so of two equal items both get the first
        // one's number.
        holder.setText(R.id.vip_progress_level, "VIP " + (getData().indexOf(item) + 1));
        holder.setText(R.id.vip_progress_title, item.getDescription());
        holder.setText(R.id.vip_progress_desc, getRuleRemark(item));

        CardView card = holder.getView(R.id.vip_progress_level_container);

        setLevelCardColor(item, card);


        LinearLayout updateLinearLayout = holder.getView(R.id.update_container);


        updateContainer(item, updateLinearLayout);

        // The click tints and disables the button at once, so repeated taps cannot call upgradeVip
        // again before the row is rebound.
        updateLinearLayout.setOnClickListener(v -> {
            tintUpdateButton((LinearLayout) v, vipInfo.getDisabledColor());
            v.setEnabled(false);

            vipInfo.upgradeVip();
        });

        updateLinearLayout.setEnabled(true);

        tintUpdateButton(updateLinearLayout, SkinManager.getInstance().getSkinThemeColor());

        ProgressBar progressBar = holder.getView(R.id.vip_progress_progressBar);
        updateProgressBar(item, progressBar);

    }

    /**
     * Only the first rule counts; a null rule list, an empty list or a null first rule all give an
     * empty remark.
     */
    private String getRuleRemark(VipListItem item) {
        String remark;
        if (item.getVipUpRuleList() == null) {
            remark = "";
        } else {
            VipUpRule rule = CollectionStream.of(item.getVipUpRuleList()).findFirst().orElse(null);
            remark = rule != null ? rule.getRemark() : "";
        }
        return remark;
    }

    /**
     * The container is shown only on the row matching the user's current level; when getUserVip is
     * null, visibility is left as it was. With a rule whose target is "30", 31 active days disable
     * the button and 30 do not. A target that is not an integer makes parseInt throw
     * NumberFormatException. A null rule list hides the container.
     */
    private void updateContainer(VipListItem item, LinearLayout updateLinearLayout) {
        if (vipRuleList.getUserVip() != null) {
            updateLinearLayout.setVisibility(item.getVipLevel() == vipRuleList.getUserVip().getVipLevel() ? View.VISIBLE : View.GONE);
        }

        if (item.getVipUpRuleList() != null) {
            VipUpRule rule = CollectionStream.of(item.getVipUpRuleList()).findFirst().orElse(null);

            if (rule != null && vipRuleList.getCurrentVipActiveDays() > Integer.parseInt(rule.getTargetValue())) {
                tintUpdateButton(updateLinearLayout, vipInfo.getDisabledColor());
                updateLinearLayout.setEnabled(false);
            }
        } else {
            updateLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tints the update button's drawable in place with the given color.
     */
    private void tintUpdateButton(ViewGroup updateLinearLayout, @ColorInt int color) {
        ImageView updateButton = updateLinearLayout.findViewById(R.id.vip_progress_update_button);
        DrawableCompat.setTint(updateButton.getDrawable(), color);
    }

    private void setLevelCardColor(VipListItem item, CardView card) {
        // Levels at or below the user's level get the theme color, and higher levels get gray.
        // A null getUserVip() counts as no level unlocked.
        if (vipRuleList.getUserVip() != null && item.getVipLevel() <= vipRuleList.getUserVip().getVipLevel()) {
            card.setCardBackgroundColor(SkinManager.getInstance().getSkinThemeColor());
        } else {
            card.setCardBackgroundColor(ContextCompat.getColor(App.app(), R.color.gray));
        }
    }

    /**
     * The bar's max is the first rule's numeric target. Levels at or below the user's show the
     * current active days, and higher levels show 0. With a target of 30 and 12 days, an unlocked
     * level shows 12/30. ProgressBar clamps progress above max to max. A null list or a missing
     * first rule hides the bar.
     */
    private void updateProgressBar(VipListItem item, ProgressBar progressBar) {
        if (item.getVipUpRuleList() != null) {
            VipUpRule rule = CollectionStream.of(item.getVipUpRuleList()).findFirst().orElse(null);

            if (rule != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(Integer.parseInt(rule.getTargetValue()));
                if (vipRuleList.getUserVip() != null && item.getVipLevel() <= vipRuleList.getUserVip().getVipLevel()) {
                    progressBar.setProgress(vipRuleList.getCurrentVipActiveDays());
                } else {
                    progressBar.setProgress(0);
                }
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
