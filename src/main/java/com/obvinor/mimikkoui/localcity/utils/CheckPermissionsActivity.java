/*
 * Requests the coarse and fine location permissions each time the activity resumes, until a
 * request comes back with a denial. onResume asks for whichever entries of needPermissions are
 * still missing. The system answers through onRequestPermissionsResult. On any denial it shows a
 * non-cancelable dialog that offers to close the activity or open this app's settings page, and it
 * clears needRequestOnResume so that later resumes stop asking.
 */
package com.obvinor.mimikkoui.localcity.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.obvinor.mimikkoui.R;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionsActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Protected so a subclass can replace the list; onResume passes it to
     * requestMissingPermissions.
     */
    protected String[] needPermissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Starts true and is only ever cleared, in onRequestPermissionsResult after a denial; once it
     * is false, no later onResume asks again.
     */
    private boolean needRequestOnResume = true;

    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList();
        for (String permission : permissions) {
            // A permission counts as missing when not granted or when
            // the system would show a rationale, so it is requested again.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    private void requestMissingPermissions(String... permissions) {
        List deniedPermissions = getDeniedPermissions(permissions);
        // Nothing is requested when every permission is already granted with no rationale pending.
        // Otherwise only the missing ones are sent, under request code 0, which
        // onRequestPermissionsResult checks.
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, (String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]), 0);
        }
    }

    /**
     * Returns false at the first result that is not granted. An empty array, as delivered when the
     * request is interrupted, counts as all granted, so no dialog follows.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CheckPermissionsActivity.this.finish();
            }
        });
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CheckPermissionsActivity.this.openAppSettings();
            }
        });
        // Not cancelable, so a tap outside cannot dismiss it; the user must pick cancel, which
        // finishes the activity, or settings.
        builder.setCancelable(false);
        builder.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Back finishes the activity and consumes the event; every other key goes to the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 matches requestMissingPermissions. Clearing the flag keeps the onResume
        // that follows the system permission dialog from requesting again underneath the
        // explanation dialog.
        if (requestCode == 0 && !verifyPermissions(grantResults)) {
            showPermissionDialog();
            this.needRequestOnResume = false;
        }
    }

    protected void onResume() {
        super.onResume();
        if (this.needRequestOnResume) {
            requestMissingPermissions(this.needPermissions);
        }
    }
}
