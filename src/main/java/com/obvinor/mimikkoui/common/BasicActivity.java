/*
 * Base screen that subclasses extend by overriding layoutId, and optionally appStart and
 * isLauncher. onCreate initialises ActivityUtils and calls appStart. It then sets the subclass
 * layout directly or places it inside a shared shell, binds ButterKnife views and starts a
 * HomeWatcher with itself as listener. Home watching and Umeng analytics follow the pause and
 * resume callbacks, and it supplies location-permission prompts.
 */
package com.obvinor.mimikkoui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.home.HomeWatcher;
import com.obvinor.mimikkoui.permission.PermissionRequest;
import com.obvinor.mimikkoui.common.utils.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

public class BasicActivity extends Activity implements HomeWatcher.HomeKeyListener {

    private Unbinder unbinder;
    /**
     * The shell's container for the subclass layout; it stays null when isLauncher is true, which
     * makes setWrapperBg do nothing.
     */
    private RelativeLayout wrapper;
    private HomeWatcher mHomeWatcher;

    /**
     * True for the home screen, which Launcher overrides: its layout is set directly and Home
     * does not close it.
     */
    protected boolean isLauncher() {
        return false;
    }

    public void appStart() {
    }

    /**
     * Subclasses return their layout resource here; the default 0 is not a valid resource ID, so
     * onCreate would fail to set or inflate it.
     */
    public int layoutId() {
        return 0;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        // Runs after ActivityUtils is set up but before the layout exists.
        appStart();
        if (isLauncher()) {
            setContentView(layoutId());
        } else {
            setContentView(R.layout.activity_basic);
            wrapper = (RelativeLayout) findViewById(R.id.basic_wrapper);
            LayoutInflater.from(this).inflate(layoutId(), wrapper, true);
        }
        // Must follow the layout setup, because binding looks up the annotated views in the
        // activity's current content.
        unbinder = ButterKnife.bind(this);

        //hook home key
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setHomeKeyListener(this);
        mHomeWatcher.startWatch();
    }

    @Override
    public void onHomeLongPressed() {
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Replaces the content with an empty layout so the inflated hierarchy is detached from the
        // window after the bindings are released.
        setContentView(R.layout.layout_empty);
        super.onDestroy();
    }

    @Override
    public void onHomePressed() {
        // Non-launchers fire an ACTION_MAIN intent in CATEGORY_HOME, which the system resolves to
        // the default home app, then finish so this screen leaves the back stack.
        if (!isLauncher()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Watching stops on pause and restarts in onResume; since onResume also follows onCreate,
        // startWatch runs twice on the first start.
        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (mHomeWatcher != null) {
            mHomeWatcher.startWatch();
        }
    }

    public void setWrapperBg(int color) {
        if (wrapper != null) {
            wrapper.setBackgroundColor(color);
        }
    }

    /**
     * Allow calls request.proceed() and Deny calls request.cancel(), so the tapped button decides
     * how the pending request resolves.
     */
    void showRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_location_rationale)
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    void showNeverAsk() {
        Toast.makeText(this, com.obvinor.mimikkoui.R.string.permission_location_neverask, Toast.LENGTH_SHORT).show();
    }

    void showDenied() {
        Toast.makeText(this, R.string.permission_location_denied, Toast.LENGTH_SHORT).show();
    }
}
