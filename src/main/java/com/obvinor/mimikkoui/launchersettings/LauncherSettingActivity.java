/*
 * Launcher settings screen. On create it sets the suspend-ball switch from its stored preference,
 * wires the click handlers, shows the installed version and requests client info from the server.
 * When the reply arrives, ClientInfoCallback compares the server version with the installed
 * versionName and shows the update row only if they differ. Toggling the switch both saves the
 * preference and broadcasts the new value. Pending requests are cancelled in onPause and
 * onDestroy.
 */
package com.obvinor.mimikkoui.launchersettings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.api.ApiCall;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.common.beans.pojo.ClientInfo;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;

public class LauncherSettingActivity extends BasicActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ObvinorActionBar.ActionBarListener {

    @BindView(R.id.update)
    RelativeLayout update;
    @BindView(R.id.checksuspendball)
    SwitchButton checksuspendball;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.set_default)
    RelativeLayout setDefaultButton;
    @BindView(R.id.setting_makeCom)
    View setting_makeCom;
    @BindView(R.id.setting_about)
    View setting_about;
    @BindView(R.id.versionCode)
    TextView versionCode;

    /**
     * Created in onCreate before the only request is sent. Both onPause and onDestroy null-check
     * it before cancelling.
     */
    private ApiRequest apiRequest;

    private String latestVersion;//如果这是最新版，就不显示更新

    /**
     * As an inner class it writes latestVersion and updates the activity's views directly. Every
     * view it touches is null-checked first.
     */
    class ClientInfoCallback extends ApiRequest.SimpleCallback {

        @Override
        public void onSuccess(Object results) {
            ClientInfo info = (ClientInfo) results;
            checkVersion(info);
        }

        public void checkVersion(ClientInfo info) {
            if (info != null) {
                latestVersion = info.getVersion();
                if (latestVersion != null && update != null) {
                    // This is plain string inequality, not an ordering. For example, server
                    // "2.1.0" against installed "2.1.0" hides the update row, but a server "2.0.9"
                    // against installed "2.1.0" still shows it. If getVersionName fell back to "",
                    // any non-null server version counts as different.
                    if (!latestVersion.equals(getVersionName(LauncherSettingActivity.this))) {
                        if (versionCode != null) {
                            String versionName = "版本号 " + getVersionName(LauncherSettingActivity.this);
                            versionCode.setText(versionName);

                        }
                        update.setVisibility(View.VISIBLE);
                    } else {
                        if (versionCode != null) {
                            // This overwrites the plain label set in onCreate with the up-to-date
                            // notice.
                            String versionName = "版本号 " + getVersionName(LauncherSettingActivity.this) + "     已经是最新版了哟";
                            versionCode.setText(versionName);
                        }
                        update.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void requestClientInfo() {
        ApiCall apiCall = ApiTool.getApiService(this).getClient("android");
        apiRequest.request(apiCall, "client_request", new ClientInfoCallback());
    }

    private void sendSettingBroadcast(String name, boolean value){
        Intent intent=new Intent("com.obvinor.launcher.ACTION_LAUNCHER_SETTING");
        intent.putExtra("name",name);
        intent.putExtra("value",value);
        sendBroadcast(intent);
    }

    /**
     * Called from init only after setCheckedImmediately has applied the stored state. Restoring
     * the state therefore never fires onCheckedChanged and never rebroadcasts.
     */
    private void setOnCheckLinstener() {
        checksuspendball.setOnCheckedChangeListener(this);
        setting_makeCom.setOnClickListener(this);
        setting_about.setOnClickListener(this);
        setDefaultButton.setOnClickListener(this);
    }

    /**
     * Returns the installed package's versionName, or "" when it is null or empty. When the lookup
     * throws, the exception is logged and the initial "" is returned.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pkgInfo.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public void init() {
        PreferenceUtils.getBoolean("launcher_enable", true);
        // Defaults to true when nothing is stored, so the switch starts on when there is no saved
        // value.
        boolean isOpenSuspendball = PreferenceUtils.getBoolean("suspendball_enable", true);
        checksuspendball.setCheckedImmediately(isOpenSuspendball);
        setOnCheckLinstener();
    }


    @Override
    public int layoutId() {
        return R.layout.activity_launcher_settting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only the suspend-ball switch is handled; any other button falls through to default.
        switch (buttonView.getId()) {
            case R.id.checksuspendball:
                // The value is both persisted and sent as a "suspendball_enable" broadcast, so the
                // stored and broadcast states match.
                PreferenceUtils.set("suspendball_enable", isChecked);
                sendSettingBroadcast("suspendball_enable", isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before requestClientInfo, which sends through it.
        apiRequest = ApiRequest.newInstance(this);
        init();
        requestClientInfo();
        // Sets the plain version label at once; the callback may replace it later.
        String versionCodeString = "版本号 " + getVersionName(this);
        versionCode.setText(versionCodeString);

    }

    @Override
    public void onActionBarTitleClicked(View title) {

    }

    @Override
    public void onActionBarBackClicked(View back) {
        finish();
    }

    @Override
    public void onActionBarMenuClicked(View menu) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_makeCom:
                Intent intent = new Intent(LauncherSettingActivity.this, MakeCompitionActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_about:
                Intent aboutIntent = new Intent(LauncherSettingActivity.this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.set_default:
                try {
                    // ACTION_HOME_SETTINGS exists from API 21 (LOLLIPOP). Older systems get the
                    // toast, and a failure to start the settings screen ends in the same toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent homeSettingsIntent = new Intent(android.provider.Settings.ACTION_HOME_SETTINGS);
                        startActivity(homeSettingsIntent);
                    } else {
                        Toast.makeText(this, R.string.can_not_set_default, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, R.string.can_not_set_default, Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (apiRequest != null) {
            apiRequest.cancleAll();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Cancelling here drops a reply that comes after leaving the screen. Returning does not
        // re-request, because the request is only sent from onCreate.
        if (apiRequest != null) {
            apiRequest.cancleAll();
        }
        super.onPause();
    }
}
