/*
 * Builds the VIP screen: a randomly chosen thank-you line, a list of membership privileges, and a
 * list of VIP levels with upgrade progress. onCreate sets up three response callbacks, creates the
 * API service, requests the VIP info and the remaining invite count, and then builds the
 * privileges adapter. The callbacks copy server values into the counter fields and call
 * notifyItemChanged on the privilege rows, found by title, so the row binders re-read those
 * fields. A successful upgrade requests the VIP info again, which rebuilds the level list, and
 * onDestroy cancels the three callbacks.
 */
package com.obvinor.user.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvinor.common.BaseActivity;
import com.obvinor.common.beans.pojo.HttpResponseV2;
import com.obvinor.common.beans.pojo.InvitationCode;
import com.obvinor.common.ui.button.StateButton;
import com.obvinor.common.ui.dialogs.MessageDialog;
import com.obvinor.common.utils.AdapterHelper;
import com.obvinor.common.utils.DateUtils;
import com.obvinor.common.utils.network.NetworkUtils;
import com.obvinor.common.utils.network.ResultCallback;
import com.obvinor.mimikkoui.api.ApiService;
import com.obvinor.mimikkoui.route.Route;
import com.obvinor.mimikkoui.router.Router;
import com.obvinor.mimikkoui.stream.Query;
import com.obvinor.mimikkoui.stream.RandomSource;
import com.obvinor.user.R;
import com.obvinor.user.beans.VipListItem;
import com.obvinor.user.beans.VipPrivilege;
import com.obvinor.user.beans.VipReward;
import com.obvinor.user.beans.VipUpRule;
import com.obvinor.user.beans.VipUpRuleList;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@Route(path = "/user/vip")
public class VipActivity extends BaseActivity {
    /**
     * Pool of thank-you messages; onCreate shows one of them, chosen by a single random index
     * bounded by the array length.
     */
    public String[] randomTips = {
            "感谢我们之间的相遇，相互走入了彼此的生活，感受彼此的存在。",
            "虽然给你添了很多麻烦，我还是非常感谢能和你在这个世界相遇。",
            "跨越了名为次元的距离，我们才得以相见。能与你相会真是太好了。",
            "昨天不能做到的事情，今天就把它做到吧，而且明天的我们会做得更好",
            "感谢有你的陪伴，希望明天的我们，比起今天的我们做得更加优秀。",
            "启程的一步会让人觉得很不安，但因为有你的陪伴我们才走到了今天。谢谢你和我们一起前进，谢谢你陪我们踏出这第一步。",
            "相信的力量会产生奇迹， 有了你的支持希望我们未来会做得更好，我们愿意为此付出百倍的努力。",
            "感谢从梦梦奈刚出生的时候就开始支持我们的你，所谓携手并进不就是这样吗？",
            "描线一笔接一笔，直到黑白染上绚丽。你手中的「确定」，是我们发光的意义。 ",
            "从日历上的今日开始，按下「确定」的起点，我们想与你重新相识。然后，与你一直在一起。",
            "时间留下温柔和爱意，将你送到我手心里。于是不管你在何处何地，我都想，把最好的送到你手里。",
            "你我零距离的相遇，是打破次元壁的证明，云朵工作室会承载着阁下的爱变得越来越好。",
            "有件事我能确信，假如我们相遇，一定能一眼就认出彼此！——感谢阁下对云朵工作室的支持。",
            "世界这么大，在这里遇见你，是我们的荣幸！",
            "感恩由心而生，用心而做，云朵工作室定会更加努力！ ",
            "云朵工作室永远感恩支持它的人，是你给了它前进的动力，让不安的心愈加坚定，请相信我们，一定会把最好的送到你手里。",
            "感谢你的微笑，坚定着我们的脚步；感谢你的一切，因为有你才有我们。",
            "云朵的世界，想特别感谢你。因为有你才有我们。",
            "感恩你的每一份给予，因为你就是我们的方向。",
            "我们的成长与成功，一切都归功于你的坚持与期待，谢谢你继续陪我们向前。"
    };

    private ApiService apiService;
    /**
     * Handles getVipInfo: updates the header and privilege counters, then rebuilds the level
     * progress list. It is reused after each successful upgrade.
     */
    private ResultCallback<HttpResponseV2<VipUpRuleList>> vipUpRuleCallback;
    /**
     * Handles the upgrade request, which returns only a success flag.
     */
    private ResultCallback<HttpResponseV2<Boolean>> upgradeCallback;
    /**
     * Handles the request for how many VIP invitation codes the user has left.
     */
    private ResultCallback<HttpResponseV2<Integer>> inviteCountCallback;
    /**
     * Adapter for the privileges list; the callbacks read it when responses arrive, to refresh
     * single rows.
     */
    private AdapterHelper<VipReward> rewardAdapter;

    /**
     * Shown in the invite row's description and filled from the VIP privilege data.
     */
    private String rewardFavorability;

    private List<VipReward> defaultRewards = Arrays.asList(
            new VipReward("能量上限UP", "现在最多可以积攒250点能量一起兑换了哦", R.drawable.vip_energy),
            new VipReward("补签卡GET", "每周可以获得2张补签卡，不怕万一忘签到咯", R.drawable.vip_sign),
            new VipReward("专属头衔GET", "会员专属头衔Mimikko已经在阁下的头衔收藏里啦", R.drawable.vip_title),
            new VipReward("好感度速度UP", "每小时可以获取3点好感度", R.drawable.vip_love),
            new VipReward("VIP邀请码GET", "使用邀请码可以给阁下和云朵的新朋友增加300点好感度哦", R.drawable.vip_invite)
    );

    /**
     * These counters are read by the privilege row binders each time a row binds. They stay 0
     * until a response sets them.
     */
    private Integer inviteCodesLeft = 0;
    private Integer favorabilityPerHour = 0;
    private Integer maxEnergy = 0;
    private Integer repairSignCount = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip);
        setHomeVisible(true);

        ((TextView) findCachedView(R.id.vip_random_text)).setText(randomTips[new RandomSource().ints(1L, 0, randomTips.length).firstInt()]);

        ((TextView) findCachedView(R.id.vip_info_header).findViewById(android.R.id.title)).setText("会员信息");
        ((TextView) findCachedView(R.id.vip_rewards_header).findViewById(android.R.id.title)).setText("会员特权");
        ((TextView) findCachedView(R.id.vip_progress_header).findViewById(android.R.id.title)).setText("升级进程");
        ((TextView) findCachedView(R.id.vip_current_level)).setText("Vip1 Obvinor");

        observeClicksById(R.id.vip_buy).subscribe(o -> Router.getInstance().build("/user/buyvip").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(this));

        upgradeCallback = new ResultCallback<HttpResponseV2<Boolean>>(this) {
            @Override public void onStart() {}

            @Override
            public void onSuccess(HttpResponseV2<Boolean> response) {
                // On true, shows a toast and requests the VIP info again, so the header, counters
                // and level list show the new level.
                if (response.getValue()) {
                    Toast.makeText(VipActivity.this, "升级成功", Toast.LENGTH_SHORT).show();
                    NetworkUtils.request(apiService.getVipInfo(), vipUpRuleCallback);
                } else Toast.makeText(VipActivity.this, "升级失败", Toast.LENGTH_SHORT).show();
            }

            @Override public void onFinish(boolean success) {}
        };

        inviteCountCallback = new ResultCallback<HttpResponseV2<Integer>>(this) {
            @Override public void onStart() {}

            @Override
            public void onSuccess(HttpResponseV2<Integer> response) {
                if (response != null) {
                    // Stores the count and rebinds only the invite row, which is located by its
                    // title; the title string must match the adapter data exactly.
                    inviteCodesLeft = response.getValue();
                    rewardAdapter.notifyItemChanged(Query.of(rewardAdapter.getData()).findIndexed(
                            (index, item) -> Objects.equals(item.getTitle(), "VIP邀请码GET")
                    ).get().getFirst());
                }
            }

            @Override public void onFinish(boolean success) {}
        };

        vipUpRuleCallback = new ResultCallback<HttpResponseV2<VipUpRuleList>>(this) {
            @Override public void onStart() {}

            @Override
            public void onSuccess(HttpResponseV2<VipUpRuleList> response) {
                final VipUpRuleList vipUpRuleList = response.getValue();
                // Without a user VIP record, the header, expiry and privilege counters keep their
                // current values, but the level list is still built below.
                if (vipUpRuleList.getUserVip() != null) {
                    ((TextView) findCachedView(R.id.vip_expiration)).setText(
                            DateUtils.format(DateUtils.parse(vipUpRuleList.getUserVip().getExpireTime(), "yyyy-MM-dd'T'HH:mm:ssZ").getTime(), R.string.dateformat_date_with_year)
                    );
                    ((TextView) findCachedView(R.id.vip_current_level)).setText(String.valueOf(vipUpRuleList.getUserVip().getVipLevel()));

                    // The privilege values are copied into fields, then each affected row is
                    // rebound. The title row is not refreshed because it shows no server value.
                    VipPrivilege privilege = vipUpRuleList.getVipPrivilege();
                    rewardFavorability = privilege.getRewardFavorability();
                    favorabilityPerHour = privilege.getEnergyHours();
                    maxEnergy = privilege.getMaxEnergys();
                    repairSignCount = privilege.getRepairSigns();
                    rewardAdapter.notifyItemChanged(Query.of(rewardAdapter.getData()).findIndexed(
                            (index, item) -> Objects.equals(item.getTitle(), "能量上限UP")
                    ).get().getFirst());
                    rewardAdapter.notifyItemChanged(Query.of(rewardAdapter.getData()).findIndexed(
                            (index, item) -> Objects.equals(item.getTitle(), "补签卡GET")
                    ).get().getFirst());
                    rewardAdapter.notifyItemChanged(Query.of(rewardAdapter.getData()).findIndexed(
                            (index, item) -> Objects.equals(item.getTitle(), "好感度速度UP")
                    ).get().getFirst());
                    rewardAdapter.notifyItemChanged(Query.of(rewardAdapter.getData()).findIndexed(
                            (index, item) -> Objects.equals(item.getTitle(), "VIP邀请码GET")
                    ).get().getFirst());
                }

                // Each level shows the rules needed to reach the next one; the last level has none
                for (int i = 0; i < vipUpRuleList.getVipList().size(); i++) {
                    // Example with levels A, B, C: when i=0, A takes B's rules and B is cleared;
                    // when i=1, B takes C's rules and C is cleared; when i=2, C is cleared. Going
                    // forward means each entry's rules are read before the next step clears them.
                    if (i < vipUpRuleList.getVipList().size() - 1) {
                        vipUpRuleList.getVipList().get(i).setVipUpRuleList(vipUpRuleList.getVipList().get(i + 1).getVipUpRuleList());
                        vipUpRuleList.getVipList().get(i + 1).setVipUpRuleList(null);
                    } else {
                        vipUpRuleList.getVipList().get(i).setVipUpRuleList(null);
                    }
                }

                // A new adapter is built on every response, so the refresh after an upgrade
                // replaces the whole level list.
                AdapterHelper.Factory.<VipListItem>with(VipActivity.this)
                        .data(vipUpRuleList.getVipList())
                        .into((RecyclerView) findCachedView(R.id.vip_progress_list))
                        .layout(R.layout.item_vip_progress)
                        .onClick(R.id.vip_progress_update_button, entry -> {
                            // The button is disabled before the request; only a successful upgrade
                            // rebuilds the list and binds the buttons again.
                            entry.getValue().setEnabled(false);

                            NetworkUtils.request(apiService.upgradeVip(), upgradeCallback);
                        })
                        .text(R.id.vip_progress_level, item -> "VIP " + String.valueOf(vipUpRuleList.getVipList().indexOf(item) + 1))
                        .text(R.id.vip_progress_title, VipListItem::getDescription)
                        .text(R.id.vip_progress_desc, item -> {
                            // The description shows only the first rule's remark. The highest
                            // level has no rules after the shift and shows nothing.
                            if (item.getVipUpRuleList() == null) return "";

                            VipUpRule vipUpRule = Query.of(item.getVipUpRuleList()).findFirst().orElse(null);

                            return vipUpRule != null? vipUpRule.getRemark() : "";
                        })
                        .bind(R.id.vip_progress_update_button, entry -> {
                            // The upgrade button shows only on the row that matches the user's
                            // current level. Without a user VIP record, this line leaves
                            // visibility unchanged.
                            if (vipUpRuleList.getUserVip() != null) entry.getValue().setVisibility(entry.getKey().getVipLevel() == vipUpRuleList.getUserVip().getVipLevel() ? View.VISIBLE : View.GONE);

                            if (entry.getKey().getVipUpRuleList() != null) {
                                VipUpRule rule = Query.of(entry.getKey().getVipUpRuleList()).findFirst().orElse(null);
                                // The button is enabled only when active days are strictly above
                                // the target. With target "30", 30 days leaves it disabled and 31
                                // enables it; targetValue must hold a decimal integer.
                                if (rule != null) entry.getValue().setEnabled(vipUpRuleList.getCurrentVipActiveDays() > Integer.parseInt(rule.getTargetValue()));
                            } else entry.getValue().setVisibility(View.GONE);
                        })
                        .bind(R.id.vip_progress_level_container, entry -> {
                            // Levels at or below the user's level get the primary color; other
                            // levels, or all of them when there is no VIP record, are gray.
                            if (vipUpRuleList.getUserVip() != null && entry.getKey().getVipLevel() <= vipUpRuleList.getUserVip().getVipLevel())
                                ((CardView) entry.getValue()).setCardBackgroundColor(ContextCompat.getColor(entry.getValue().getContext(), R.color.colorPrimary));
                            else
                                ((CardView) entry.getValue()).setCardBackgroundColor(ContextCompat.getColor(entry.getValue().getContext(), R.color.gray));
                        })
                        .bind(R.id.vip_progress_progressBar, entry -> {
                            if (entry.getKey().getVipUpRuleList() != null) {
                                VipUpRule rule = Query.of(entry.getKey().getVipUpRuleList()).findFirst().orElse(null);
                                if (rule != null) {
                                    entry.getValue().setVisibility(View.VISIBLE);
                                    ((ProgressBar) entry.getValue()).setMax(Integer.parseInt(rule.getTargetValue()));
                                    if (vipUpRuleList.getUserVip() != null && entry.getKey().getVipLevel() <= vipUpRuleList.getUserVip().getVipLevel())
                                        ((ProgressBar) entry.getValue()).setProgress(vipUpRuleList.getCurrentVipActiveDays());
                                    else ((ProgressBar) entry.getValue()).setProgress(0);
                                } else {
                                    // The bar is hidden for levels that have no rule to reach the
                                    // next level.
                                    entry.getValue().setVisibility(View.GONE);
                                }
                            } else {
                                entry.getValue().setVisibility(View.GONE);
                            }
                        })
                        .build();
            }

            @Override public void onFinish(boolean success) {}
        };

        // The service must exist before the requests below. The callbacks read apiService only
        // when they run.
        apiService = NetworkUtils.getRetrofit(this).create(ApiService.class);
        // Both requests run independently and may finish in either order; each callback refreshes
        // only its own rows.
        NetworkUtils.request(apiService.getVipInfo(), vipUpRuleCallback);
        NetworkUtils.request(apiService.getInviteCount("Vip"), inviteCountCallback);

        // The binders read the counter fields when a row binds, so notifyItemChanged is enough to
        // show updated values.
        rewardAdapter = AdapterHelper.Factory.<VipReward>with(this)
                .layout(R.layout.item_vip_rewards)
                .text(R.id.vip_rewards_title, VipReward::getTitle)
                .text(R.id.vip_rewards_desc, VipReward::getDesc)
                .bind(R.id.vip_rewards_image, entry -> ((ImageView) entry.getValue()).setImageDrawable(ContextCompat.getDrawable(this, entry.getKey().getIcon())))
                .into((RecyclerView) findCachedView(R.id.vip_rewards_list))
                .data(Arrays.asList(
                        new VipReward("能量上限UP", "现在最多可以积攒250点能量一起兑换了哦", R.drawable.vip_energy),
                        new VipReward("补签卡GET", "每月可以获得2张补签卡，不怕万一忘签到咯", R.drawable.vip_sign),
                        new VipReward("专属头衔GET", "会员专属头衔Mimikko已经在阁下的头衔收藏里啦", R.drawable.vip_title),
                        new VipReward("好感度速度UP", "每小时可以获取3点好感度", R.drawable.vip_love),
                        new VipReward("VIP邀请码GET", "使用邀请码可以给阁下和云朵的新朋友增加300点好感度哦", R.drawable.vip_invite)
                ))
                .bind(R.id.vip_rewards_action, entry -> {
                    // Only the invite row gets a "generate" action, enabled while codes remain,
                    // and only the title row gets a "take a look" action. All other rows hide the
                    // button.
                    switch (entry.getKey().getTitle()) {
                        case "VIP邀请码GET":
                            entry.getValue().setVisibility(View.VISIBLE);
                            entry.getValue().setEnabled(inviteCodesLeft > 0);
                            ((StateButton) entry.getValue()).setText("生成");
                            break;
                        case "专属头衔GET":
                            entry.getValue().setVisibility(View.VISIBLE);
                            ((StateButton) entry.getValue()).setText("去看看");
                            break;
                        default: entry.getValue().setVisibility(View.GONE);
                    }
                })
                .bind(R.id.vip_rewards_desc, entry -> {
                    // Replaces the static description with the current counter values. The title
                    // row has no case here, so this binder leaves its text unchanged.
                    switch (entry.getKey().getTitle()) {
                        case "能量上限UP":
                            ((TextView) entry.getValue()).setText("现在最多可以积攒" + maxEnergy + "点能量一起兑换了哦");
                            break;
                        case "好感度速度UP":
                            ((TextView) entry.getValue()).setText("每小时可以获取" + favorabilityPerHour + "点好感度");
                            break;
                        case "VIP邀请码GET":
                            ((TextView) entry.getValue()).setText("使用邀请码可以给阁下和云朵的新朋友增加" + rewardFavorability + "点好感度哦");
                            break;
                        case "补签卡GET":
                            ((TextView) entry.getValue()).setText("每月可以获得" + repairSignCount + "张补签卡，不怕万一忘签到咯");
                            break;
                    }
                })
                .onClick(R.id.vip_rewards_action, entry -> {
                    switch (entry.getKey().getTitle()) {
                        case "VIP邀请码GET":
                            // Disabled while the request runs, which blocks duplicate generation;
                            // onFinish enables it again.
                            entry.getValue().setEnabled(false);

                            NetworkUtils.request(apiService.createInvitationCode("Vip"), new ResultCallback<HttpResponseV2<InvitationCode>>(entry.getValue().getContext()) {
                                @Override public void onStart() {}

                                @Override
                                public void onSuccess(HttpResponseV2<InvitationCode> response) {
                                    if (response != null) {
                                        // The dialog shows the new code and offers to copy it.
                                        new MessageDialog.Builder(entry.getValue().getContext())
                                                .setTitle("生成")
                                                .setMessage(
                                                        "邀请码生成好啦，请阁下点击复制把它分享给好友吧，不赶快复制下来的话它就会消失的QUQ...\n" +
                                                                response.getValue().getInvitationCodeId()
                                                )
                                                .setPositiveButton("复制", (dialog, which) -> {
                                                    ClipboardManager myClipboard;
                                                    // Puts the code on the system clipboard as plain
                                                    // text with the label "invitationcode".
                                                    myClipboard = (ClipboardManager)getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                                    ClipData myClip;
                                                    String text = response.getValue().getInvitationCodeId();
                                                    myClip = ClipData.newPlainText("invitationcode", text);
                                                    myClipboard.setPrimaryClip(myClip);
                                                    Toast.makeText(VipActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                                                })
                                                .create().show();
                                        // The local count is decremented instead of being fetched
                                        // again; for example, 3 becomes 2, and the rebind shows
                                        // "2个" and disables the button once the count reaches 0.
                                        inviteCodesLeft--;
                                        rewardAdapter.notifyItemChanged(Query.of(rewardAdapter.getData()).findIndexed(
                                                (index, item) -> Objects.equals(item.getTitle(), "VIP邀请码GET")
                                        ).get().getFirst());
                                    }
                                }

                                @Override public void onFinish(boolean success) {
                                    // Runs whether the request succeeded or failed, so the button
                                    // becomes tappable again.
                                    entry.getValue().setEnabled(true);
                                }
                            });

                            break;
                        case "专属头衔GET":
                            // Opens the title collection screen.
                            Router.getInstance().build("/user/title").navigate(this);
                            break;
                    }
                })
                .bind(R.id.vip_rewards_action_desc, entry -> {
                    switch (entry.getKey().getTitle()) {
                        case "VIP邀请码GET":
                            // Only the invite row shows the remaining count, with the 个 suffix;
                            // other rows hide this label.
                            entry.getValue().setVisibility(View.VISIBLE);
                            ((TextView) entry.getValue()).setText(String.valueOf(inviteCodesLeft + "个"));
                            break;
                        default: entry.getValue().setVisibility(View.GONE);
                    }
                })
                .build();
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Cancels the three long-lived callbacks so that responses arriving after destruction do
        // not touch this activity's views.
        if (vipUpRuleCallback != null) vipUpRuleCallback.cancel(true);
        if (upgradeCallback != null) upgradeCallback.cancel(true);
        if (inviteCountCallback != null) inviteCountCallback.cancel(true);
    }

}
