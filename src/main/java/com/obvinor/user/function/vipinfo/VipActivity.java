/*
 * Builds the membership screen: a randomly chosen thank-you tip, the member's level and expiry, a
 * fixed list of privileges and a list of upgrade steps. onInitView creates one observer per
 * request, then sends the info and invitation-count requests. The info handler copies privilege
 * values into fields, refreshes the matching privilege rows, rebuilds the progress list and then
 * requests re-sign times; that last handler needs the expiry the info handler saved. The activity
 * passes itself to both list adapters, which can read those values back through the callback
 * getters and call requestUpgrade or onRewardClick. A successful upgrade repeats the info request,
 * so the whole chain runs again.
 */
package com.obvinor.user.function.vipinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvinor.common.api.UserApiService;
import com.obvinor.common.beans.pojo.HttpResponseV2;
import com.obvinor.common.beans.pojo.InvitationCode;
import com.obvinor.common.dialog.builder.DialogBuilder;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.route.RoutePath;
import com.obvinor.common.router.SchemeRouter;
import com.obvinor.common.stream.CollectionStream;
import com.obvinor.common.stream.IndexedItem;
import com.obvinor.common.stream.RandomSequence;
import com.obvinor.common.tools.DateUtils;
import com.obvinor.common.tools.ToastUtils;
import com.obvinor.common.utils.network.ApiTool;
import com.obvinor.common.utils.network.BaseObserver;
import com.obvinor.mimikkoui.ui_toolkit_library.button.StateButton;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.R;
import com.obvinor.user.adapter.VipListItemsAdapter;
import com.obvinor.user.adapter.VipPrivilegesAdapter;
import com.obvinor.user.beans.ResignTimesViewInfo;
import com.obvinor.user.beans.VipPrivilege;
import com.obvinor.user.beans.VipReward;
import com.obvinor.user.beans.VipUpRuleList;
import com.obvinor.user.utils.DividerDecoration;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * VIP 页.
 */
@RoutePath(path = "/user/vip")
public class VipActivity extends MvpActivity implements VipContract, VipListContract.Callback {
    /**
     * The last theme color passed to onThemeColorsChanged, used for the header lines and the buy
     * card.
     */
    private int skinThemeColor;
    /**
     * Resolved in onInitData, then read through getDisabledColor and tintUpdateButton; it holds 0
     * until onInitData runs.
     */
    private int disabledColor;

    //tips显示的文字
    public String[] randomTips = new String[]{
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
        "你我零距离的相遇，是打破次元壁的证明，星河工作室会承载着阁下的爱变得越来越好。",
        "有件事我能确信，假如我们相遇，一定能一眼就认出彼此！——感谢阁下对星河工作室的支持。",
        "世界这么大，在这里遇见你，是我们的荣幸！",
        "感恩由心而生，用心而做，星河工作室定会更加努力！ ",
        "星河工作室永远感恩支持它的人，是你给了它前进的动力，让不安的心愈加坚定，请相信我们，一定会把最好的送到你手里。",
        "感谢你的微笑，坚定着我们的脚步；感谢你的一切，因为有你才有我们。",
        "星河的世界，想特别感谢你。因为有你才有我们。",
        "感恩你的每一份给予，因为你就是我们的方向。",
        "我们的成长与成功，一切都归功于你的坚持与期待，谢谢你继续陪我们向前。"

    };

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Kept separate from initPresenter so that a subclass can supply its own VipPresenter.
     */
    protected VipPresenter createPresenter() {
        return new VipPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    /**
     * The three section headers share one layout, so each header's accent line is found by the
     * same id inside its own header view, and all three lines get the skin color along with the
     * buy card.
     */
    @Override
    protected void onThemeColorsChanged(int skinThemeColor, int highlightColor, int floatEmphasizeColor, int emphasizeColor) {
        this.skinThemeColor = skinThemeColor;
        final View vipInfoHeaderView = $(R.id.vip_info_header);
        vipInfoHeaderView
            .findViewById(R.id.iv_header_line)
            .setBackgroundColor(this.skinThemeColor);

        final View vipRewardsHeaderView = $(R.id.vip_rewards_header);
        vipRewardsHeaderView
            .findViewById(R.id.iv_header_line)
            .setBackgroundColor(this.skinThemeColor);

        final View vipProgressHeaderView = $(R.id.vip_progress_header);
        vipProgressHeaderView
            .findViewById(R.id.iv_header_line)
            .setBackgroundColor(this.skinThemeColor);
        ((CardView) $(R.id.vip_buy_container)).setCardBackgroundColor(skinThemeColor);
    }

    /**
     * One observer per request type, built in onInitView and reused for every call of that
     * request, so a repeated info request after an upgrade reports through the same handler.
     */
    private BaseObserver<HttpResponseV2<VipUpRuleList>> upRuleObserver;
    private BaseObserver<HttpResponseV2<Boolean>> upgradeObserver;
    private BaseObserver<HttpResponseV2<Integer>> vipCodeObserver;
    private BaseObserver<HttpResponseV2<ResignTimesViewInfo>> resignObserver;
    private UserApiService apiService;

    //当前vip设定的当前失效时间
    private String expireTime;
    /**
     * Created in onInitView over the rewards list; the response handlers find rows in it by title
     * before notifying them.
     */
    private VipPrivilegesAdapter privilegesAdapter;
    //VIP特权列表
    private List<VipReward> rewards = Arrays.asList(
        new VipReward("能量上限UP", "现在最多可以积攒250点能量一起兑换了哦", R.drawable.vip_energy),
        new VipReward("补签卡GET", "每周可以获得2张补签卡，不怕万一忘签到咯", R.drawable.vip_sign),
        new VipReward("专属头衔GET", "会员专属头衔Mimikko已经在阁下的头衔收藏里啦", R.drawable.vip_title),
        new VipReward("好感度速度UP", "每小时可以获取3点好感度", R.drawable.vip_love),
        new VipReward("VIP邀请码GET", "使用邀请码可以给阁下和星河的新朋友增加300点好感度哦", R.drawable.vip_invite),
        new VipReward("硬币增加UP", "每天获得的硬币变多了耶", R.drawable.icon_vip_specie),
        new VipReward("经验值速度UP", "每天获得的经验值更多了耶", R.drawable.icon_vip_exp)
    );

    //领取邀请码个数
    private Integer invitationCount = 0;

    /**
     * Privilege values copied from the info response; they stay null or 0 until a response arrives
     * with a user VIP record.
     */
    private String rewardFavorability;
    private Integer energyHours = 0;
    //最大的能量值
    private Integer maxEnergy = 0;
    //补签卡数量
    private Integer repairSigns = 0;

    /**
     * The observers are built first because the requests sent near the end of this method, and the
     * handlers that chain further requests, pass those fields to ApiTool.apply.
     */
    @Override
    public void onInitView() {
        // 显示状态栏占位
        showStatusBarPlaceholder(true);
        /*VIPTips*/
        //random获取 pool中数据
        TextView randomText = (TextView) $(R.id.vip_random_text);
        // Asks RandomSequence for one int bounded by 0 and randomTips.length and uses the first
        // value as the array index.
        randomText.setText(randomTips[new RandomSequence().ints(1L, 0, randomTips.length).getFirst()]);
        //会员信息标题
        View vipInfoHeaderView = $(R.id.vip_info_header);
        ((TextView) vipInfoHeaderView.findViewById(R.id.tv_header_label)).setText("会员信息");
        // All three headers hide their right-hand label, so they differ only in their title text.
        vipInfoHeaderView.findViewById(R.id.tv_header_right).setVisibility(View.GONE);
        // 会员特权标题
        View vipRewardsHeaderView = $(R.id.vip_rewards_header);
        final TextView vipRewardsHeadeLabel = (TextView) vipRewardsHeaderView.findViewById(R.id.tv_header_label);
        vipRewardsHeadeLabel.setText("会员特权");

        vipRewardsHeaderView.findViewById(R.id.tv_header_right).setVisibility(View.GONE);


        // 升级进程标题
        View vipProgressHeaderView = $(R.id.vip_progress_header);
        final TextView vipProgressHeadeLabel = (TextView) vipProgressHeaderView.findViewById(R.id.tv_header_label);
        vipProgressHeadeLabel.setText("升级进程");

        final TextView vipProgressHeadeRight = (TextView) vipProgressHeaderView.findViewById(R.id.tv_header_right);
        vipProgressHeadeRight.setVisibility(View.GONE);

        //当前vip等级、过期时间
        final TextView vipCurrentLevel = (TextView) $(R.id.vip_current_level);
        // This text is replaced by the numeric level when the info response carries a user VIP
        // record.
        vipCurrentLevel.setText("Vip1 Obvinor");

        //跳转商城
        bindRxClick(R.id.vip_buy)
            .subscribe(o -> SchemeRouter.getInstance()
                .build("/store/shopcenter")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigate(this));

        // Handles the upgrade request that requestUpgrade sends.
        upgradeObserver = new BaseObserver<HttpResponseV2<Boolean>>(this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HttpResponseV2<Boolean> httpResponseV2) { handleResponse(httpResponseV2); }

            public void handleResponse(HttpResponseV2<Boolean> httpResponseV2) {
                // The Boolean value is unboxed here; true means the upgrade went through.
                if (httpResponseV2.getValue()) {
                    Toast.makeText(VipActivity.this, "升级成功", Toast.LENGTH_SHORT).show();
                    // Reloading the info through upRuleObserver refreshes the expiry, level,
                    // privilege rows and progress list, and that handler then requests re-sign
                    // times again.
                    ApiTool.apply(apiService.getVipInfo(), upRuleObserver);
                } else {
                    Toast.makeText(VipActivity.this, "升级失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onEnd(boolean success) {

            }
        };

        // Handles the count of invitation codes the member can still claim, which is requested
        // once when the view is built.
        vipCodeObserver = new BaseObserver<HttpResponseV2<Integer>>(this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HttpResponseV2<Integer> httpResponseV2) { handleResponse(httpResponseV2); }

            public void handleResponse(HttpResponseV2<Integer> httpResponseV2) {
                if (httpResponseV2 != null) {
                    invitationCount = httpResponseV2.getValue();
                    // findIndexed returns the first row whose title matches, and getFirst gives
                    // its position, so the row is located by title rather than by a fixed index.
                    final IndexedItem<Integer, VipReward> any
                        = CollectionStream.of(privilegesAdapter.getData())
                        .findIndexed((i, reward) -> Objects.equals(reward.getTitle(), "VIP邀请码GET"))
                        .get();
                    // Only the invitation row is rebound, so it picks up the new count through
                    // getInvitationCount.
                    privilegesAdapter.notifyItemChanged(any.getFirst());
                }
            }

            @Override
            public void onEnd(boolean success) {

            }
        };

        // Handles the info response, which holds the user's VIP data, the privilege values and the
        // list of upgrade steps.
        upRuleObserver = new BaseObserver<HttpResponseV2<VipUpRuleList>>(this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HttpResponseV2<VipUpRuleList> httpResponseV2) { handleResponse(httpResponseV2); }

            public void handleResponse(HttpResponseV2<VipUpRuleList> httpResponseV2) {
                VipUpRuleList vipList = httpResponseV2.getValue();
                // Without a user VIP record, expireTime keeps its previous value, which is null on
                // first load. The progress list is still built and re-sign times are still
                // requested, but with no stored expiry their handler returns early.
                if (vipList.getUserVip() != null) {
                    //有效时间


                    expireTime = vipList.getUserVip().getExpireTime();
                    // The expiry is reformatted as year, month and day for the label, while the
                    // raw string stays in expireTime for the later comparison with the re-sign
                    // time.
                    Date date = DateUtils.parseDate(expireTime);
                    final String time = DateUtils.format(date,
                        "yyyy年MM月dd日");
                    TextView vipExpiration = (TextView) $(R.id.vip_expiration);
                    vipExpiration.setText(time);

                    //当前vip等级
                    vipCurrentLevel.setText(String.valueOf(vipList.getUserVip().getVipLevel()));

                    // These four fields back the getters below, and each affected row is then
                    // notified so it rebinds with its new value.
                    VipPrivilege vipPrivilege = vipList.getVipPrivilege();
                    rewardFavorability = vipPrivilege.getRewardFavorability();
                    energyHours = vipPrivilege.getEnergyHours();
                    //最大的能量值
                    maxEnergy = vipPrivilege.getMaxEnergys();
                    //补签卡数量
                    repairSigns = vipPrivilege.getRepairSigns();


                    // Four rows are located by title and notified one at a time, so each of these
                    // titles must be present in the adapter data for get() to find an element.
                    final IndexedItem<Integer, VipReward> any1 = CollectionStream.of(privilegesAdapter.getData())
                        .findIndexed((i, reward) -> Objects.equals(reward.getTitle(), "能量上限UP"))
                        .get();
                    privilegesAdapter.notifyItemChanged(any1.getFirst());

                    final IndexedItem<Integer, VipReward> any2 = CollectionStream.of(privilegesAdapter.getData())
                        .findIndexed((i, reward) -> Objects.equals(reward.getTitle(), "补签卡GET"))
                        .get();
                    privilegesAdapter.notifyItemChanged(any2.getFirst());

                    final IndexedItem<Integer, VipReward> any3 = CollectionStream.of(privilegesAdapter.getData())
                        .findIndexed((i, reward) -> Objects.equals(reward.getTitle(), "好感度速度UP"))
                        .get();
                    privilegesAdapter.notifyItemChanged(any3.getFirst());

                    final IndexedItem<Integer, VipReward> any4 = CollectionStream.of(privilegesAdapter.getData())
                        .findIndexed((i, reward) -> Objects.equals(reward.getTitle(), "VIP邀请码GET"))
                        .get();
                    privilegesAdapter.notifyItemChanged(any4.getFirst());
                }

                //升级进程每项的对应的信息要div（1：1），把下个item里的数据添加到这个item当中
                //最后一个数据没有下一个，特殊处理
                for (int i = 0; i < vipList.getVipList().size(); i++) {
                    // Each step takes the rule list of the step after it, and that next list is
                    // cleared once copied. With steps A, B and C holding ra, rb and rc: at i=0, A
                    // gets rb and B is cleared; at i=1, B gets rc from C, which is still intact,
                    // and C is cleared; at i=2, C is set to null. The result is A=rb, B=rc,
                    // C=null.
                    if (i < vipList.getVipList().size() - 1) {
                        vipList.getVipList().get(i).setVipUpRuleList(vipList.getVipList().get(i + 1).getVipUpRuleList());
                        vipList.getVipList().get(i + 1).setVipUpRuleList(null);
                    } else {
                        // The last step has no successor, so its rules are cleared.
                        vipList.getVipList().get(i).setVipUpRuleList(null);
                    }
                }
                RecyclerView vipList1 = (RecyclerView) $(R.id.vip_progress_list);
                // A new adapter is created for every info response. It receives the shifted step
                // list, the whole response, and this activity as its callback.
                VipListItemsAdapter vipListItemsAdapter = new VipListItemsAdapter(R.layout.item_vip_progress, vipList.getVipList(), vipList, VipActivity.this);
                vipList1.setAdapter(vipListItemsAdapter);

                // Re-sign times are requested only at the end of this handler, so expireTime is
                // already stored when resignObserver reads it.
                ApiTool.apply(apiService.getResignTimes(), resignObserver);
            }

            @Override
            public void onEnd(boolean success) {

            }
        };

        // Handles the time of the next re-sign card and shows it on the re-sign privilege row.
        resignObserver = new BaseObserver<HttpResponseV2<ResignTimesViewInfo>>(this) {

            @Override
            public void onSuccess(HttpResponseV2<ResignTimesViewInfo> httpResponseV2) { handleResponse(httpResponseV2); }

            public void handleResponse(HttpResponseV2<ResignTimesViewInfo> httpResponseV2) {
                // Without a response value or a stored VIP expiry there is nothing to compare, so
                // the row keeps its current text.
                if (httpResponseV2 == null
                    || httpResponseV2.getValue() == null
                    || TextUtils.isEmpty(expireTime)) {
                    return;
                }

                //当重签次数的过期时间晚于vip过期时间直接返回
                ResignTimesViewInfo value = httpResponseV2.getValue();
                long expireTimeLong = DateUtils
                    .parseDate(expireTime)
                    .getTime();
                long repairLong = DateUtils
                    .parseDate(value.getExpireTime())
                    .getTime();

                // If the VIP ends before the next card is granted, no time is shown. For example,
                // an expiry three days away and a next card five days away gives expireTimeLong <
                // repairLong, so the handler returns.
                if (expireTimeLong < repairLong) {
                    return;
                }

                // The card time is parsed again and shown to the minute after the label text.
                String resignTime = "下次获得时间：" + DateUtils.format(DateUtils.parseDate(value.getExpireTime()),
                    "yyyy-MM-dd HH:mm");
                // Index 1 is the re-sign row in the declared order of rewards, and the same index
                // is notified next; reordering rewards would point both lines at a different row.
                rewards.get(1).setResignTime(resignTime);
                privilegesAdapter.notifyItemChanged(1);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(boolean success) {

            }
        };


        // The service must exist before either request below is sent, and before any handler
        // chains another call through it.
        apiService = ApiTool.getRetrofit(this).create(UserApiService.class);
        // The info and invitation-count requests are sent back to back; their handlers write
        // different fields and notify their rows by title.
        ApiTool.apply(apiService.getVipInfo(), upRuleObserver);
        ApiTool.apply(apiService.getInvitationCodeCount("Vip"), vipCodeObserver);

        /*特权列表*/
        privilegesAdapter = new VipPrivilegesAdapter(this, R.layout.item_vip_rewards, rewards);
        // The privilege list is backed by the fixed rewards list, so positions in rewards match
        // adapter positions.
        RecyclerView rewardRv = (RecyclerView) $(R.id.vip_rewards_list);
        rewardRv.setAdapter(privilegesAdapter);
        rewardRv.addItemDecoration(new DividerDecoration(getContext(), DividerItemDecoration.VERTICAL, R.drawable.ui_divider));
    }


    @Override
    public void onInitData() {
        // Resolved against the current theme so that disabled elements follow it.
        disabledColor = ResourcesCompat.getColor(getResources(), R.color.bg_disable, getTheme());
    }

    @Override
    public void onInitListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (upRuleObserver != null) {
            upRuleObserver.cancel(true);
        }
        if (upgradeObserver != null) {
            upgradeObserver.cancel(true);
        }
        if (vipCodeObserver != null) {
            vipCodeObserver.cancel(true);
        }
    }

    private void tintUpdateButton(ViewGroup updateLayout, int color) {
        DrawableCompat.setTint(((ImageView) updateLayout.findViewById(R.id.vip_progress_update_button)).getDrawable(), disabledColor);
        ((TextView) updateLayout.findViewById(R.id.update_label)).setTextColor(color);
    }

    /**
     * Shows the claimed code in a dialog whose positive button copies the code to the clipboard
     * and closes the dialog.
     */
    private void showInvitationDialog(InvitationCode value) {
        // The code arrives asynchronously, so the dialog is shown only while the activity is
        // alive; a dialog on a destroyed activity has no window to attach to.
        if (!isDestroyed()) {
            View view = getLayoutInflater().inflate(R.layout.dialog_invitation, null, false);
            final TextView codeTv = view.findViewById(R.id.invitation_code);
            final String code = value.getInvitationCodeId();
            codeTv.setText(String.valueOf(code));
            new DialogBuilder(this)
                .setContentView(view)
                .setPositiveButton(R.string.copy, (dialog, which) -> {
                    copyToClipboard(code);
                    dialog.dismiss();
                })
                .build()
                .show();
        }
    }

    /**
     * Puts the code on the clipboard as plain text under the label invitationcode, then confirms
     * with a toast.
     */
    private void copyToClipboard(String draftId) {
        final ClipboardManager clipboard = (ClipboardManager) this.getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText("invitationcode", draftId);
        clipboard.setPrimaryClip(clip);
        ToastUtils.show(this, this.getString(R.string.copy_success));
    }


    /**
     * vip特权列表返回各特权值或开启条件
     */
    @Override
    public Integer getInvitationCount() {
        // The handlers store these values and then notify the matching row, so a row bound
        // afterwards reads the latest value; before any response arrives, these getters return 0
        // or null.
        return invitationCount;
    }

    @Override
    public Integer getMaxEnergy() {
        return maxEnergy;
    }

    @Override
    public Integer getRepairSigns() {
        return repairSigns;
    }

    @Override
    public Integer getEnergyHours() {
        return energyHours;
    }

    @Override
    public String getRewardFavorability() {
        return rewardFavorability;
    }

    /**
     * 特权点击事件
     */
    @Override
    public void onRewardClick(StateButton button, VipReward reward) {
        // Rows are told apart by title; any title other than the two handled here does nothing.
        switch (reward.getTitle()) {
            //专属头衔
            case "专属头衔GET":
                SchemeRouter.getInstance()
                    .build("/user/title")
                    .navigate(this);
                break;
            case "VIP邀请码GET":
                // The button stays disabled until onEnd runs, so taps made while a claim is
                // pending send no further requests.
                button.setEnabled(false);
                ApiTool.apply(apiService.getInvitationCode("Vip"),
                    new BaseObserver<HttpResponseV2<InvitationCode>>(this.getContext()) {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(HttpResponseV2<InvitationCode> httpResponseV2) { handleResponse(httpResponseV2); }

                        public void handleResponse(HttpResponseV2<InvitationCode> httpResponseV2) {
                            if (httpResponseV2 != null) {
                                showInvitationDialog(httpResponseV2.getValue());
                                // A claim lowers the local count by one without asking the server
                                // again, and the invitation row is rebound to show the new count.
                                invitationCount--;
                                privilegesAdapter.notifyItemChanged(CollectionStream.of(privilegesAdapter.getData())
                                    .findIndexed((i, model) -> Objects.equals(model.getTitle(), "VIP邀请码GET"))
                                    .get()
                                    .getFirst());
                            }
                        }

                        @Override
                        public void onEnd(boolean success) {
                            // Re-enables the button once the request has ended, whether or not it
                            // succeeded.
                            button.setEnabled(true);
                        }
                    });
                break;
            default:
                break;
        }

    }

    @Override
    public void updateRewardText(TextView textView) {
    }

    @Override
    public void requestUpgrade() {
        // Reuses upgradeObserver, whose success path reloads the VIP info.
        ApiTool.apply(apiService.upgradeVip(), upgradeObserver);
    }

    @Override
    public int getDisabledColor() {
        return disabledColor;
    }


}
