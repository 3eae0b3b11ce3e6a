/*
 * Drives an invite-friends screen that shows how many friends were invited, how many invitation
 * codes remain, and a list of rewards that can be exchanged for invitations. Data arrives through
 * chained network calls: the reward list request finishes and then starts the invitation-info
 * request, which marks the rewards already exchanged and fills the adapter, while a separate
 * request loads the remaining code count. Button and list clicks create a code or exchange a
 * reward. Shared fields hold the counts and the two lists, and they are read and rewritten by
 * these callbacks. Every request's disposable is gathered so it can be cleared when the screen is
 * destroyed.
 */
package com.obvinor.user.function.invite;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.common.bean.ApiResponse;
import com.obvinor.common.bean.PageResult;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.common.ui.button.StateButton;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.R;
import com.obvinor.user.adapter.ExchangeInviteAdapter;
import com.obvinor.user.beans.InvitationCode;
import com.obvinor.user.beans.InviteExchangeItem;
import com.obvinor.user.beans.InviteExchangeResponse;
import com.obvinor.user.beans.UserInvitationExchange;

import com.obvinor.common.mvp.BasePresenter;
import def.CommonDialog;
import com.obvinor.common.stream.CollectionStream;
import def.RecyclerDivider;
import def.Route;
import def.ToastUtils;
import def.UserApi;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Activity reachable by the route path; it acts as the invite view for its contract, and all
 * network state is held in its own fields.
 */
@Route(path = "/user/invitefriends")
public class InviteFriendsActivity extends MvpActivity implements InviteFriendsContract.InviteFriendsView {

    //成功邀请人数，可用邀请码
    private int invitationCount = 0, availableCodeCount = 0;
    private TextView successCountView, invitationCodeCountView;
    private View headerLine;
    private StateButton createCodeButton;
    private RecyclerView awardRecyclerView;
    private ExchangeInviteAdapter exchangeAdapter;
    /**
     * Strings from the server describing exchanged rewards; they are matched against reward names
     * or exchange ids by substring or by equality, depending on the caller.
     */
    private List<String> invitationExchangeItems = new ArrayList<>();
    /**
     * Reward rows; the list-request callback replaces this reference with the server rows, so it
     * is not necessarily the list the adapter was built with.
     */
    private List<InviteExchangeItem> exchangeItems = new ArrayList<>();
    private UserApi inviteService;
    /**
     * Stays 0 until applySkinColors runs, and setAvailableCodeCount treats 0 as "no skin colour
     * yet".
     */
    private int skinThemeColor;
    private int disabledColor;
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Picks which branch the info and exchange callbacks take; no shown code sets it to false.
     */
    private boolean firstLoad = true;


    @Override
    protected BasePresenter createPresenter() {
        return createInvitePresenter();
    }

    /**
     * Separate factory so a subclass can supply a different presenter.
     */
    protected InviteFriendsPresenter createInvitePresenter() {
        return new InviteFriendsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void applySkinColors(int skinPrimaryColor, int skinPrimaryDarkColor, int statusBarColor, int skinAccentColor) {
        skinThemeColor = skinPrimaryColor;
        invitationCodeCountView.setTextColor(skinPrimaryColor);
        successCountView.setTextColor(skinPrimaryColor);
        headerLine.setBackgroundColor(skinPrimaryColor);
        createCodeButton.setNormalBackgroundColor(skinPrimaryColor);
        createCodeButton.setPressedBackgroundColor(skinPrimaryDarkColor);
    }

    @Override
    public void initViews() {
        setBackEnabled(true);
        ((TextView) $(R.id.reward_header).findViewById(R.id.tv_header_label)).setText(R.string.reward);
        ((TextView) $(R.id.reward_header).findViewById(R.id.tv_header_right)).setVisibility(View.GONE);
        // Views are looked up once here; later callbacks and applySkinColors use these fields
        // directly.
        successCountView = $(R.id.invite_success_count);
        invitationCodeCountView = $(R.id.invitation_code_count);
        headerLine = $(R.id.reward_header).findViewById(R.id.iv_header_line);
        awardRecyclerView = findViewById(R.id.invite_award_recyclerview);
        createCodeButton = $(R.id.creat_invite_code);
    }

    @Override
    public void initData() {
        // The service must exist before any request below or any click handler runs.
        inviteService = ApiClient.getRetrofit(this).create(UserApi.class);

        List<InviteExchangeItem> notExchangeItems = CollectionStream.of(exchangeItems).filter(item -> isNotExchanged(item)).toList();
        exchangeItems.removeAll(notExchangeItems);
        exchangeItems.clear();
        // The adapter is built while invitationCount is still 0 and with the list that
        // exchangeItems points to at this moment.
        exchangeAdapter = new ExchangeInviteAdapter(InviteFriendsActivity.this, R.layout.item_invite_exchange, exchangeItems, invitationCount);

        awardRecyclerView.setAdapter(exchangeAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerDivider divider = new RecyclerDivider(getContext(), LinearLayoutManager.VERTICAL, R.drawable.ui_divider);
        awardRecyclerView.setLayoutManager(manager);
        awardRecyclerView.addItemDecoration(divider);

        // Loaded before any request is sent, so disableCreateButton has a real tint colour when a
        // callback or click reaches it.
        disabledColor = ResourcesCompat.getColor(getResources(), R.color.bg_disable, getTheme());
        // Only the reward list is requested here; the invitation info is requested from that
        // callback's onFinish, which keeps the list loaded before rewards are marked as exchanged.
        ApiClient.request(inviteService.getExchangeItems(0, 1000), exchangeListCallback);
        ApiClient.request(inviteService.getAvailableCodes("Normal"), availableCodesCallback);

    }

    /**
     * True when no string in invitationExchangeItems contains the item's name; for example, name
     * "Badge" with strings ["Frame"] gives a count of 0, so the item counts as not exchanged.
     */
    private boolean isNotExchanged(InviteExchangeItem item) {
        return CollectionStream.of(invitationExchangeItems).filter(s -> s.contains(item.getName())).count() <= 0;
    }

    @Override
    public void initListeners() {
        // Button clicks come as a stream; each click is handled in onCreateCodeClick.
        clicks(createCodeButton).subscribe(o -> {
            onCreateCodeClick(o);
        });

        exchangeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onExchangeItemClick(adapter, view, position);
        });
    }

    /**
     * When no codes are left, the button is disabled and a toast is shown, and no request is sent.
     */
    private void onCreateCodeClick(Object obj) throws Exception {
        if (availableCodeCount > 0)
            requestInvitationCode();
        else {
            disableCreateButton();
            ToastUtils.show(this, getString(R.string.invita_code_finish));
        }
    }

    private void onExchangeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Allowed only when the reward's required count is at most the invites made; for example,
        // a need of 3 with 2 invites shows the "invite again" toast instead.
        if (exchangeAdapter.getItem(position).getNeedExchangeCount() <= invitationCount) {
            String exchangeId = exchangeAdapter.getItem(position).getUserInvitationExchangeId();
            ApiClient.request(inviteService.exchange(exchangeId), exchangeCallback);
        } else {
            ToastUtils.show(this, getString(R.string.invita_friend_again));
        }
    }

    private void disableCreateButton() {
        createCodeButton.setEnabled(false);
        // Tinting the background as well as disabling keeps the button looking grey even though
        // the StateButton colours were set by the skin.
        DrawableCompat.setTint(createCodeButton.getBackground(), disabledColor);
    }

    private void setInvitationCount(int count) {
        invitationCount = count;
        successCountView.setText(String.valueOf(invitationCount));
    }

    /**
     * Single place that keeps the field, the label and the button state in step.
     */
    private void setAvailableCodeCount(int count) {
        availableCodeCount = count;
        invitationCodeCountView.setText(String.valueOf(availableCodeCount));

        //恢复按钮的主题颜色
        if (invitationCount > 0 && skinThemeColor != 0) {
            createCodeButton.setPressedBackgroundColor(skinThemeColor);
            createCodeButton.setNormalBackgroundColor(skinThemeColor);
        }

        // Zero or a negative count leaves the button disabled.
        if (availableCodeCount <= 0)
            disableCreateButton();
    }

    /**
     * 创建邀请码
     */
    private void requestInvitationCode() {
        // A new callback is made for each request, so each created code has its own dialog
        // handler.
        ApiClient.request(inviteService.createInvitationCode("Normal"), new ApiCallback<ApiResponse<InvitationCode>>(this) {
            @Override
            public void onStart() {
                // Each request's disposable joins the shared set, which onDestroy clears.
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(ApiResponse<InvitationCode> response) {
                handleInvitationCode(response);
            }

            @Override
            public void onFinish(boolean isSuccess) {

            }

            /**
             * 弹出Dialog显示生成的邀请码
             */
            public void handleInvitationCode(ApiResponse<InvitationCode> response) {
                // A null response leaves the dialog unshown and the count unchanged.
                if (response != null) {
                    try {
                        View dialogView = getLayoutInflater().inflate(R.layout.dialog_invitation, null, false);
                        TextView titieTv = dialogView.findViewById(R.id.invitation_code);
                        // If the response has no value, the exception thrown here is caught below,
                        // so no dialog appears and the count is not lowered.
                        String codeString =  response.getValue().getInvitationCodeId();
                        titieTv.setText(String.valueOf(codeString));
                        // Returning here, once the activity is finishing, also skips the decrement
                        // below.
                        if(isFinishing()) return;
                        new CommonDialog.Builder(InviteFriendsActivity.this)
                                .setView(dialogView)
                                .setPositiveButton(R.string.copy, (dialog, which) -> {
                                    copyCode(codeString, dialog,which);
                                }).create()
                                .show();
                        // The remaining count is lowered on the client by one rather than fetched
                        // again; for example, 3 becomes 2, and 1 becomes 0, which disables the
                        // button.
                        setAvailableCodeCount(availableCodeCount - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Copies the code that was shown and then closes the dialog that owns the button.
            private void copyCode(String code,DialogInterface dialog, int which) {
                copyToClipboard(code);
                    dialog.dismiss();
            }
        });
    }

    private void copyToClipboard(String code) {
        // Uses the application context for the clipboard service and puts the code there as plain
        // text under a fixed label.
        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("invitationcode", code);
        clipboard.setPrimaryClip(clipData);
        ToastUtils.show(this, getString(R.string.copy_success));
    }

    //邀请模块
    private ApiCallback exchangeCallback = new ApiCallback<ApiResponse<InviteExchangeResponse>>(this) {
        @Override
        public void onStart() {
            disposables.add(getDisposable());
        }

        @Override
        public void onSuccess(ApiResponse<InviteExchangeResponse> response) {
            handleSuccess(response);
        }

        @Override
        public void onFinish(boolean isSuccess) {

        }

        public void handleSuccess(ApiResponse<InviteExchangeResponse> response) {

            if (null != response && null != response.getValue()) {
                UserInvitationExchange userInvitationExchange = response.getValue().getUserInvitationExchange();
                // Replaces the shared string list that isInvited reads below.
                invitationExchangeItems = userInvitationExchange.getInvitationExchangeItems();
                if (!firstLoad) {
                    List<InviteExchangeItem> exchangeItemList = exchangeItems;
                    // In this branch the marks are reset and reapplied only when the server
                    // reports success, by exact name match, and the first matching row stops the
                    // inner search.
                    if (response.getValue().isSuccessful()) {
                        for (InviteExchangeItem item : exchangeItemList)
                            item.setHasExchange(false);
                        for (String item : invitationExchangeItems)
                            for (InviteExchangeItem innerItem : exchangeItemList)
                                if (Objects.equals(innerItem.getName(), item)) {
                                    innerItem.setHasExchange(true);
                                    break;
                                }
                    }
                } else {
                    List<InviteExchangeItem> updatedList = new ArrayList<>();
                    if (invitationExchangeItems != null)
                        updatedList = CollectionStream.of(exchangeItems).filter(item -> isInvited(item)).toList();
                    List<InviteExchangeItem> sources = exchangeItems;
                    // sources is the same list object as exchangeItems, so this removal changes
                    // the field itself.
                    sources.removeAll(updatedList);
                    for (InviteExchangeItem item : sources)
                        item.setHasExchange(true);
                    // Shows the matched rows first, marked as exchanged, and then adds the
                    // unmatched rows after them.
                    exchangeAdapter.setNewData(sources);
                    exchangeAdapter.addData(updatedList);

                }
            }
        }

        // Returns true when the exchange id is absent from every string, so true here means "not
        // yet exchanged".
        private boolean isInvited(InviteExchangeItem item) {
            return CollectionStream.of(invitationExchangeItems).filter(s ->
                    s.contains(item.getUserInvitationExchangeId())).count() <= 0;
        }
    };

    private ApiCallback availableCodesCallback = new ApiCallback<ApiResponse<Integer>>(this) {
        @Override
        public void onStart() {
            disposables.add(getDisposable());
        }

        @Override
        public void onSuccess(ApiResponse<Integer> response) {
            handleSuccess(response);
        }

        @Override
        public void onFinish(boolean isSuccess) {

        }

        // A null response or null value leaves the code count as it was.
        public void handleSuccess(ApiResponse<Integer> response) {
            if (null != response && null != response.getValue())
                setAvailableCodeCount(response.getValue());
        }
    };

    private ApiCallback exchangeListCallback = new ApiCallback<PageResult<InviteExchangeItem>>(this) {
        @Override
        public void onStart() {
            disposables.add(getDisposable());
        }

        @Override
        public void onSuccess(PageResult<InviteExchangeItem> response) {
            handleSuccess(response);
        }

        @Override
        public void onFinish(boolean isSuccess) {
            // Runs from onFinish and ignores its flag, so the info request is sent whatever the
            // list request's outcome.
            ApiClient.request(inviteService.getInvitationExchange(), inviteInfoCallback);
        }

        public void handleSuccess(PageResult<InviteExchangeItem> response) {
            if (null != response) {
                // Swaps the field to the server rows; the info callback then works on these rows.
                exchangeItems = response.getRows();
            }
        }
    };

    private ApiCallback<ApiResponse<UserInvitationExchange>> inviteInfoCallback = new ApiCallback<ApiResponse<UserInvitationExchange>>(this) {
        @Override
        public void onStart() {
            disposables.add(getDisposable());
        }

        @Override
        public void onSuccess(ApiResponse<UserInvitationExchange> response) {
            handleSuccess(response);
        }

        @Override
        public void onFinish(boolean isSuccess) {

        }

        public void handleSuccess(ApiResponse<UserInvitationExchange> response) {
            if (null != response && null != response.getValue()) {
                // Updates the count that onExchangeItemClick compares against.
                setInvitationCount(response.getValue().getInvitationCount());
                successCountView.setText(String.valueOf(invitationCount));
                invitationExchangeItems = response.getValue().getInvitationExchangeItems();
                if (!firstLoad) {
                    List<InviteExchangeItem> exchangeItemList = exchangeItems;
                    for (InviteExchangeItem item : exchangeItemList)
                        item.setHasExchange(false);
                    for (String item : invitationExchangeItems)
                        for (InviteExchangeItem innerItem : exchangeItemList)
                            if (Objects.equals(innerItem.getName(), item)) {
                                innerItem.setHasExchange(true);
                                break;
                            }
                } else {
                    // Example: rows with ids a, b and c and strings ["a-1"] give updatedList [b,
                    // c] and sources [a]; a is marked as exchanged, and the adapter then shows a,
                    // b, c.
                    List<InviteExchangeItem> updatedList = new ArrayList<>();
                    if (invitationExchangeItems != null)
                        updatedList = CollectionStream.of(exchangeItems).filter(item -> isInvited(item)).toList();
                    List<InviteExchangeItem> sources = exchangeItems;
                    sources.removeAll(updatedList);
                    for (InviteExchangeItem item : sources)
                        item.setHasExchange(true);
                    exchangeAdapter.setNewData(sources);
                    exchangeAdapter.addData(updatedList);
                }
            }
        }

        // Same rule as the exchange callback's copy: true when the id is found in no string.
        private boolean isInvited(InviteExchangeItem item) {
            return CollectionStream.of(invitationExchangeItems).filter(s ->
                    s.contains(item.getUserInvitationExchangeId())).count() <= 0;
        }
    };

    @Override
    protected void onDestroy() {
        // Clearing drops every request disposable, and the null check guards against a second
        // pass.
        if (null != disposables) {
            disposables.clear();
            disposables = null;
        }
        super.onDestroy();
    }

}
