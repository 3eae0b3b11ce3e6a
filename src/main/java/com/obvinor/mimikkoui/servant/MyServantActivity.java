/*
 * Shows the selected servant's love, energy and level as fetched from the server. It lets the user
 * pick a color theme, claim a reward and start a level-up, whose download and unzip progress
 * arrive as broadcasts. onCreate starts the status fetch through init and builds a ten-cell theme
 * grid, while a one-second timer watches that fetch and offers a retry if it times out. Server
 * replies pass through ServantStatusCallback to a per-call listener, which usually ends in
 * initLayout. The fields status, level, RealLevel and typeDownload link the button handlers, the
 * permission result and the broadcast receiver.
 */
package com.obvinor.mimikkoui.servant;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.api.ApiCall;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.bean.RewardInfo;
import com.obvinor.mimikkoui.common.bean.ServantStatus;
import com.obvinor.mimikkoui.common.event.ProfileChangedEvent;
import com.obvinor.mimikkoui.common.model.Servant;
import com.obvinor.mimikkoui.common.model.UserInfo;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.common.utils.ServantLevelUtils;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;
import com.obvinor.mimikkoui.common.widget.RoundTextView;
import com.obvinor.mimikkoui.helper.AnimationHelper;
import com.obvinor.mimikkoui.launcher.LauncherApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyServantActivity extends BasicActivity implements View.OnClickListener, ObvinorActionBar.ActionBarListener {

    public static final String AWARD_REQUEST_KEY = "award_request";
    public static final String SERVANT_REQUEST_KEY = "servant_request";
    public static final int STATUS_DOWNLOAD = 1;
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_UNZIP = 2;
    private static final int UNZIP_ID = 9999;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 8888;
    /**
     * Number of one-second timer ticks the status fetch gets before the retry dialog appears;
     * refresh_time is reset to this value.
     */
    public static final int refresh_time_max = 5;
    private ApiRequest apiRequest;
    @BindView(R.id.award)
    TextView award;
    private int color;
    @BindView(R.id.down_textView)
    TextView down_textView;
    @BindView(R.id.layout_down)
    LinearLayout layout_down;
    @BindView(R.id.downloadProgressLayout)
    LinearLayout downloadProgressLayout;
    @BindView(R.id.downloadProgressTextview)
    TextView downloadProgressTextview;
    @BindView(R.id.downorunzipProcess)
    ProgressBar downorunzipProcess;
    @BindView(R.id.interrogation)
    TextView interrogation;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.levelup)
    TextView levelup;
    /**
     * Themes from ColorThemeFinder, in the same order as the selectable views in mList, so index i
     * means the same theme in both.
     */
    private List<ColorTheme> list;
    @BindView(R.id.Love_LoveEnergy)
    TextView loveEnergy;
    @BindView(R.id.Loveprogress_LoveEnergyprogress)
    ProgressBar loveEnergyProcess;
    @BindView(R.id.Love_Love)
    TextView loveLevel;
    @BindView(R.id.Loveprogress_Loveprogress)
    ProgressBar loveProcess;
    @BindView(R.id.Loveprogress_LovePoint)
    TextView loveValue;
    /**
     * Holds only the clickable theme cells; filler cells are never added, which keeps indices
     * aligned with list.
     */
    private List<RoundTextView> mList;
    @BindView(R.id.not_login)TextView notLogin;
    private DownloadorUnzipReceiver receiver;
    Servant servant;
    @BindView(R.id.ServantSettings)
    RelativeLayout servantSettings;
    private Timer timer;
    /**
     * Holds STATUS_NORMAL, STATUS_DOWNLOAD or STATUS_UNZIP, kept in step with broadcasts; a
     * level-up can only start while it is STATUS_NORMAL.
     */
    private int status;
    /**
     * Records which flow asked for storage permission: STATUS_DOWNLOAD for a level-up, 0 for the
     * download text. onRequestPermissionsResult uses it to resume the right one.
     */
    private int typeDownload;
    /**
     * Set once a status reply reaches its listener; the timer task reads it on the Timer's thread
     * to stop counting.
     */
    private boolean isServantStatus;

    private int refresh_time = 5;
    /**
     * Level shown and stored locally. After initLayout it is at most RealLevel, the level last
     * reported by the server.
     */
    private int level;
    private int RealLevel;

    public MyServantActivity() {
        mList = new ArrayList<>();
        status = 0;
        level = 1;
        RealLevel = 1;
        typeDownload = 0;
        isServantStatus = false;
    }

    private void award(String id) {
        ApiCall apiCall = ApiTool.getApiService(this).award(id);
        apiRequest.request(apiCall, AWARD_REQUEST_KEY, new AwardCallback());
    }

    /**
     * Returns true only when write storage permission is already granted. Otherwise it starts the
     * system request and returns false, and the flow continues in onRequestPermissionsResult under
     * WRITE_EXTERNAL_STORAGE_REQUEST_CODE.
     */
    private boolean checkPermission() {
        boolean result = true;

        if (ContextCompat.checkSelfPermission(MyServantActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MyServantActivity.this,
                    new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);

            result = false;
        }

        return result;
    }

    /**
     * Adds a white filler cell to the lower row, sized and weighted like a theme cell. It gets no
     * listener or tag and does not join mList, so it can never be selected.
     */
    private void createRoundView() {
        RoundTextView textView = new RoundTextView(this);
        textView.setColor(Color.WHITE);
        int margin = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);
        int height = getResources().getDimensionPixelOffset(R.dimen.servant_theme_size);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, height);
        layoutParams.setMargins(margin, 0, margin, 0);
        layoutParams.weight = 1;
        layout_down.addView(textView, layoutParams);
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the theme's color string cannot be
     * parsed. Width 0 with weight 1 splits the row evenly among its cells.
     */
    private void createRoundView(ColorTheme colorTheme, LinearLayout linearLayout) {
        color = Color.parseColor(colorTheme.getColor());

        RoundTextView textView = new RoundTextView(this);
        textView.setOnClickListener(this);
        textView.setColor(color);
        textView.setBackgroundResource(R.drawable.ui_edite_checked_background);
        int margin = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);
        int height = getResources().getDimensionPixelOffset(R.dimen.servant_theme_size);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, height);
        layoutParams.setMargins(margin, 0, margin, 0);
        layoutParams.weight = 1;
        linearLayout.addView(textView, layoutParams);
        // The tag carries the theme so onClick can read its name back.
        textView.setTag(colorTheme);
        mList.add(textView);
    }

    /**
     * Compares the shown level with the server level passed in. If the server is ahead, for
     * example shown 3 and server 5, the label becomes Lv3 -> Lv5 and the level-up button replaces
     * the reward button; otherwise only the reward button shows.
     */
    private void energyFull(int level) {
        if (this.level < level) {
            loveLevel.setText("Lv" + this.level + " -> " + "Lv" + level);
            award.setVisibility(View.GONE);
            levelup.setVisibility(View.VISIBLE);
        } else {
            award.setVisibility(View.VISIBLE);
            levelup.setVisibility(View.GONE);
        }
    }

    /**
     * Each reply goes to its own listener through ServantStatusCallback, so every caller decides
     * what to do with the same request.
     */
    private void getServantStatus(String id, OnServantStatusGotListener listener) {
        ApiCall apiCall = ApiTool.getApiService(this).getReward(id);
        apiRequest.request(apiCall, SERVANT_REQUEST_KEY, new ServantStatusCallback(listener));
    }

    private void init() {
        // With no stored login (id -1 or 0), neither a fetch nor the logged-out layout happens
        // here.
        long userId = PreferenceUtils.getLong("user_id", -1);
        if (userId > 0) {
            UserInfo user = UserInfo.findById(UserInfo.class, userId);
            if (user != null) {
                notLogin.setVisibility(View.GONE);
                timer = new Timer();
                // The Handler is created on the calling thread because the TimerTask runs on the
                // Timer's own thread; the dialog is therefore shown through handler.post.
                Handler handler = new Handler();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // With delay 0 the first tick runs at once, so the counter goes 4, 3, 2,
                        // 1, 0 and times out about four seconds after the start.
                        refresh_time--;
                        // On timeout the counter is reset, and the timer and all pending requests
                        // are cancelled. A retry dialog then lets the user run init again with a
                        // fresh Timer.
                        if (refresh_time == 0 && !isServantStatus) {
                            refresh_time = refresh_time_max;
                            if (timer != null) {
                                timer.cancel();
                            }
                            if (apiRequest != null) {
                                apiRequest.cancleAll();
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    new AlertDialog.Builder(MyServantActivity.this)
                                            .setTitle("好感度获取失败")
                                            .setMessage("阁下确定重新获取吗？")
                                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    init();
                                                }
                                            })
                                            .setNegativeButton("否", null)
                                            .show();
                                }
                            });
                        }
                        // Once a reply has arrived, the counter is reset and the timer stops, so
                        // no dialog follows.
                        if (isServantStatus) {
                            refresh_time = refresh_time_max;
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                    }
                };
                timer.schedule(task, 0, 1000);

                getServantStatus(PreferenceUtils.get("servant_id"),
                        new OnServantStatusGotListener() {
                            @Override
                            public void onGot(RewardInfo rewardInfo) {
                                initLayout(rewardInfo);
                            }
                        });
            } else {
                // A stored id whose UserInfo row is missing is shown as logged out, with an empty
                // RewardInfo filling the bars.
                initLayout(new RewardInfo());
                notLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The shown level is the smaller of the local servant level and the server level; for example,
     * local 3 and server 5 gives 3. It is replaced by a fallback if ServantLevelUtils rejects it.
     * The level fields are updated even when the bound views are gone; only the view updates are
     * skipped.
     */
    private void initLayout(RewardInfo servantStatus) {
        RealLevel = servantStatus.getLevel();
        if (servant != null) {
            level = servant.getLevel() <= RealLevel ? servant.getLevel() : RealLevel;
            if(!ServantLevelUtils.isLevelValid(this, level)) {
                level = ServantLevelUtils.getFallbackLevel(this, level);
            }
        }
        if (loveProcess == null || loveEnergyProcess == null) {
            return;
        }
        loveProcess.setMax(servantStatus.getMaxlove());
        loveProcess.setProgress(servantStatus.getLove());
        loveValue.setText(String.valueOf(servantStatus.getLove()));
        // Energy is always drawn on a 0..100 scale, while love uses the server's maximum.
        loveEnergyProcess.setMax(100);
        loveEnergyProcess.setProgress(servantStatus.getEnergy());
        loveEnergy.setText(String.valueOf(servantStatus.getEnergy()));
        loveLevel.setText("Lv" + level);
        energyFull(servantStatus.getLevel());
    }

    /**
     * Marks the level-up flow before fetching, so that a later permission grant resumes it. With
     * fresh status, missing permission stops here. If the server level is not ready locally, the
     * level drops to the fallback; otherwise the server level is adopted, saved on the servant and
     * redrawn.
     */
    private void levelUp() {
        typeDownload = STATUS_DOWNLOAD;
        getServantStatus(PreferenceUtils.get("servant_id"),
                new OnServantStatusGotListener() {
                    @Override
                    public void onGot(RewardInfo rewardInfo) {
                        if (!checkPermission()) {
                            return;
                        }
                        if (!ServantLevelUtils.isLevelReady(MyServantActivity.this, RealLevel)) {
                            level = ServantLevelUtils.getFallbackLevel(MyServantActivity.this, RealLevel);
                        } else {
                            level = rewardInfo.getLevel();
                            if (servant != null) {
                                servant.setLevel(level);
                                servant.save();
                            }
                            initLayout(rewardInfo);
                        }
                    }
                });
    }

    /**
     * Covers download progress, download-to-unzip, unzip-finished and logout. The receiver is
     * registered in onResume and removed in onPause, so nothing is received while paused.
     */
    private void registerDownloadorUnzipReceiver() {
        receiver = new DownloadorUnzipReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("obvinor.action.DOWNLOAD_ACTION");
        intentFilter.addAction("obvinor.action.DOWNLOAD_UNZIP_ACTION");
        intentFilter.addAction("obvinor.action.UNZIP_ACTION");
        intentFilter.addAction("mmn.mimikkoui.USER_LOGIN_OUT");
        registerReceiver(receiver, intentFilter);
    }

    private void selectClear() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setDefult();
        }
    }

    /**
     * Selects the cell whose theme name equals the saved servant_color preference, or the first
     * cell when nothing is saved. It relies on mList and list holding the same theme at each
     * index.
     */
    private void setDefulteSelect() {
        for (int i = 0; i < mList.size(); i++) {
            if (PreferenceUtils.get("servant_color") != null
                    && list.get(i).getName() != null) {
                if (list.get(i).getName().equals(PreferenceUtils.get("servant_color"))) {
                    mList.get(i).setSelected();
                }
                continue;
            } else if (PreferenceUtils.get("servant_color") == null) {
                mList.get(0).setSelected();
            }
        }
    }

    private void setLove(int value) {
        if ((loveProcess == null) || (loveValue == null)) {
            return;
        }
        loveProcess.setProgress(value);
        loveValue.setText(String.valueOf(value));
    }

    private void setLoveEnergy(int value) {
        if ((loveEnergyProcess == null) || (loveEnergy == null)) {
            return;
        }
        loveEnergyProcess.setProgress(value);
        loveEnergy.setText(String.valueOf(value));
    }

    private void unregisterDownloadorUnzipReceiver() {
        unregisterReceiver(receiver);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_my_servant;
    }

    @Override
    public void onActionBarBackClicked(View view) {
        finish();
    }

    @Override
    public void onActionBarMenuClicked(View view) {
    }

    @Override
    public void onActionBarTitleClicked(View view) {
    }

    /**
     * Only theme cells use this listener, so v is a RoundTextView tagged with a ColorTheme. The
     * name is saved before ProfileChangedEvent is posted, so listeners that read the preference
     * see the new value.
     */
    @Override
    public void onClick(View v) {
        selectClear();
        ((RoundTextView) v).setSelected();
        PreferenceUtils.set("servant_color", ((ColorTheme) v.getTag()).getName());
        LauncherApplication.from(this).getEventBus().post(new ProfileChangedEvent("servant_color"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // apiRequest must exist before init, which sends the first status request.
        apiRequest = ApiRequest.newInstance(this);
        servant = Servant.getDefault();
        isServantStatus = false;

        init();

        list = ColorThemeFinder.getListColor(this);

        if (list != null) {
            // Fills a fixed grid of ten cells. Indices 0..4 go to the top row; 5..9 go to the
            // lower row as a theme cell when a theme exists, otherwise as a white filler. With 7
            // themes, the lower row gets 2 theme cells and 3 fillers.
            for (int i = 0; i < 10; i++) {
                if (i <= 4) {
                    createRoundView(list.get(i), layout_top);
                } else if (4 < i && i < list.size()) {
                    createRoundView(list.get(i), layout_down);
                } else if (list.size() <= i) {
                    createRoundView();
                }
            }

            setDefulteSelect();

            servantSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyServantActivity.this, ServantSettingsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
            down_textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value 0 tells onRequestPermissionsResult to repeat this check for the
                    // shown level if permission must be asked first.
                    typeDownload = 0;

                    if (checkPermission()) {
                        ServantLevelUtils.isLevelReady(MyServantActivity.this, level);
                    }
                }
            });
            award.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A claim is sent only when some energy is shown.
                    if (loveEnergyProcess.getProgress() > 0) {
                        award(PreferenceUtils.get("servant_id"));
                    }
                }
            });
            levelup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status == 0) {
                        levelUp();
                    }
                }
            });
            interrogation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new android.app.AlertDialog.Builder(MyServantActivity.this)
                            .setTitle("好感度获取规则")
                            .setMessage(getString(R.string.rule))
                            .setPositiveButton("确定", null)
                            .show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Pending replies and the timeout timer are stopped, so no callback or dialog reaches the
        // finishing activity.
        if (apiRequest != null) {
            apiRequest.cancleAll();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume.
        unregisterDownloadorUnzipReceiver();

        if (apiRequest != null) {
            apiRequest.cancleAll();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {
                // An empty grantResults means the request was interrupted, and it is treated like
                // a denial.
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (typeDownload == STATUS_DOWNLOAD) {
                        if (!ServantLevelUtils.isLevelReady(this, RealLevel)) {
                            level = ServantLevelUtils.getFallbackLevel(MyServantActivity.this, RealLevel);
                        }
                    } else if (typeDownload == 0) {
                        ServantLevelUtils.isLevelReady(this, level);
                    }
                } else {
                    Toast.makeText(this, "没有文件读写权限！", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-applies the last known status to the views on return, since progress broadcasts sent
        // while paused were missed.
        int status = this.status;
        this.status = 0;
        setStatus(status);

        registerDownloadorUnzipReceiver();
    }
    /**
     * Stores the value first, so an unknown value is kept but changes no views. Download and unzip
     * show the progress area and darken the level-up button. Unzip also switches the bar to
     * indeterminate, and normal hides the area again.
     */
    public void setStatus(int status) {
        this.status = status;
        switch (this.status) {
            default:
                return;
            case STATUS_NORMAL: // 0
                downloadProgressLayout.setVisibility(View.GONE);
                levelup.setBackgroundResource(R.drawable.ui_text_background);
                break;
            case STATUS_DOWNLOAD: // 1
                if (downloadProgressTextview != null) {
                    downloadProgressTextview.setText("下载中");
                }
                if ((downloadProgressLayout != null) && !downloadProgressLayout.isShown()) {
                downloadProgressLayout.setVisibility(View.VISIBLE);
                }
                levelup.setBackgroundResource(R.drawable.ui_text_background_drak);
                break;
            case STATUS_UNZIP: // 2
                if (downloadProgressTextview != null) {
                    downloadProgressTextview.setText("文件释放中");
                }
                if ((downloadProgressLayout != null) && !downloadProgressLayout.isShown()) {
                    downloadProgressLayout.setVisibility(View.VISIBLE);
                }
                if (downorunzipProcess != null) {
                    downorunzipProcess.setIndeterminate(true);
                }
                levelup.setBackgroundResource(R.drawable.ui_text_background_drak);
                break;
        }
    }

    /**
     * On a reward reply, energy drains to 0 while love climbs to the returned value over 500 ms.
     */
    class AwardCallback extends ApiRequest.SimpleCallback<ServantStatus>{

        @Override
        public void onSuccess(ServantStatus rsp) {
            if (rsp == null) {
                return;
        }
        long love = rsp.getLove();
        if ((loveProcess == null) || (loveEnergyProcess == null)) {
            return;
        }

        // This is the love gained. For example, a bar at 40 and a response of 55 gives a delta of
        // 15, so love animates 40 to 55 as fraction goes from 0 to 1.
        final int deltaLove = (int) (love - loveProcess.getProgress());
        // Energy shown before the claim, scaled by 1 - fraction: 80 becomes 60 at fraction 0.25
        // and 0 at the end.
        final int deltaEnergy = loveEnergyProcess.getProgress();
        AnimationHelper.animate(loveEnergyProcess, 500,
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        final float fraction = (float) animation.getAnimatedValue();
                        setLoveEnergy((int) (deltaEnergy * (1 - fraction)));
                        setLove((int) (love - deltaLove * (1 - fraction)));
                    }
                });
        }
    }

    /**
     * Passes a non-null reply to its listener, then marks the status as received, which stops the
     * timeout timer. A null reply leaves the flag unset.
     */
    class ServantStatusCallback extends ApiRequest.SimpleCallback<RewardInfo> {
        OnServantStatusGotListener listener;

        public ServantStatusCallback(OnServantStatusGotListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(RewardInfo response) {
            if ((response != null) && (listener != null)) {
                listener.onGot(response);
                isServantStatus = true;
            }
        }
    }

    /**
     * Lets each caller of getServantStatus handle the reply in its own way.
     */
    public interface OnServantStatusGotListener {
        void onGot(RewardInfo servantStatus);
    }

    public class DownloadorUnzipReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            String key = intent.getStringExtra("key");
            String action = intent.getAction();
            // Download and unzip broadcasts count only when their key extra is level; the logout
            // action is handled whatever its extras.
            if ("level".equals(key) || "mmn.mimikkoui.USER_LOGIN_OUT".equals(action)) {
                switch (action) {
                    case "obvinor.action.DOWNLOAD_ACTION":
                        if (status != STATUS_DOWNLOAD) {
                            setStatus(STATUS_DOWNLOAD);
                        }
                        // Progress is a fraction scaled by 100, so 0.42 sets the bar to 42. The
                        // default -1 means the extra was absent, and the bar is left unchanged.
                        float progress = intent.getFloatExtra("progress", -1);
                        if (progress != -1 && downorunzipProcess != null) {
                            downorunzipProcess.setProgress((int) (progress * 100));
                        }
                        break;
                    case "obvinor.action.DOWNLOAD_UNZIP_ACTION":
                        if (status != STATUS_UNZIP) {
                            setStatus(STATUS_UNZIP);
                        }
                    break;
                    // When unzip finishes, the level-up button returns to normal. The server level
                    // is then adopted, saved on the servant and shown, followed by a success
                    // toast.
                    case "obvinor.action.UNZIP_ACTION":
                        if (status != STATUS_NORMAL) {
                            setStatus(STATUS_NORMAL);
                        }
                        getServantStatus(PreferenceUtils.get("servant_id"),
                                new OnServantStatusGotListener() {
                                    @Override
                                    public void onGot(RewardInfo servantStatus) {
                                        level = servantStatus.getLevel();
                                        if (servant != null) {
                                            servant.setLevel(level);
                                            servant.save();
                                        }
                                        initLayout(servantStatus);
                                        Toast.makeText(MyServantActivity.this, "阁下升级成功了哟！！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                        break;
                    // Resets the bars from an empty RewardInfo, shows the not-logged-in label and
                    // stops the timeout timer.
                    case "mmn.mimikkoui.USER_LOGIN_OUT":
                        initLayout(new RewardInfo());
                        notLogin.setVisibility(View.VISIBLE);
                        if (timer != null) {
                            timer.cancel();
                        }
                        break;
                }
            }
        }
    }
}
