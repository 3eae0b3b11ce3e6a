/*
 * Hosts two bangumi pages, the full list and the followed list, in a ViewPager kept in step with a
 * bottom navigation bar. Taps on the bar move the pager and swipes check the matching bar item, so
 * either side can drive the other. The which_tab extra picks the opening page, activity results go
 * to both fragments, and back presses go first to the current fragment. While TaskManager reports
 * a guide UI, navigation taps and back presses are ignored.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.bangumi;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.obvinor.mimikkoui.launcher_info_assistant.bangumi.ui.BangumiAllFragment;
import com.obvinor.mimikkoui.launcher_info_assistant.bangumi.ui.BangumiFollowFragment;
import com.obvinor.mimikkoui.task.TaskManager;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.AccountSettings;
import def.ActivityRegistry;
import def.BaseFragment;
import def.ColorUtils;
import def.DebugLog;
import def.R;
import def.Route;

import java.util.Arrays;
import java.util.List;

@Route(path = "/bangumi/main")
public class BangumiCenterActivity extends BaseSkinActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "BangumiCenterActivity";
    public static final String EXTRA_WHICH_TAB = "which_tab";
    /**
     * These values are both the pager positions and the indices into mFragments, so the list built
     * in initViews must stay in the order all, then follow.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_FOLLOW = 1;
    BottomNavigationView navigationView;
    private ViewPager viewPager;
    List<BaseFragment> mFragments;
    BangumiAllFragment allFragment = BangumiAllFragment.getInstance();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bangumi_center;
    }

    @Override
    public void initViews() {
        super.initViews();
        navigationView = (BottomNavigationView) findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(this);
        AccountSettings settings = AccountSettings.getInstance();
        // Builds one state list keyed on state_checked from the skin theme color and either white
        // in night mode or dark gray otherwise, then applies it to both icons and labels.
        ColorStateList stateList = ColorUtils.createColorStateList(android.R.attr.state_checked,
                ContextCompat.getColor(this, settings.isNightMode() ? android.R.color.white : R.color.textColorGrayDark),
                AccountSettings.getInstance().getSkinThemeColor());
        navigationView.setItemIconTintList(stateList);
        navigationView.setItemTextColor(stateList);
        navigationView.setBackgroundColor(ContextCompat.getColor(this,
                !settings.isNightMode() ? R.color.contentBackgroundWhite : R.color.contentBackgroundCustom));

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        mFragments = Arrays.asList(allFragment, BangumiFollowFragment.newInstance());
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Keeps the bar in step when the user swipes: position 1 checks the follow item and
            // every other position checks the all item.
            @Override
            public void onPageSelected(int position) {
                MenuItem navItem = navigationView.getMenu().findItem(position == TAB_FOLLOW
                        ? R.id.navigation_bangumi_follow : R.id.navigation_bangumi_all);
                if (navItem != null) {
                    navItem.setChecked(true);
                }
            }
        });

        // Only TAB_FOLLOW opens the follow page; any other value, or a missing extra, opens
        // TAB_ALL.
        int which = getIntent().getIntExtra(EXTRA_WHICH_TAB, TAB_ALL);
        viewPager.setCurrentItem(which == TAB_FOLLOW ? TAB_FOLLOW : TAB_ALL);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false leaves the tapped item unselected while a guide UI is showing, so the
        // bar and the pager both stay on the current page.
        if (TaskManager.getInstance().hasGuideUI(this)) {
            DebugLog.d(TAG, "onNavigationItemSelected GuideTaskManager hasGuideUI");
            return false;
        }

        int itemId = item.getItemId();
        if (itemId == R.id.navigation_bangumi_all) {
            // Jumps without smooth scrolling; the page change listener then checks this same item
            // again.
            viewPager.setCurrentItem(TAB_ALL, false);
        } else if (itemId == R.id.navigation_bangumi_follow) {
            viewPager.setCurrentItem(TAB_FOLLOW, false);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Switches tabs without animation and has no range check of its own.
     */
    public void setCurrentItem(int position) {
        DebugLog.d(TAG,"  setCurrentItem  position = " + position);
        viewPager.setCurrentItem(position, false);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both fragments no matter which one started the request, so each
        // fragment must ignore request codes it does not own.
        if (mFragments != null) {
            for (Fragment fragment : mFragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (TaskManager.getInstance().hasGuideUI(this)) {
            return;
        }

        int currentPos = viewPager.getCurrentItem();
        boolean handled = false;

        // Guards against a back press before initViews has filled mFragments, or against a pager
        // position outside the list; in either case the activity handles back as usual.
        if (mFragments != null && currentPos >= 0 && currentPos < mFragments.size()) {
            handled = mFragments.get(currentPos).onBackPressed();

        }

        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getToolbarLayoutId() {
        return 0;//无Toolbar
    }

    @Override
    public boolean isTitleBarHidden() {
        return false;
    }

    /**
     * Serves fragments straight from the given list by position; the list is the same one the
     * activity holds, and a null list reports zero pages.
     */
    static class FragmentListPagerAdapter extends FragmentPagerAdapter {

        List<BaseFragment> mFragments;

        public FragmentListPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments != null ? mFragments.size() : 0;
        }
    }
}
