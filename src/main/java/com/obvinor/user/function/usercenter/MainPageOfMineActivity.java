/*
 * Shows the user center page: a profile header (ID, avatar, gender, level, coin, experience,
 * titles) and a fixed menu of entry points. The activity is the View of a MainPagePresenter and
 * exposes MainPageContract.View setters for the presenter to fill, after it asks for loadUserInfo
 * on every onResume. Header taps are routed back to the presenter. onInitData fills menuItems and
 * creates menuAdapter, and onInitListener attaches the menu click handler to that adapter, so it
 * needs onInitData to have run first. Menu taps map a type code to a route, except the membership
 * entry, which asks the presenter to check membership first.
 */
package com.obvinor.user.function.usercenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvinor.common.e.Route;
import com.obvinor.common.gs.DensityUtils;
import com.obvinor.common.gu.ImageLoader;
import com.obvinor.common.hh.BasePresenter;
import com.obvinor.common.di.SchemeRouter;
import com.obvinor.common.gp.DialogFactory;
import com.obvinor.common.utils.AutoAdapter;
import com.obvinor.mimikkoui.toolkit.dialog.DialogHelper;
import com.obvinor.mimikkoui.toolkit_library.system.beans.pojo.KeyValuePair;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.R;
import com.obvinor.user.adapter.main.MainPageItemAdapter;
import com.obvinor.user.beans.MainPageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 * <p>
 * 处理：
 * 显示用户信息（头像、等级、米币等）
 * 会员信息
 * 各种入口
 * </p>
 */
@Route(path = "/user/center")
public class MainPageOfMineActivity extends MvpActivity implements MainPageContract.View {
    /**
     * Type codes stored in each MainPageItem and matched in handleMenuItem; they are not list
     * positions, so the menu order can change without changing which action a row triggers.
     */
    private static final int TYPE_PERSONAL_INFO = 0;//个人信息
    private static final int TYPE_INVITE_FRIENDS = 1;//邀请好友
    private static final int TYPE_MY_VIP = 2;//我的会员
    private static final int TYPE_SAFE = 3;//安全中心
    private static final int TYPE_CUSTOM_SKINS = 4;//自定义皮肤
    private static final int TYPE_MY_AWARD = 5; //我的奖励
    private static final int TYPE_FEEDBACK = 6; //意见反馈


    //-------------------View------------------------------
    private TextView userIdText;//用户ID
    private RelativeLayout experienceHintLayout;
    private ImageView genderIcon;//用户性别Logo
    private ImageView profileIcon;//复制/个人资料图标
    private ImageView avatarView;//用户头像
    private TextView levelText;//用户等级
    private TextView coinText;//用户米币
    private TextView experienceText;//用户经验值显示
    private TextView fullExperienceText;//升级的总经验值
    private ImageView triangleIcon;
    private RecyclerView itemsRecyclerView;//菜单入口显示
    private RecyclerView titlesRecyclerView;//用户拥有的称号
    //-------------------------------------------------------


    private MainPageItemAdapter menuAdapter;
    private Dialog notVipDialog;
    /**
     * Filled once in onInitData and given to menuAdapter; the menu click handler looks up the
     * tapped item here by adapter position.
     */
    private List<MainPageItem> menuItems = new ArrayList<>();
    /**
     * Holds a dialog only while loading is shown; hideLoading and onDestroy dismiss it and reset
     * the field to null.
     */
    private Dialog loadingDialog;
    /**
     * Set by setUserId; decides whether tapping the ID icon copies the ID or opens the profile.
     */
    private boolean canCopyUserId;

    @Override
    protected BasePresenter providePresenter() {
        // createPresenter is declared to return MainPagePresenter, which keeps every cast of
        // presenter in this class valid, even in subclasses that override it.
        return createPresenter();
    }

    protected MainPagePresenter createPresenter() {
        return new MainPagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_main_page;
    }

    @Override
    protected boolean useDefaultStyle() {
        return false;
    }

    @Override
    protected void onSkinColorChanged(int color1, int color2, int color3, int color4) {
        // Only the full-experience label follows the skin, and it uses the first of the four
        // colors.
        fullExperienceText.setTextColor(color1);
    }

    @Override
    public void onInitView() {
        userIdText = (TextView) findViewById(R.id.tv_main_user_id);
        experienceHintLayout = $(R.id.layout_experience_hint);
        genderIcon = $(R.id.iv_main_user_gender);
        profileIcon = $(R.id.iv_main_user_profile);
        avatarView = $(R.id.riv_main_user_avatar);
        levelText = $(R.id.tv_user_level);
        coinText = $(R.id.tv_user_coin);
        experienceText = $(R.id.tv_user_experience);
        fullExperienceText = $(R.id.tv_full_experience);
        triangleIcon = $(R.id.iv_triangle);
        itemsRecyclerView = (RecyclerView) findViewById(R.id.layout_main_item);
        titlesRecyclerView = $(R.id.rlv_user_titles);
        afterInitView();
    }

    @Override
    public void onInitData() {
        menuItems.add(new MainPageItem(R.drawable.ic_userid_20dp, getString(R.string.user_center_personal_infO),
                TYPE_PERSONAL_INFO));
        menuItems.add(new MainPageItem(R.drawable.ic_invite_20dp, getString(R.string.user_center_invite_friends),
                TYPE_INVITE_FRIENDS));
        menuItems.add(new MainPageItem(R.drawable.ic_vip_20dp, getString(R.string.user_center_my_vip), TYPE_MY_VIP));
        menuItems.add(new MainPageItem(R.drawable.ic_safe_20dp, getString(R.string.user_center_safe), TYPE_SAFE));
        menuItems.add(new MainPageItem(R.drawable.ic_customskin_20dp, getString(R.string.user_center_custom_skins),
                TYPE_CUSTOM_SKINS));
        menuItems.add(new MainPageItem(R.drawable.ic_award_20dp, getString(R.string.user_center_my_award),
                TYPE_MY_AWARD));
        menuItems.add(new MainPageItem(R.drawable.ic_line_feedback, getString(R.string.user_center_feedback),
                TYPE_FEEDBACK));

        // Must run after the menu items are added, because the adapter is built over menuItems.
        initItemList();

    }

    @SuppressLint("CheckResult")
    @Override
    public void onInitListener() {

        bindRxClick(avatarView)
                .subscribe(v -> ((MainPagePresenter) presenter).onAvatarClick());

        // Tapping the top area asks the presenter to hide the experience hint, and tapping the
        // experience value asks it to show the hint.
        bindRxClick(R.id.layout_top_main_page)
                .subscribe(v -> ((MainPagePresenter) presenter).showExperienceHint(false));

        bindRxClick(experienceText)
                .subscribe(v -> ((MainPagePresenter) presenter).showExperienceHint(true));

        bindRxClick(userIdText)
                .subscribe(v -> {
                    // In copy mode, tapping the ID text does nothing; copying happens only through
                    // profileIcon.
                    if (!canCopyUserId) {
                        ((MainPagePresenter) presenter).openUserProfile();
                    }
                });

        bindRxClick(profileIcon)
                .subscribe(v -> {
                    if (!canCopyUserId) {
                        ((MainPagePresenter) presenter).openUserProfile();
                    } else {
                        ((MainPagePresenter) presenter).copyUserId();
                    }
                });
        // When the experience view loses focus, the hint is hidden directly, without going through
        // the presenter.
        experienceText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                setExperienceHintVisible(false);
            }
        });


        // The position indexes menuItems, and the item's type code, not the position, picks the
        // action.
        menuAdapter.setOnItemClickListener((adapter, view, position) -> handleMenuItem(menuItems.get(position)
                .getType()));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skin and user info are refreshed on every resume, so changes made in screens opened from
        // here show up on return.
        applySkin();
        ((MainPagePresenter) presenter).loadUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still open when the activity is destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onPause() {
        // The experience hint is hidden each time the page leaves the foreground.
        super.onPause();
        ((MainPagePresenter) presenter).showExperienceHint(false);
    }

    /**
     * 设置用户ID和对应logo
     *
     * @param userId
     * @param isCopy true-->Copy    false-->Profile
     */
    @Override
    public void setUserId(String userId, boolean isCopy) {
        userIdText.setText(userId);
        if (isCopy) {

            profileIcon.setImageResource(R.drawable.ic_btn_copy_14dp);
        } else {
            profileIcon.setImageResource(R.drawable.ic_profile_user);
        }
        // Stored so that later taps on the ID text and the icon choose between copying and opening
        // the profile.
        canCopyUserId = isCopy;
    }

    /**
     * 显示升级的总经验值
     */
    @Override
    public void setFullExperience(String level) {
        fullExperienceText.setText(level);
    }

    @Override
    public void setExperience(String exp) {
        experienceText.setText(exp);
    }

    /**
     * 显示用户等级
     */
    @Override
    public void setLevel(String level) {
        levelText.setText(level);
    }

    /**
     * 显示用户米币
     */
    @Override
    public void setCoin(String coin) {
        coinText.setText(coin);
    }

    /**
     * 用户头像
     */
    @Override
    public void setAvatar(Drawable drawable) {
        avatarView.setImageDrawable(drawable);
    }

    /**
     * 显示用户性别Logo
     */
    @Override
    public void setGender(int sexRes) {
        // The gender icon stays hidden until the first call; later calls only swap the image.
        if (genderIcon.getVisibility() != View.VISIBLE) {
            genderIcon.setVisibility(View.VISIBLE);
        }
        genderIcon.setImageResource(sexRes);
    }

    @Override
    public void setTitles(List<KeyValuePair> list) {
        // The list must not be null; an empty list hides the titles row.
        if (list.size() <= 0) {
            titlesRecyclerView.setVisibility(View.GONE);
        } else {

            if (titlesRecyclerView.getVisibility() != View.VISIBLE) {
                titlesRecyclerView.setVisibility(View.VISIBLE);
            }

            // A new adapter is built on each call. Each entry pairs a list element with its image
            // view, and the element's value is loaded into that view as the image source.
            AutoAdapter.Builder.on(this)
                    .withData(list)
                    .withLayout(R.layout.item_user_title_icon)
                    .setView(R.id.image, entry -> ImageLoader.getInstance()
                            .load(this, ((KeyValuePair) entry.getKey()).getValue(), entry.getValue()))
                    .withRecyclerView(titlesRecyclerView)
                    .build();

        }
    }

    @Override
    public void setExperienceHintVisible(boolean isShow) {
        // GONE rather than INVISIBLE, so the hint takes no layout space while hidden.
        experienceHintLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {
        // The new dialog is kept in loadingDialog so that hideLoading or onDestroy can dismiss it.
        loadingDialog = DialogHelper.createLoadingDIalog(MainPageOfMineActivity.this);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onVipChecked(boolean vip) {
        // Members go straight to the membership route; everyone else gets the purchase prompt.
        if (!vip) {
            // 不是Vip
            showNotVipDialog();
        } else navigateTo("/user/vip");


    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only request code 200 is handled, and its result intent is passed to the presenter;
            // other codes are ignored.
            case 200:
                ((MainPagePresenter) presenter).handleActivityResult(data);
                break;
            default:
                break;

        }
    }

    /**
     * 设置入口信息
     */
    private void initItemList() {
        // The menu holds a fixed set of entries, so the list size does not depend on its content.
        itemsRecyclerView.setHasFixedSize(true);
        itemsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // 8dp is converted to pixels by DensityUtils and used as the left and right inset of each
        // divider, so dividers stop short of both edges.
        int scalePx = DensityUtils.dip2px(this, 8);
        itemDecorator.setDrawable(new InsetDrawable(ContextCompat.getDrawable(this, R.drawable.preference_divider),
                scalePx, 0, scalePx, 0));
        itemsRecyclerView.addItemDecoration(itemDecorator);
        menuAdapter = new MainPageItemAdapter(menuItems);
        itemsRecyclerView.setAdapter(menuAdapter);
    }

    private void showNotVipDialog() {
        // The dialog and its message view are built on the first call and reused afterwards.
        if (notVipDialog == null) {

            View msgView = View.inflate(this, R.layout.dialog_body_single_text_center, null);
            ((TextView) msgView.findViewById(R.id.tv_dialog_msg_one)).setText(getString(R.string
                    .msg_user_not_vip_content1));
            ((TextView) msgView.findViewById(R.id.tv_dialog_msg_two)).setText(getString(R.string
                    .msg_user_not_vip_content2));

            notVipDialog = new DialogFactory.DialogBuilder(this)
                    .setTitle(R.string.text_user_entry_vip)
                    .setView(msgView)
                    .setPositiveButton(R.string.text_buy_vip, (dialog, which) -> {
                        // The positive button opens the store route and then closes the dialog.
                        navigateTo("/store/shopcenter");
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }

        notVipDialog.show();
    }

    private void handleMenuItem(int item) {
        // Unknown type codes are ignored.
        switch (item) {
            case TYPE_PERSONAL_INFO://个人资料
                navigateTo("/user/info");
                break;
            case TYPE_INVITE_FRIENDS://邀请朋友
                navigateTo("/user/invitefriends");
                break;
            case TYPE_MY_VIP://我的VIP
                ((MainPagePresenter) presenter).checkVip();
                break;
            case TYPE_SAFE://安全中心
                navigateTo("/user/securitycenter");
                break;
            case TYPE_CUSTOM_SKINS://自定义主题
                navigateTo("/user/skin/seleted");
                break;
            case TYPE_MY_AWARD:
                navigateTo("/user/my_award");
                break;
            case TYPE_FEEDBACK: //意见反馈
                navigateTo("/user/feedback");
                break;
            default:
                break;
        }
    }

    private void navigateTo(String url) {
        // All routes, including those in the dialog and onVipChecked, go through the scheme router
        // with this activity as context.
        SchemeRouter.getInstance()
                .build(url)
                .navigation(this);
    }

}
