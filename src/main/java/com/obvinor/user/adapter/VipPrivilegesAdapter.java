/*
 * Binds each VipReward row in a BaseQuickAdapter list. It sets the title, description and icon,
 * then customizes the row by matching the title against fixed strings. The first switch sets the
 * action button's visibility, text and style, and the resign hint. The second switch replaces the
 * description with text built from VipContract values. A third switch shows a count badge. Clicks
 * on the action button pass the row's reward to VipContract.onRewardActionClick.
 */
package com.obvinor.user.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.common.ui.button.StateButton;
import com.obvinor.user.R;
import com.obvinor.user.beans.VipReward;
import com.obvinor.user.function.vipinfo.VipContract;

import java.util.List;

public class VipPrivilegesAdapter extends BaseQuickAdapter<VipReward, BaseViewHolder> {

    private VipContract vipInfo;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VipReward item) {
        bindReward(baseViewHolder, item);
    }

    public VipPrivilegesAdapter(VipContract vipInfo, int layoutResId, @Nullable List<VipReward> data) {
        super(layoutResId, data);
        this.vipInfo = vipInfo;
    }

    protected void bindReward(BaseViewHolder holder, VipReward reward) {
        holder.setText(R.id.vip_rewards_title, reward.getTitle());
        holder.setText(R.id.vip_rewards_desc, reward.getDesc());
        holder.setImageDrawable(R.id.vip_rewards_image,
                ContextCompat.getDrawable(vipInfo.getContext(), reward.getIcon()));
        TextView resignHintTv = holder.getView(R.id.vip_resign_hint);

        String title = reward.getTitle();

        StateButton stateButton = holder.getView(R.id.vip_rewards_action);

        // A String switch compares with equals, so a null title throws NullPointerException.
        // Titles matching no case hide the action button.
        switch (title) {
            case "VIP邀请码GET":
                stateButton.setVisibility(View.VISIBLE);
                stateButton.setText("生成");
                // The generate button is enabled only while the contract reports a positive invite
                // code count.
                stateButton.setEnabled(vipInfo.getInviteCodeCount() > 0);
                stateButton.setTextColor(Color.WHITE);
                styleActionButton(stateButton);
                break;
            case "补签卡GET":
                if (!TextUtils.isEmpty(reward.getResignTime())) {
                    resignHintTv.setVisibility(View.VISIBLE);
                    resignHintTv.setTextColor(SkinManager.getInstance().getSkinThemeColor());
                    resignHintTv.setText(reward.getResignTime());
                }
                break;
            case "专属头衔GET":
                stateButton.setVisibility(View.VISIBLE);
                stateButton.setText("去看看");
                styleActionButton(stateButton);
                break;
            default:
                stateButton.setVisibility(View.GONE);
                break;
        }

        TextView rewardDesc = holder.getView(R.id.vip_rewards_desc);

        // For the four listed titles, this overwrites the description set from reward.getDesc()
        // above; any other title keeps the reward's own text.
        switch (title) {
            case "能量上限UP":
                rewardDesc.setText("现在最多可以积攒" + vipInfo.getMaxEnergy() + "点能量一起兑换了哦");
                break;
            case "补签卡GET":
                rewardDesc.setText("每月可以获得" + vipInfo.getResignCardCount() + "张补签卡，不怕万一忘签到咯");
                break;
            case "VIP邀请码GET":
                rewardDesc.setText("使用邀请码可以给阁下和兽耳的新朋友增加" + vipInfo.getRewardFavorability() + "点好感度哦");
                break;
            case "好感度速度UP":
                rewardDesc.setText("每小时可以获取" + vipInfo.getFavorabilityPerHour() + "点好感度");
                break;
        }

        // Looks up the same view id as stateButton. The reward is stored as a tag, so the listener
        // reads whatever reward the recycled row was last bound to, not one captured earlier.
        StateButton actionButton = holder.getView(R.id.vip_rewards_action);
        actionButton.setTag(reward);
        actionButton.setOnClickListener(v -> vipInfo.onRewardActionClick((StateButton) v, (VipReward) v.getTag()));

        // The badge appears only for the invite code title and shows the current count. It uses
        // the theme color for both the normal and the pressed state.
        StateButton actionDesc = holder.getView(R.id.vip_rewards_action_desc);
        switch (title) {
            case "VIP邀请码GET":
                actionDesc.setVisibility(View.VISIBLE);
                actionDesc.setText(String.valueOf(vipInfo.getInviteCodeCount().intValue()));
                actionDesc.setNormalBackgroundColor(SkinManager.getInstance().getSkinThemeColor());
                actionDesc.setPressedBackgroundColor(SkinManager.getInstance().getSkinThemeColor());
                break;
            default:
                actionDesc.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Gives the action button the skin's theme color at rest and the skin's pressed color while
     * pressed.
     */
    void styleActionButton(StateButton stateButton) {
        stateButton.setNormalBackgroundColor(SkinManager.getInstance().getSkinThemeColor());
        stateButton.setPressedBackgroundColor(SkinManager.getInstance().getSkinPressedColor());
    }
}
