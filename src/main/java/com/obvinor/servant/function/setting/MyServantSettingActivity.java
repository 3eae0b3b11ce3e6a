/*
 * Hosts a preference list for the servant's settings: notice switches, other on/off switches, and
 * a footer with a position reset and an optional shake slider. Switch states are read from and
 * written to the SharedPreferences returned by ServantVoicePlayer.getPreferences, while the shake
 * value goes through the ServantSettings singleton. The key_servant_mute entry is shown inverted,
 * and its value also decides whether the other notice entries are enabled. The fragment listens to
 * those preferences from onCreate to onDestroy, and onSharedPreferenceChanged re-applies the mute
 * state whenever key_servant_mute changes.
 */
package com.obvinor.servant.function.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.servant.R;
import com.obvinor.servant.utils.ServantFileUtils;
import com.obvinor.servant.utils.ServantSettings;

import def.AppBuildConfig;
import def.BasePreferenceFragment;
import def.DebugLog;
import def.Router;
import def.PreferenceItem;
import def.PromptDialog;
import def.Route;
import com.obvinor.common.skin.SkinManager;
import def.SwitchPreferenceItem;
import def.TintUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/servant/settings")
public class MyServantSettingActivity extends BaseSkinActivity {
    private static final String TAG = "MyServantSettingActivit";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_servant_setting_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBackEnabled(true);
        super.initView(savedInstanceState);
        // Only on a first launch; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy in fl_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_container, new ServantSettingFragment())
                    .commit();
        }

        super.initView(savedInstanceState);
    }

    /**
     * Builds the list in initPreferences, writes switch changes in onPreferenceClick, and keeps
     * the notice entries in step with the mute key through onSharedPreferenceChanged.
     */
    public static class ServantSettingFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
        private ServantSettings config;
        private Dialog mDialog;

        public ServantSettingFragment() {
            config = ServantSettings.getInstance();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registered here and unregistered in onDestroy; the listener also fires for writes
            // made by this fragment's own clicks.
            ServantVoicePlayer.getPreferences(mContext).registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        protected void initFooter(ViewGroup container) {
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_footer_servant_setting, container, false);
            footerView.findViewById(R.id.ll_reset_servant).setOnClickListener(this::onResetClicked);
            // The shake slider is wired inside the footer view before the footer is added to the
            // list.
            setupShakeSlider(footerView);
            addFooterView(footerView);
        }

        private void onResetClicked(View v) {
            resetServantPosition();
        }

        @Override
        protected void initPreferences() {
            // Notice switches other than the mute entry are enabled only while this is true.
            boolean isServantLive = !config.isMute();

            List<ServantSettingInfo> infoList = new ArrayList<>();
            // Entries must stay grouped by category, because the loop below adds a header whenever
            // the category differs from the previous header; interleaving them would repeat
            // headers.
            infoList.add(new ServantSettingInfo(R.string.text_notice_remind_switch, R.string.text_notice_remind_switch_desc, "key_servant_mute", ServantSettingInfo.CATE_NOTICE));
            infoList.add(new ServantSettingInfo(R.string.text_notice_dressup_switch, R.string.text_notice_dressup_switch_desc, "key_servant_dressup_notice", ServantSettingInfo.CATE_NOTICE));
            infoList.add(new ServantSettingInfo(R.string.text_notice_gravity_switch, R.string.text_notice_gravity_switch_desc, "key_servant_gravity_notice", ServantSettingInfo.CATE_NOTICE));
            infoList.add(new ServantSettingInfo(R.string.text_notice_mutual_switch, R.string.text_notice_mutual_switch_desc, "key_servant_mutual_notice", ServantSettingInfo.CATE_NOTICE));
            infoList.add(new ServantSettingInfo(R.string.text_notice_battery_switch, R.string.text_notice_battery_switch_desc, "key_servant_battery_notice", ServantSettingInfo.CATE_NOTICE));
            infoList.add(new ServantSettingInfo(R.string.text_notice_network_switch, R.string.text_notice_network_switch_desc, "key_servant_network_notice", ServantSettingInfo.CATE_NOTICE));
            infoList.add(new ServantSettingInfo(R.string.text_notice_app_switch, R.string.text_notice_app_switch_desc, "key_servant_app_notice", ServantSettingInfo.CATE_NOTICE));
            // The random notice entry is not a switch; clicking it opens the random notice page,
            // matched by its title in onPreferenceClick.
            infoList.add(new ServantSettingInfo(R.string.text_notice_random_switch, R.string.text_notice_random_switch_desc, "key_servant_random_notice", ServantSettingInfo.CATE_NOTICE, false));

            infoList.add(new ServantSettingInfo(R.string.text_servant_enable, R.string.text_servant_enable_desc, "key_servant_enable", ServantSettingInfo.CATE_OTHER));
            infoList.add(new ServantSettingInfo(R.string.text_servant_touchable, R.string.text_servant_touchable_desc, "key_servant_touchable", ServantSettingInfo.CATE_OTHER));
            infoList.add(new ServantSettingInfo(R.string.text_servant_locked, R.string.text_servant_locked_desc, "key_servant_locked", ServantSettingInfo.CATE_OTHER));

            SparseIntArray titleArray = new SparseIntArray();
            titleArray.put(ServantSettingInfo.CATE_NOTICE, R.string.text_servant_setting_notice);
            titleArray.put(ServantSettingInfo.CATE_OTHER, R.string.text_servant_other_setting);

            PreferenceItem category = null;
            SharedPreferences preferences = ServantVoicePlayer.getPreferences(mContext);
            for (ServantSettingInfo info : infoList) {
                // With the list above this yields two headers: the notice title before the first
                // entry and the other-settings title before key_servant_enable.
                if (category == null || category.getData() != Integer.valueOf(info.cate)) {
                    category = PreferenceItem.createCategory(getString(titleArray.get(info.cate)));
                    category.setData(info.cate);
                    addPreference(category);
                }

                if (info.isSwitch) {
                    // A missing key falls back to ServantSettings.getDefaultValue for that key.
                    boolean isChecked = preferences.getBoolean(info.key, ServantSettings.getDefaultValue(info.key));
                    // Comparing with isMuteItem flips only the mute entry: a stored true shows it
                    // unchecked and a stored false shows it checked, while every other switch
                    // shows its stored value.
                    boolean changed = isMuteItem(info) != isChecked;
                    // The last three arguments are the shown state, the enabled state and the item
                    // data. Notice switches other than mute are enabled only when isServantLive,
                    // and the rest are always enabled. info is kept as the item's data for
                    // onPreferenceClick.
                    addPreference(PreferenceItem.createSwitch(
                            getString(info.titleResId),
                            getString(info.summaryResId),
                            changed, (info.cate == ServantSettingInfo.CATE_NOTICE && !isMuteItem(info)) ? isServantLive : true, info));
                } else {
                    // A plain item carrying its info as data, so onPreferenceClick tells it apart
                    // from switches through isSwitch.
                    PreferenceItem item = PreferenceItem.createItem(0, getString(info.titleResId), getString(info.summaryResId), (String) null);
                    item.setData(info);
                    addPreference(item);
                }
            }
        }

        /**
         * Entries are matched by preference key, not by title.
         */
        private boolean isMuteItem(ServantSettingInfo info) {
            return TextUtils.equals(info.key, "key_servant_mute");
        }

        @Override
        public boolean onPreferenceClick(@NonNull View v, @NonNull PreferenceItem item, int position) {
            DebugLog.d(TAG, "onPreferenceClick: value=" + item.getData());
            // Only switch entries take this branch; the random notice entry has isSwitch false and
            // falls through to the title match.
            if (item.getData() instanceof ServantSettingInfo && ((ServantSettingInfo) item.getData()).isSwitch) {
                SwitchPreferenceItem switchItem = (SwitchPreferenceItem) item;
                // The shown state is toggled first and then mapped back to the stored value.
                boolean checked = !switchItem.checked;
                switchItem.updateChecked(v, checked);

                ServantSettingInfo info = (ServantSettingInfo) item.getData();
                // This is the inverse of the mapping in initPreferences, so value equals checked
                // != isMuteItem. For example, turning the mute entry on stores false, and turning
                // any other switch on stores true.
                boolean value = isMuteItem(info) == checked ? false : true;
                // The value is then written with apply(), which saves asynchronously; a change to
                // key_servant_mute then reaches onSharedPreferenceChanged, which updates the other
                // notice entries.
                DebugLog.d(TAG, "onPreferenceClick: key=" + info.key + ", value=" + value);
                //对设置项目进行进行更新
                ServantVoicePlayer.getPreferences(mContext)
                        .edit()
                        .putBoolean(info.key, value)
                        .apply();

            } else if (TextUtils.equals(item.title, getString(R.string.text_notice_random_switch))) {
                // Reached by matching the title string; opens the random notice settings page.
                Router.getInstance()
                        .build("/servant/setting/random_notice")
                        .navigation(mContext);
            }
            // The base class handling runs after every click, whichever branch ran.
            return super.onPreferenceClick(v, item, position);
        }

        private void resetServantPosition() {
            DebugLog.d(TAG, "resetServantPos: ");
            // The position is reset first; the dialog only reports that it happened.
            ServantFileUtils.resetPosition(mContext);
            // The dialog is kept in mDialog so onDestroy can dismiss it if it is still showing;
            // the dismiss listener clears the reference when the user closes it.
            mDialog = new PromptDialog.Builder(mContext)
                    .setMessage(R.string.msg_servant_pos_reset)
                    .setIcon(R.drawable.ic_prompt_success_100dp)
                    .setPositiveButton(R.string.know, null)
                    .setOnDismissListener((DialogInterface.OnDismissListener) this::clearDialog)
                    .show();
        }

        private void clearDialog(DialogInterface dialog) {
            mDialog = null;
        }

        private void setupShakeSlider(View footerView) {
            View layoutShake = footerView.findViewById(R.id.layout_shake);
            // When shake is not supported, the section is hidden and no listener or value is set
            // up.
            if (!AppBuildConfig.SHAKE_SUPPORTED) {
                layoutShake.setVisibility(View.GONE);
                return;
            }
            SeekBar sbShake = (SeekBar) footerView.findViewById(R.id.sb_shake);
            TextView tvShake = (TextView) footerView.findViewById(R.id.tv_shake);
            sbShake.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress maps to the value by a factor of 0.01, so 75 shows as 0.75; the
                    // label follows every change, including ones made from code.
                    showShakeValue(tvShake, progress * 0.01F);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The value is saved only when the drag ends, so moving the thumb does not
                    // write to config at each step.
                    float shakeValue = seekBar.getProgress() * 0.01F;
                    showShakeValue(tvShake, shakeValue);
                    config.setShakeValue(shakeValue);
                }
            });

            // Restores the saved value, truncated by the int cast, so 0.755 becomes 75. The
            // listener is attached first so the label updates when this changes the progress, and
            // nothing is saved because no touch has ended.
            sbShake.setProgress((int) (config.getShakeValue() * 100.0F));
            TintUtils.setSeekBarTint(sbShake, SkinManager.getInstance().getSkinThemeColor());
        }

        private void showShakeValue(TextView tvShake, float shakeValue) {
            // Always shows two decimals, so 0.5 shows as 0.50.
            tvShake.setText(new DecimalFormat("0.00").format(shakeValue));
        }

        @Override
        public void onDestroy() {
            // Unregisters the listener and dismisses any open reset dialog so neither outlives the
            // fragment.
            ServantVoicePlayer.getPreferences(mContext).unregisterOnSharedPreferenceChangeListener(this);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only the mute key affects other entries.
            if (TextUtils.equals(key, "key_servant_mute")) {
                // isServantAlive holds config.isMute(), so true means muted.
                boolean isServantAlive = config.isMute();
                DebugLog.d(TAG, "onSharedPreferenceChanged isMute=" + isServantAlive);
                for (PreferenceItem item : getPreferences()) {
                    if (item.getData() instanceof ServantSettingInfo) {
                        ServantSettingInfo info = (ServantSettingInfo) item.getData();
                        if (info.cate == ServantSettingInfo.CATE_NOTICE) {
                            // The mute switch is shown inverted, so it must read !isServantAlive;
                            // it is updated and redrawn only when it does not already, for example
                            // after a change made elsewhere.
                            if (isMuteItem(info)) {
                                SwitchPreferenceItem switchItem = (SwitchPreferenceItem) item;
                                if (switchItem.checked == isServantAlive) {
                                    switchItem.setChecked(!isServantAlive);
                                    notifyPreferenceChanged(item);
                                }
                            } else {
                                // Every other notice entry, the random notice item included, is
                                // enabled only when not muted.
                                item.setEnable(!isServantAlive);
                                notifyPreferenceChanged(item);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Describes one entry: its title and summary string resources, preference key, category and
     * whether it is a switch.
     */
    static class ServantSettingInfo {
        public static final int CATE_NOTICE = 1;
        public static final int CATE_OTHER = 2;
        public int titleResId;
        public int summaryResId;
        public String key;
        public int cate;
        public boolean isSwitch;

        public ServantSettingInfo(int titleResId, int summaryResId, String key, int cate, boolean isSwitch) {
            this.titleResId = titleResId;
            this.summaryResId = summaryResId;
            this.key = key;
            this.cate = cate;
            this.isSwitch = isSwitch;
        }

        /**
         * Shorthand that makes the entry a switch.
         */
        public ServantSettingInfo(int titleResId, int summaryResId, String key, int cate) {
            this(titleResId, summaryResId, key, cate, true);
        }

        @Override
        public String toString() {
            return "ServantSettingInfo{" +
                    "titleResId=" + titleResId +
                    ", summaryResId=" + summaryResId +
                    ", key='" + key + '\'' +
                    ", cate=" + cate +
                    ", isSwitch=" + isSwitch +
                    '}';
        }
    }
}
