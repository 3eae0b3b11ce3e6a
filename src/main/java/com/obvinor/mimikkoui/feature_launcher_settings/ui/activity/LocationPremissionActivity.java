/*
 * Asks for location permission before the home Wi-Fi screen can open. A stored flag remembers that
 * the user refused in a way the system will no longer prompt for. While the flag is set, the
 * description text changes and the button opens this app's system settings page instead of
 * requesting again. Whenever the permission is found granted, on resume or in the request result,
 * onPermissionGranted clears the flag, routes to the home Wi-Fi screen and closes this one.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import java.util.Arrays;

import com.obvinor.common.utils.PermissionUtils;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;

import def.Router;
import def.PrefItem;
import def.PrefsFactory;
import def.Route;

@Route(path = "/launcher_settings/locationpermission")
public class LocationPremissionActivity extends BaseSkinActivity {

    private static final String TAG = "LocationPremissionActivity";
    private static final int REQUEST_CODE_LOCATION = 50;

    /**
     * Persisted under key_permission_location, with a default of false. It becomes true only after
     * isPermanentlyDenied reports a refusal, and is reset on grant.
     */
    private PrefItem<Boolean> permissionFlag;

    private TextView descView;

    /**
     * Fine and coarse location are requested together, and the result must grant every entry.
     */
    private String[] permissions = new String[]{
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION"
    };

    @Override
    public void initViews() {
        Router.getInstance().inject(this);

        descView = (TextView) $(R.id.tv_desc);
        setBackEnabled(true);
    }

    @Override
    public void initData() {
        permissionFlag = PrefsFactory.create(this).item(
            "key_permission_location", false);

        if (permissionFlag.get()) {
            descView.setText(getString(R.string.text_location_request_premission_again));
        }else {
            descView.setText(getString(R.string.text_location_request_premission));
        }
    }

    @Override
    public void initListeners() {
        bindRxClick(R.id.btn_open).subscribe(this::onOpenClick);
    }

    private void onOpenClick(Object val) throws Exception {
        if (permissionFlag.get()) {
            openAppSettings();
        }else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_LOCATION);
        }
    }

    /**
     * Returns true when the permission is still missing and at least one entry has no rationale to
     * show. After a denial, that means the system will not ask again. It is checked only after a
     * request result, where a missing rationale follows a refusal.
     */
    private boolean isPermanentlyDenied() {
        if (PermissionUtils.hasLocationPermission(this)) {
            return false;
        }else {
            for (int i = 0; i < permissions.length; i++) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the return from the app settings page: a permission granted there is picked up
        // here, and the screen moves on without another request.
        if (PermissionUtils.hasLocationPermission(this)) {
            onPermissionGranted();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_premission;
    }

    @Override
    protected void applySkinColors(int colorPrimary, int colorSecondary, int colorPrimaryVariant, int colorError) {
        $(R.id.btn_open).setBackgroundColor(colorPrimary);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty results array, which a cancelled request yields, counts as not granted.
        if (requestCode == REQUEST_CODE_LOCATION
            && grantResults.length > 0
            && Arrays.stream(grantResults).allMatch(LocationPremissionActivity::isGranted)) {
            onPermissionGranted();
        }else {
            // A plain refusal that can still be asked again leaves the flag and the text
            // unchanged, so the next tap requests again.
            if (isPermanentlyDenied()) {
                permissionFlag.set(true);
                descView.setText(getString(R.string.text_location_request_premission_again));
            }
        }
    }

    private void onPermissionGranted() {
        // Cleared so a later visit starts with the normal request text and flow.
        permissionFlag.set(false);
        Router.getInstance()
            .build("/launcher_settings/homewifi")
            .navigation(this);
        // Finishing after routing means back from the Wi-Fi screen does not return here.
        finish();
    }

    private void openAppSettings() {
        try {
            Intent intent = new Intent()
                .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", getPackageName(), null));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isGranted(int result) {
        return result == PackageManager.PERMISSION_GRANTED;
    }


}
