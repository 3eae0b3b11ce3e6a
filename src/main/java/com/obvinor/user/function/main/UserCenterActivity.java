/*
 * Hosts three pages (VIP, mine, task) in a ViewPager driven by a bottom navigation bar, and acts
 * as the data source those pages call back into for VIP and user information. An intent extra
 * picks the starting tab, both at creation and on a new intent, and also on a result with request
 * code 300. Tapping a navigation item switches the pager without animation. The pager adapter
 * creates the fragments on demand, and the VIP and mine fragments are put in a listener list that
 * receives VIP-changed, VIP-request-finished and user-info-changed notifications. VIP info is
 * cached in a field and in UserManager, user info is kept in UserManager, and a request is skipped
 * when cached data exists unless it is forced.
 */
package com.obvinor.user.function.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.obvinor.common.bean.ResponseBean;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.user.R;
import com.obvinor.user.beans.UserInformation;
import com.obvinor.user.beans.UserVipInfo;
import com.obvinor.user.beans.UserVipInfoBean;
import com.obvinor.user.function.task.TaskFragment;

import def.AccountSettings;
import def.BaseFragment;
import def.ColorUtils;
import def.DebugLog;
import def.ObjectUtils;
import def.Route;
import def.TimeDiffFormatter;
import def.TimingLog;
import def.UserApi;
import def.UserManager;
import def.VipUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Functional activity. User center.
 */
@Route(path = "/user/center", extras = 1)
public class UserCenterActivity extends BaseSkinActivity implements BottomNavigationView.OnNavigationItemSelectedListener, UserCenterView.UserCenterViewCallback {
    private static final String TAG = "UserCenterActivity";

    /**
     * Expected values are the TAB_* strings; a missing or unknown value falls back to the mine tab
     * (index 1).
     */
    public static final String EXTRA_WHICH_TAB = "which_tab";
    public static final String TAB_VIP = "vip";
    public static final String TAB_MINE = "mine";
    public static final String TAB_TASK = "task";

    /**
     * These indices are pager positions and must also match the order of items in the bottom
     * navigation menu, because handleIntent selects the menu item by its position.
     */
    public static final int INDEX_VIP = 0; // Vip
    public static final int INDEX_MINE = 1; // Mine
    public static final int INDEX_TASK = 2; // 任务

    private ViewPager viewPager;

    BottomNavigationView bottomNavigation;

    UserApi apiService;

    /**
     * Null until the first successful VIP response; getVipInfo falls back to UserManager while it
     * is null.
     */
    @Nullable
    UserVipInfo vipInfo;

    // 需持有，用于接受onActivityResult回调 =================
    VipFragment vipFragment;

    MineFragment mineFragment;

    BaseFragment taskFragment;
    // 持有end =============

    UserInformation userInformation;

    /**
     * Only the VIP and mine fragments are added, in the order the pager creates them; the task
     * fragment never receives these notifications.
     */
    List<UserCenterView.FragmentLifecycle> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Timing starts before super.onCreate so the span includes the base class setup, and
        // logInit is posted to the decor view so it runs on the main thread after onCreate has
        // returned.
        TimingLog.start(TAG);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().post(UserCenterActivity::logInit);
    }

    private static void logInit() {
        TimingLog.log(TAG, "UserCenterActivity init ");
    }

    /**
     * BottomNavigationItemView is a restricted class of the design library, hence the suppression.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(this);

        // With a custom skin the text is white and the bar uses the custom background; otherwise
        // the text is gray and the background white.
        AccountSettings settings = AccountSettings.getInstance();
        int textColorId = R.color.textColorGrayDark;
        if (settings.isCustomSkin()) {
            textColorId = android.R.color.white;
        }
        int defaultColor = ContextCompat.getColor(this, textColorId);

        int vipItemCheckColor =
                ContextCompat.getColor(this, R.color.color_user_center_vip_item);

        // The VIP item gets its own tint with a fixed VIP color in place of the theme color; it is
        // applied after the bar-wide tint so that it overrides the bar-wide tint for that one
        // item.
        ColorStateList tint = ColorUtils.createColorStateList(android.R.attr.state_checked,
                defaultColor, AccountSettings.getInstance().getSkinThemeColor());

        // 购买item颜色单独处理
        ColorStateList vipItemCheckTint = ColorUtils.createColorStateList(android.R.attr.state_checked,
                defaultColor, vipItemCheckColor);

        bottomNavigation.setItemIconTintList(tint);
        bottomNavigation.setItemTextColor(tint);
        BottomNavigationItemView vipItemView = bottomNavigation.findViewById(
                R.id.navigation_user_center_vip);
        // If the VIP item view is not found, that item simply keeps the bar-wide tint.
        if (vipItemView != null) {
            vipItemView.setIconTintList(vipItemCheckTint);
            vipItemView.setTextColor(vipItemCheckTint);
        }

        int colorId = R.color.contentBackgroundWhite;
        if (settings.isCustomSkin()) {
            colorId = R.color.contentBackgroundCustom;
        }
        bottomNavigation.setBackgroundColor(ContextCompat.getColor(this, colorId));

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter2(getSupportFragmentManager()));

        // Runs last because it needs both viewPager and bottomNavigation to be set.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Moves the pager first, then selects the matching menu item; setSelectedItemId also fires
     * onNavigationItemSelected, which sets the same page again. Example: which_tab "task" gives
     * index 2, which selects the third menu item.
     */
    private void handleIntent(Intent intent) {
        int tabIndex = getTabIndex(intent);
        viewPager.setCurrentItem(tabIndex, false);
        // 切换底部tab
        Menu menu = bottomNavigation.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (i == tabIndex) {
                bottomNavigation.setSelectedItemId(item.getItemId());
            }
        }
    }

    /**
     * TextUtils.equals handles a null extra, so a missing extra returns 1. Example: "vip" gives 0,
     * and "abc" gives 1.
     */
    private int getTabIndex(Intent intent) {
        String which = intent.getStringExtra(EXTRA_WHICH_TAB);
        int tabIndex = 1;
        if (TextUtils.equals(which, TAB_VIP)) {
            tabIndex = 0;
        } else if (TextUtils.equals(which, TAB_MINE)) {
            tabIndex = 1;
        } else if (TextUtils.equals(which, TAB_TASK)) {
            tabIndex = 2;
        }
        return tabIndex;
    }

    @Override
    public void initData() {
        // Both requestVipInfo and requestUserInfo go through this service.
        apiService = ApiClient.getInstance(this).create(UserApi.class);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.navigation_user_center_vip) {
            viewPager.setCurrentItem(INDEX_VIP, false);
        } else if (id == R.id.navigation_user_center_mine) {
            viewPager.setCurrentItem(INDEX_MINE, false);
        } else if (id == R.id.navigation_user_center_task) {
            viewPager.setCurrentItem(INDEX_TASK, false);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Called from the adapter's getItem. It keeps each fragment in a field so onActivityResult can
     * forward results to it, and it returns null for any position outside 0 to 2.
     */
    private Fragment createFragment(int position) {
        DebugLog.d(TAG, "getFragment position=" + position);
        Fragment fragment = null;
        switch (position) {
            case INDEX_VIP:
                vipFragment = VipFragment.newInstance();
                fragment = vipFragment;
                fragments.add(vipFragment);
                break;
            case INDEX_MINE:
                mineFragment = MineFragment.newInstance();
                fragment = mineFragment;
                fragments.add(mineFragment);
                break;
            case INDEX_TASK:
                taskFragment = TaskFragment.newInstance();
                fragment = taskFragment;
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each forward is null-checked because a fragment exists only once the pager has created
        // it.
        if (vipFragment != null) {
            vipFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mineFragment != null) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (taskFragment != null) {
            taskFragment.onActivityResult(requestCode, resultCode, data);
        }

        // A successful result for request 300 is handled like a launch intent, so its which_tab
        // extra switches the visible tab.
        if (requestCode == 300
                && resultCode == RESULT_OK && data != null) {
            handleIntent(data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void notifyFragmentsShow() {
        for (UserCenterView.FragmentLifecycle fragment : fragments) {
            fragment.onVipInfoChanged();
        }
    }

    private void notifyFragmentsHide() {
        for (UserCenterView.FragmentLifecycle fragment : fragments) {
            fragment.onVipInfoRequestFinished();
        }
    }

    /**
     * When data is cached and the call is not forced, both notifications are replayed
     * synchronously, so the fragments see the same changed-then-finished order as after a network
     * round trip.
     */
    @Override
    public void requestVipInfo(boolean force) {
        if (vipInfo != null && !force) {
            notifyFragmentsShow();
            notifyFragmentsHide();
            return;
        }
        TimingLog.start("requestVipInfo");
        ApiClient.request(apiService.getVipInfo(),
                new ApiCallback<UserVipInfoBean>() {
                    @Override
                    public void onSuccess(UserVipInfoBean data) {
                        handleVipInfo(data);
                    }

                    // Null data returns before the timer ends. The changed notification fires only
                    // when the new info differs from the cached info; because vipInfo starts null,
                    // the first successful response always notifies by the equals contract.
                    public void handleVipInfo(UserVipInfoBean data) {
                        if (data == null) return;
                        TimingLog.end("requestVipInfo");
                        // The timer is still ended, but nothing is touched once the activity is
                        // destroyed.
                        if (isDestroyed()) return;

                        boolean mayUpdate = VipUtils.mayUpdateVipPrivilege(UserCenterActivity.this, data.vipRules);
                        DebugLog.d(TAG, "requestVipInfo: mayUpdateVipPrivilege=" + mayUpdate
                                + ", data=" + data);

                        UserVipInfo info = new UserVipInfo();
                        // Example: isValid false with level 3 stores level 0.
                        info.level = data.isValid ? data.level : 0;
                        info.expireTime = TimeDiffFormatter.toTimestamp(data.expireTime);
                        info.isCanUpLevel = data.isCanUpLevel;
                        info.activeDays = data.activeDays;
                        info.resignTimes = data.resignTimes;
                        info.resignNextGetTime = TimeDiffFormatter.parseDate(data.nextGetTime).getTime();
                        info.invitationCodeCount = data.vipInvitationCodes;
                        info.rollNum = data.rollNum;
                        // UserManager is updated before the comparison, so it is refreshed even
                        // when the fragments are not notified.
                        UserManager.getInstance().setVipInfo(info);
                        UserManager.getInstance().setVipValid(data.isValid);

                        if (!info.equals(vipInfo)) {
                            vipInfo = info;
                            notifyFragmentsShow();
                        }
                    }

                    @Override
                    public void onComplete(boolean isCancelRequest) {
                        // Sends the finished notification from completion, separately from the
                        // success handling.
                        super.onComplete(isCancelRequest);
                        notifyFragmentsHide();
                    }
                });
    }

    @Override
    public UserVipInfo getVipInfo() {
        // Never returns null: it tries the field, then UserManager, then a new empty UserVipInfo.
        if (vipInfo == null) {
            UserVipInfo info = UserManager.getInstance().getVipInfo();
            return info == null ? new UserVipInfo() : info;
        }
        return vipInfo;
    }

    private void notifyUserInfoUpdated() {
        for (UserCenterView.FragmentLifecycle fragment : fragments) {
            fragment.onUserInfoChanged();
        }
    }

    /**
     * The request is bound to lifecycleProvider(). On success, UserManager is replaced only by
     * non-null information that differs from what it holds, but the listeners are notified in
     * either case.
     */
    @Override
    public void requestUserInfo(boolean force) {
        if (userInformation != null && !force) {
            notifyUserInfoUpdated();
            return;
        }
        TimingLog.start("getUserOwnInformation");
        ApiClient.request(apiService.getUserOwnInformation(),
                new ApiCallback<ResponseBean<UserInformation>>() {
                    @Override
                    public void onSuccess(ResponseBean<UserInformation> data) {
                        handleUserInfo(data);
                    }

                    public void handleUserInfo(ResponseBean<UserInformation> data) {
                        DebugLog.d(TAG, "onSuccess: requestExtraUserInfo");
                        TimingLog.end("getUserOwnInformation");

                        if (isDestroyed()) return;

                        UserInformation information = data.getValue();
                        if (information != null && !ObjectUtils.equals(information,
                                UserManager.getInstance().getUserInformation())) {
                            UserManager.getInstance().setUserInformation(information);
                        }
                        notifyUserInfoUpdated();
                    }
                }, lifecycleProvider());
    }

    @Override
    public UserInformation getUserInformation() {
        if (userInformation == null) {
            return UserManager.getInstance().getUserInformation();
        }
        return userInformation;
    }

    /**
     * True as soon as one listed fragment reports it has initiated; an empty list gives false.
     */
    private boolean anyFragmentInitiated() {
        for (UserCenterView.FragmentLifecycle fragment : fragments) {
            if (fragment.hasInitiated()) return true;
        }
        return false;
    }

    /**
     * A forced refresh is made only when a listed page has initiated, so no request is sent before
     * any page has loaded.
     */
    @Override
    public void notifyUserInfoChanged() {
        boolean hasInitiated = anyFragmentInitiated();
        DebugLog.d(TAG, "notifyUserInfoChanged: mHasInitiated=" + hasInitiated);
        if (hasInitiated) {
            requestUserInfo(true);
        }
    }


    /**
     * FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for that
     * position. Fragments restored by the manager therefore bypass createFragment and are not put
     * in the fields or the list.
     */
    class PagerAdapter2 extends FragmentPagerAdapter {
        public PagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of INDEX_* positions handled in createFragment.
            return 3;
        }
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }

}
