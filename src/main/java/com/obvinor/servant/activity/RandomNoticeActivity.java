/*
 * Lets the user turn random notices on or off as a whole and toggle individual notice kinds. A
 * master switch inside a clickable container saves the global setting to NoticeSettings and
 * enables or disables every row. Each row is a SettingInfo shown by SettingAdapter, and toggling
 * one saves its flag value through setRandomNoticeFlag. Row states are read once in onInitData,
 * which must run before onInitListener because the listener binds to the adapter created there.
 */
package com.obvinor.servant.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.common.annotation.Route;
import com.obvinor.common.drawable.DrawableUtils;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.servant.R;
import com.obvinor.servant.adapter.SettingAdapter;
import com.obvinor.servant.beans.SettingInfo;
import com.obvinor.servant.utils.NoticeSettings;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/servant/setting/random_notice")
public class RandomNoticeActivity extends BaseSkinActivity {
    private static final String TAG = "RandomNoticeActivity";
    SettingAdapter settingAdapter;
    RecyclerView mRecyclerView;
    TextView randomNoticeText;
    SwitchButton randomNoticeSwitch;
    FrameLayout switchContainer;
    /**
     * One shared settings instance, read when rows are built and written on every toggle.
     */
    NoticeSettings noticeSettings = NoticeSettings.getInstance();
    /**
     * Rows handed to SettingAdapter. The listeners below change these objects' enable and checked
     * state before redrawing.
     */
    List<SettingInfo> settingInfos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_random_notice;
    }

    @Override
    public void onInitView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rl_random_notice);
        randomNoticeText = (TextView) findViewById(R.id.tv_random_notice);
        randomNoticeSwitch = (SwitchButton) findViewById(R.id.sb_random_notice);
        switchContainer = (FrameLayout) findViewById(R.id.fl_random_notice);

        setShowBackButton(true);
        setTitle(R.string.text_notice_random_switch);
    }

    @Override
    public void onInitData() {
        boolean mainSwitchOpen = noticeSettings.isRandomNoticeEnabled();
        randomNoticeText.setText(R.string.text_notice_random_switch);
        randomNoticeSwitch.setCheckedImmediately(mainSwitchOpen);
        // Every row shares the same preference key and differs only by its flag value (1, 2, 8,
        // 16, 32), which setRandomNoticeFlag receives to switch that one kind. Each row also
        // receives the master state, the same value later written by setEnable.
        settingInfos.add(new SettingInfo(getString(R.string.text_notice_random_identity_switch), "key_servant_random_notice_flag", noticeSettings.isIdentityNoticeEnabled(), mainSwitchOpen, true, 1));
        settingInfos.add(new SettingInfo(getString(R.string.text_notice_random_official_switch), "key_servant_random_notice_flag", noticeSettings.isOfficialNoticeEnabled(), mainSwitchOpen, true, 2));
        settingInfos.add(new SettingInfo(getString(R.string.text_notice_random_cute_switch), "key_servant_random_notice_flag", noticeSettings.isCuteNoticeEnabled(), mainSwitchOpen, true, 8));
        settingInfos.add(new SettingInfo(getString(R.string.text_notice_random_birthday_switch), "key_servant_random_notice_flag", noticeSettings.isBirthdayNoticeEnabled(), mainSwitchOpen, true, 16));
        settingInfos.add(new SettingInfo(getString(R.string.text_notice_random_daily_switch), "key_servant_random_notice_flag", noticeSettings.isDailyNoticeEnabled(), mainSwitchOpen, true, 32));
        settingAdapter = new SettingAdapter(this, settingInfos);
        // Declares that item changes do not alter the RecyclerView's own size.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Add divider
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.preference_divider);
        // The custom divider is applied only when the resource resolves. Otherwise the decoration
        // keeps its default drawable.
        if (dividerDrawable != null) {
            decoration.setDrawable(dividerDrawable);
        }
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(settingAdapter);
    }

    @Override
    public void onInitListener() {
        switchContainer.setOnClickListener(v -> {
            // The toggle runs before isChecked is read, so switchChecked is the new state. That
            // state recolors the switch, is saved as the master setting and enables or disables
            // every row, and the list is then redrawn.
            randomNoticeSwitch.toggle();
            boolean switchChecked = randomNoticeSwitch.isChecked();
            updateSwitchColors(switchChecked);
            noticeSettings.setRandomNoticeEnabled(switchChecked);
            for (SettingInfo info : settingInfos) {
                info.setEnable(switchChecked);
            }
            refreshSettingList();
        });
        settingAdapter.setSettingListener((model, isChecked) -> {
            // Only rows marked as flags write to settings. The matching row object is looked up
            // and given the new checked state, so a later redraw keeps the user's choice.
            if (model.isFlag()) {
                noticeSettings.setRandomNoticeFlag(isChecked, model.getFlag());
                int position = settingInfos.indexOf(model);
                SettingInfo settingInfo = settingInfos.get(position);
                settingInfo.setChecked(isChecked);
            }
        });
    }

    @Override
    protected void onThemeColorChanged(int i, int i1, int i2, int i3) {
        // Recolors the switch from the stored setting whenever the theme changes. The incoming
        // colors go unused because updateSwitchColors reads the skin theme color itself.
        updateSwitchColors(noticeSettings.isRandomNoticeEnabled());
    }

    public void refreshSettingList() {
        if (settingAdapter != null) {
            if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mRecyclerView.isComputingLayout()) {
                // Redraws every row with a range change over the whole list rather than a full
                // data set change.
                settingAdapter.notifyItemRangeChanged(0, settingAdapter.getItemCount());
            }
        }
    }

    public void updateSwitchColors(boolean isChecked) {
        // Runs only while a skin is enabled. Otherwise the switch keeps its existing colors. When
        // on, the thumb list includes the skin theme color. When off, track and thumb lists are
        // each built from one color for both states, so the switch looks the same whether checked
        // or not. The label is gray while off.
        if (SkinManager.getInstance().isSkinEnabled()) {
            int textColorWhite = ContextCompat.getColor(this, R.color.textColorGrayDarkX_custom);
            int textColorGrayLight = ContextCompat.getColor(this, R.color.textColorGray_custom);

            ColorStateList backColorStateList = DrawableUtils.createCheckedColorList(getResources().getColor(R.color.switchBarBackgroundNo_custom),
                    getResources().getColor(R.color.switchBarBackgroundOff_custom));

            ColorStateList closeColorStateList = DrawableUtils.createCheckedColorList(getResources().getColor(R.color.switchBarBackgroundNo_custom),
                    getResources().getColor(R.color.switchBarBackgroundNo_custom));

            ColorStateList thumbColorStateList = DrawableUtils.createCheckedColorList(getResources().getColor(R.color.switchBarColorNo_custom),
                    SkinManager.getInstance().getSkinThemeColor());

            ColorStateList backThumbColorStateList = DrawableUtils.createCheckedColorList(getResources().getColor(R.color.switchBarColorNo_custom),
                    getResources().getColor(R.color.switchBarColorNo_custom));

            randomNoticeText.setTextColor(!isChecked ? textColorGrayLight : textColorWhite);
            randomNoticeSwitch.setBackColor(isChecked ? backColorStateList : closeColorStateList);
            randomNoticeSwitch.setThumbColor(isChecked ? thumbColorStateList : backThumbColorStateList);
        }
    }
}
