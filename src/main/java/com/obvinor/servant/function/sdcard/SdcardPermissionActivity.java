package com.obvinor.servant.function.sdcard;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.widget.Button;
import android.widget.TextView;

import com.obvinor.common.utils.PermissionUtils;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.servant.R;

import def.Route;
import def.Router;

/**
 * Asks for the storage permission under the {@code title} extra, then goes on to the route in the
 * {@code url} extra and closes itself.
 */
@Route(path = "/servant/sdcard")
public class SdcardPermissionActivity extends BaseSkinActivity {

    private static final int REQUEST_CODE_STORAGE = 51;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_premission;
    }

    @Override
    public void initViews() {
        titleTextView.setText(getIntent().getStringExtra("title"));
        ((TextView) $(R.id.tv_desc)).setText(R.string.servant_sdcard_permission_desc);
        ((Button) $(R.id.btn_open)).setText(R.string.servant_sdcard_permission_open);
        setBackEnabled(true);
    }

    @Override
    public void initListeners() {
        bindRxClick(R.id.btn_open).subscribe(o -> ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE));
    }

    /**
     * Also runs when the permission dialog closes, so a grant there continues at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PermissionUtils.isPermissionGranted(this)) {
            Router.getInstance().build(getIntent().getStringExtra("url")).navigation(this);
            finish();
        }
    }
}
