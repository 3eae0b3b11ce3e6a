/*
 * Runs a two-page registration screen: a ViewPager holds a phone fragment at page 0 and an email
 * fragment at page 1, and two tab headers are coloured to show which page is selected. initView
 * must run before initData and applyThemeColor, because both use the views it looks up. Every page
 * change, whether from a swipe or from a tab click through setCurrentItem, goes through
 * onPageSelected, which stores currentPosition and recolours the tabs. The register button does
 * not submit anything itself. It sends a local broadcast whose action depends on currentPosition,
 * and the handling is left to whichever receiver listens for that action.
 */
package com.obvinor.user.function.register;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.R;
import com.obvinor.user.adapter.RegisterPagerAdapter;

import def.BasePresenter;
import def.EmailRegisterFragment;
import def.PhoneRegisterFragment;
import def.Route;
import def.StatusBarUtils;
import def.AccountSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册页面
 * 包含手机&邮箱注册页面窗口
 */
@Route(path = "/user/register")
public class RegisterActivity extends MvpActivity implements ViewPager.OnPageChangeListener, RegisterContract.View {

    /**
     * These are pager positions, so they must match the order in which setupViewPager adds the
     * fragments.
     */
    public static final int TAB_PHONE = 0;//手机注册tab
    public static final int TAB_EMAIL = 1;//邮箱注册tab
    private ImageView logoView;
    private TextView phoneTabText;//手机注册tab
    private TextView emailTabText;//邮箱注册tab
    private TextView notLoginText;//不登录
    private View phoneTabLine;
    private View emailTabLine;
    private ViewPager viewPager;//viewpager切换两个注册fragment
    private ActionProcessButton signInButton;//注册按钮
    private PhoneRegisterFragment phoneFragment;
    private EmailRegisterFragment emailFragment;

    /**
     * onClick reads this to choose the broadcast action. It starts on the phone page so that
     * initData highlights that tab before any swipe.
     */
    private int currentPosition = TAB_PHONE;
    /**
     * The order of this list fixes the page positions: the phone fragment goes in first at 0 and
     * the email fragment second at 1.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);

    @Override
    protected BasePresenter createPresenter() {
        return createRegisterPresenter();
    }

    protected com.obvinor.user.function.register.RegisterPresenter createRegisterPresenter() {
        return new com.obvinor.user.function.register.RegisterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void applyThemeColor(int primaryColor, int accentColor, int primaryDarkColor, int contentColor) {
        logoView.setColorFilter(primaryColor);
        notLoginText.setTextColor(getResources().getColor(R.color.textColorWhite_custom));
        // SRC_ATOP tints only the pixels the background already draws, so the button keeps its
        // shape.
        signInButton.getBackground().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void initView() {
        // The second argument is true only when skinning is turned off.
        StatusBarUtils.applyStatusBarStyle(this, !AccountSettings.getInstance().isSkinEnabled());
        phoneTabText = (TextView) findView(R.id.tab_register_phone);
        emailTabText = (TextView) findView(R.id.tab_register_email);
        phoneTabLine = findView(R.id.tab_line_phone);
        emailTabLine = findView(R.id.tab_line_email);
        viewPager = (ViewPager) findView(R.id.vp_register);
        signInButton = (ActionProcessButton) findView(R.id.signin_button);
        logoView = (ImageView) findView(R.id.logo);
        notLoginText = (TextView) findView(R.id.tv_not_login);
    }

    @Override
    public void initData() {
        setupViewPager();
        // Registering the listener does not fire a callback for the page already showing. This
        // call colours the initial tab instead, and without it neither tab would be highlighted.
        onPageSelected(currentPosition);
    }

    private void setupViewPager() {
        phoneFragment = new PhoneRegisterFragment();
        emailFragment = new EmailRegisterFragment();
        mFragments.add(phoneFragment);
        mFragments.add(emailFragment);
        RegisterPagerAdapter pagerAdapter = new RegisterPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(pagerAdapter);
        // The listener is added after the adapter, so later swipes update currentPosition.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void bindEvents() {
        setOnClickListener(R.id.signin_button);
        // Tab clicks only move the pager. The header colours change later, through the
        // onPageSelected callback.
        subscribeClick(R.id.phone_tab).subscribe(o -> switchToPhoneTab(o));
        subscribeClick(R.id.email_tab).subscribe(o -> switchToEmailTab(o));
        subscribeClick(R.id.tv_not_login).subscribe(o -> closeActivity(o));
    }

    private void switchToPhoneTab(Object o) throws Exception {
        viewPager.setCurrentItem(TAB_PHONE);
    }

    private void switchToEmailTab(Object o) throws Exception {
        viewPager.setCurrentItem(TAB_EMAIL);
    }

    private void closeActivity(Object o) throws Exception {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.signin_button) {
            //点击注册按钮,发送广播给各个注册模块,自行处理
            Intent intent;
            // Example: after a swipe to page 1, currentPosition is TAB_EMAIL, so the action
            // "registerByEmail" is sent. LocalBroadcastManager keeps the broadcast inside this
            // process.
            if (currentPosition == TAB_PHONE) {
                intent = new Intent("registerByPhone");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } else {
                intent = new Intent("registerByEmail");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 is treated as the email tab.
        if (position == 0) {
            currentPosition = TAB_PHONE;
        } else {
            currentPosition = TAB_EMAIL;
        }
        updateTabs(currentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 更新注册tab状态
     */
    private void updateTabs(int position) {
        // Page 0 passes the phone views first and the email views second; any other page swaps the
        // pairs.
        if (position == 0) {
            highlightTab(phoneTabText, phoneTabLine, emailTabText, emailTabLine);
        } else {
            highlightTab(emailTabText, emailTabLine, phoneTabText, phoneTabLine);
        }
    }

    /**
     * The first text and line pair is coloured as selected and the second pair as unselected.
     * Because updateTabs swaps its arguments, the parameters named phoneTab* may receive the email
     * views.
     */
    private void highlightTab(TextView phoneTabText, View phoneTabLine, TextView emailTabText, View emailTabLine) {
        // With skinning on, the selected colour comes from the skin theme and the unselected one
        // from the _custom tint. With skinning off, both come from the default resource colours.
        if (AccountSettings.getInstance().isSkinEnabled()) {
            phoneTabText.setTextColor(AccountSettings.getInstance().getSkinThemeColor());
            phoneTabLine.setBackgroundColor(AccountSettings.getInstance().getSkinThemeColor());
            emailTabText.setTextColor(getResources().getColor(R.color.btnColorTint_custom));
            emailTabLine.setBackgroundColor(getResources().getColor(R.color.btnColorTint_custom));
        } else {
            phoneTabText.setTextColor(getResources().getColor(R.color.colorPrimary));
            phoneTabLine.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            emailTabText.setTextColor(getResources().getColor(R.color.btnColorTint));
            emailTabLine.setBackgroundColor(getResources().getColor(R.color.btnColorTint));
        }
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
