/*
 * Runs the home-screen activity: setup waits until the main thread first goes idle, then registers
 * receivers, subscribes to the event bus and asks the loader to build or load the workspace, and
 * the finish-loading broadcast completes the wiring of views, widget host and hotseat. UI state is
 * kept as bit flags in mode (16 while a folder, swipe, safe or password modal is open, 256 during
 * drag, 4096 while editing pages), and the event handlers and the back key read them to decide
 * what to open or close. A bound service supplies the character controller, whose running state
 * follows pause and resume, page scrolling and preference change events. App widgets reach the
 * desktop through bind, configure and city-picker activity results that end in a saved cell record
 * and a loader notification. Widgets that declare an auto-advance view are stepped by a handler
 * message loop while the content is shown.
 */
package com.obvinor.mimikkoui.launcher;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.view.View;
import android.widget.Advanceable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.alarm.AlarmScheduler;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.mimikkoui.common.bean.ServantStatus;
import com.obvinor.mimikkoui.common.event.CharacterPosRecoverEvent;
import com.obvinor.mimikkoui.common.event.EndDragModeEvent;
import com.obvinor.mimikkoui.common.event.EndEditPageEvent;
import com.obvinor.mimikkoui.common.event.FocusEvent;
import com.obvinor.mimikkoui.common.event.FolderOpenEvent;
import com.obvinor.mimikkoui.common.event.FullScreenEvent;
import com.obvinor.mimikkoui.common.event.ModalBackEvent;
import com.obvinor.mimikkoui.common.event.PasswordOpenEvent;
import com.obvinor.mimikkoui.common.event.ProfileChangedEvent;
import com.obvinor.mimikkoui.common.event.SafeOpenEvent;
import com.obvinor.mimikkoui.common.event.ServantsLoadedEvent;
import com.obvinor.mimikkoui.common.event.StartDragModeEvent;
import com.obvinor.mimikkoui.common.event.StartEditPageEvent;
import com.obvinor.mimikkoui.common.event.SwipeMenuOpenEvent;
import com.obvinor.mimikkoui.common.event.WidgetAddToDesktopEvent;
import com.obvinor.mimikkoui.common.event.WidgetCustomAddToDesktopEvent;
import com.obvinor.mimikkoui.common.model.CellInfo;
import com.obvinor.mimikkoui.common.model.CityExtra;
import com.obvinor.mimikkoui.common.model.ContainerInfo;
import com.obvinor.mimikkoui.common.model.Schedule;
import com.obvinor.mimikkoui.common.model.Servant;
import com.obvinor.mimikkoui.common.model.WidgetsInfo;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.common.utils.DialogUtils;
import com.obvinor.mimikkoui.common.utils.ModalTransition;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.common.utils.ServantLevelUtils;
import com.obvinor.mimikkoui.guide.GuideActivity;
import com.obvinor.mimikkoui.pref.InitPref;
import com.obvinor.mimikkoui.av.ActivityResolver;
import com.obvinor.mimikkoui.helper.AnimationHelper;
import com.obvinor.mimikkoui.helper.StatusMonitor;
import com.obvinor.mimikkoui.helper.WindowFocusHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.obvinor.mimikkoui.l2d.MotionController;
import com.obvinor.mimikkoui.launcher.receiver.BatteryReceiver;
import com.obvinor.mimikkoui.launcher.receiver.NetworkReciever;
import com.obvinor.mimikkoui.launcher.view.cellLayout.CellLayout;
import com.obvinor.mimikkoui.launcher.view.drag.DragLayer;
import com.obvinor.mimikkoui.launcher.view.dropbutton.DropDeleteButton;
import com.obvinor.mimikkoui.launcher.view.dropbutton.DropHideButton;
import com.obvinor.mimikkoui.launcher.view.folder.FolderModal;
import com.obvinor.mimikkoui.launcher.view.indicator.LauncherIndicator;
import com.obvinor.mimikkoui.launcher.view.safe.PasswordModal;
import com.obvinor.mimikkoui.launcher.view.safe.SafeModal;
import com.obvinor.mimikkoui.launcher.view.swipemenu.SwipeModal;
import com.obvinor.mimikkoui.launcher.view.widget.WidgetLayout;
import com.obvinor.mimikkoui.launcher.view.widget.WidgetSizeHelper;
import com.obvinor.mimikkoui.launcher.view.workspace.Workspace;
import com.obvinor.mimikkoui.launcher.view.workspace.WorkspaceAdapter;
import com.obvinor.mimikkoui.launchersettings.LauncherSettingActivity;
import com.obvinor.mimikkoui.listener.ContainerChangeListener;
import com.obvinor.mimikkoui.city_picker.CityPickerActivity;
import com.obvinor.mimikkoui.notify.NotifyService;
import com.obvinor.mimikkoui.schedule.receiver.ScreenBroadcastReceiver;
import com.obvinor.mimikkoui.servant.ColorTheme;
import com.obvinor.mimikkoui.servant.ColorThemeFinder;
import com.obvinor.mimikkoui.servant.MyServantActivity;
import com.obvinor.feature.user.repo.entity.LocalUserEntity;
import com.obvinor.feature.user.ui.sign_in_record.SignInRecordActivity;
import com.umeng.socialize.UMShareAPI;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Launcher extends BasicActivity implements View.OnClickListener, ContainerChangeListener {
    public static boolean debugFlag = false;
    private LauncherApplication application;
    private LauncherLoader launcherLoader;
    /**
     * Static, so once any instance finishes loading it stays true for the process in the shown
     * code; it gates edit mode and whether the character resumes as soon as the service connects.
     */
    public static boolean isLoaded = false;
    private Servant servant;         //当前主桌面存在的数字生命
    private Dialog loadingDialog;

    @BindView(R.id.servant_settings)
    LinearLayout servantSettings;
    @BindView(R.id.widget_settings)
    LinearLayout widgetSettings;
    @BindView(R.id.launcher_settings)
    LinearLayout launcherSettings;
    @BindView(R.id.sign_settings)
    LinearLayout signSettings;

    @BindView(R.id.drag_layer)
    DragLayer dragLayer;
    @BindView(R.id.indicator)
    LauncherIndicator indicator;
    @BindView(R.id.overlay)
    FrameLayout overlay;
    @BindView(R.id.delete_button)
    DropDeleteButton deleteButton;
    @BindView(R.id.hide_button)
    DropHideButton hideButton;
    @BindView(R.id.delete_or_hide)
    LinearLayout deleteOrHide;

    @BindView(R.id.workspace)
    Workspace workspace;
    private WorkspaceAdapter workspaceAdapter;
    @BindView(R.id.hotseat)
    CellLayout hotseat;
    @BindView(R.id.swipe_menu)
    SwipeModal swipeMenuModel;
    @BindView(R.id.folder_modal)
    FolderModal folderModal;
    @BindView(R.id.safe_modal)
    SafeModal safeModal;
    @BindView(R.id.password_modal)
    PasswordModal passwordModal;
    @BindView(R.id.main_content)
    RelativeLayout mainContent;
    @BindView(R.id.settings)
    LinearLayout settings;
    @BindView(R.id.widget_layout)
    WidgetLayout widgetLayout;
    @BindView(R.id.character)
    FrameLayout character;

    private StatusMonitor statusMonitor;
    private BatteryReceiver batteryReceiver;
    private NetworkReciever networkReceiver;
    private ScreenBroadcastReceiver screenReceiver;
    private LoadFinishReceiver loadFinishReceiver;

    private boolean windowFocused;
    private final Handler mHandler;

    /**
     * The what-code of the single message that drives the auto-advance loop; at most one is queued
     * because scheduleAdvance removes any pending one first.
     */
    private final static int ADVANCE_MSG = 1;
    /**
     * Time between advance rounds, in milliseconds; it also bounds the remaining delay saved when
     * advancing stops.
     */
    private final int advanceIntervalMs = 20000;
    /**
     * Gap between widgets within one round, so the n-th widget advances n*250 ms after the round
     * starts.
     */
    private final int advanceStaggerMs  = 250;

    /**
     * Wall-clock time of the last scheduleAdvance call, used to work out how much of the interval
     * was left when advancing stops.
     */
    private long lastAdvanceTime;

    /**
     * -1 means no remaining delay has been saved yet, so the next start waits a full interval;
     * once set, later starts use the saved value.
     */
    private long savedAdvanceRemaining = -1;

    /**
     * Keyed by widget host view, so adding the same host twice keeps one entry; each value gives
     * the autoAdvanceViewId to look up inside that host.
     */
    private HashMap<View, AppWidgetProviderInfo> widgetsToAdvance = new HashMap<View, AppWidgetProviderInfo>();
    /**
     * Whether the advance message loop is currently running; updateAdvanceState only acts when the
     * computed state differs from this.
     */
    private boolean advancing = false;

    private WidgetSizeHelper appWidgetHost;
    private AppWidgetManager appWidgetManager;

    /**
     * Bound to the thread that constructs the activity, the main thread, so background event
     * handlers post their toasts through it.
     */
    private Handler handler = new Handler();
    public MotionController servantController = null;

    /**
     * Connects to the notification service, whose local binder hands out the character controller;
     * binding happens only once a servant record exists.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Any other binder type is ignored, leaving servantController null, so every later use
            // of the controller is null-checked.
            if (iBinder instanceof NotifyService.LocalBinder) {
                servantController = ((NotifyService.LocalBinder)iBinder).getController();
                // The character view is created and added to the character container before the
                // container is made invisible; the servant_enable preference event is what shows
                // it again.
                servantView = servantController.createView(Launcher.this, null);
                servantController.loadModel(servant.getServantId(), servant.getPath(), null);
                servantController.setTouchEnabled(PreferenceUtils.getBoolean("servant_touch", true));
                servantController.setSilent(PreferenceUtils.getBoolean("servant_silent", false));
                servantController.setLocked(PreferenceUtils.getBoolean("servant_lock", false));
                character.addView(servantView);
                character.setVisibility(View.INVISIBLE);

                //Color theme
                String[] paths = null;
                // The model is loaded a second time with the color theme's paths; when no theme
                // matches the stored id, paths stays null and the same default load repeats.
                String colorId = PreferenceUtils.get("servant_color");
                ColorTheme colorTheme = ColorThemeFinder.getColorTheme(Launcher.this, colorId);
                if (colorTheme != null) {
                    paths = ColorThemeFinder.getPath(colorTheme.getPath());
                }
                servantController.loadModel(servant.getServantId(), servant.getPath(), paths);

                // Only resumes when the launcher has already finished loading; before that,
                // onResume or page scrolling activates the character through setServantActive.
                if (PreferenceUtils.getBoolean("servant_enable", true) && isLoaded)
                    servantController.onResume(Launcher.this);
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            character = null;
            servantController = null;
        }
    };

    /**
     * Posted 500 ms after onPause and cancelled by onResume, so a pause shorter than that neither
     * stops the character nor makes the next resume redo its work.
     */
    private Runnable pauseDelayRunnable = new Runnable() {
        @Override
        public void run() {
            // Marks that the next onResume must restart the character, record the resume time and
            // recheck auto-advance.
            resumePending = true;
            setServantActive(false);
        }
    };



    /**
     * Debounced by onFocus: each focus event cancels any pending run and reposts it, so a burst of
     * events yields one refocus 500 ms after the last.
     */
    private Runnable focusRunnable = new Runnable() {
        public void run() {
            WindowFocusHelper.refocus(Launcher.this);
        }
    };

    /**
     * Bit set combined with addMode and removeMode; for example, starting as 1, opening a folder
     * gives 1|16 = 17, and hasMode(16) stays true until 16 is removed elsewhere.
     */
    private int mode;
    /**
     * Starts true so the first onResume always runs the full resume path.
     */
    private boolean resumePending;
    private boolean editModeFlag = false;
    private View servantView;
    /**
     * A view hidden while pending deletion; the next full resume makes it visible again and
     * forgets it.
     */
    private View aboutToDeleteView;


    public Launcher() {
        batteryReceiver = new BatteryReceiver();
        loadFinishReceiver = new LoadFinishReceiver();
        screenReceiver = new ScreenBroadcastReceiver(this);

        mode = 1;
        resumePending = true;
        windowFocused = true;

        // Each ADVANCE_MSG runs one round over all registered widgets and then schedules the next
        // round, forming a loop that only removeMessages in updateAdvanceState stops.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == ADVANCE_MSG) {
                    int i = 0;
                    for (final View key : widgetsToAdvance.keySet()) {
                        final View widget = key.findViewById(widgetsToAdvance.get(key).autoAdvanceViewId);
                        // The index counts every host, advanceable or not, so with three hosts
                        // where the second isn't advanceable, the first fires at 0 ms and the
                        // third at 500 ms.
                        final int delay = i * advanceStaggerMs;
                        if (widget instanceof Advanceable) {
                            postDelayed(new Runnable() {
                                public void run() {
                                    ((Advanceable) widget).advance();
                                }
                            }, delay);
                        }
                        i++;
                    }
                    // Reschedules from the time the round starts, not from when its last staggered
                    // advance runs.
                    scheduleAdvance(advanceIntervalMs);
                }
            }
        };
    }

    /**
     * Persists a standard app-widget cell on the current workspace page at the first free area
     * that fits the provider, with the widget id stored as the cell's data id.
     */
    private void addWidgetToCell(int appWidget, AppWidgetProviderInfo widgetInfo) {
        Rect rect = workspace.findWidgetSpace(widgetInfo);
        CellInfo cellInfo = new CellInfo();
        // The Rect from findWidgetSpace carries the cell position in left and top and the span in
        // right and bottom, not pixel edges.
        cellInfo.setCellX(rect.left);
        cellInfo.setCellY(rect.top);
        cellInfo.setSpanX(rect.right);
        cellInfo.setSpanY(rect.bottom);
        cellInfo.setParent(((CellLayout)workspace.getCurrentView()).getContainerInfo());
        cellInfo.setType(CellInfo.TYPE_WIDGET);
        cellInfo.setDataId(String.valueOf(appWidget));
        cellInfo.save();
        // Add notifications pass 0, while deletions in this class pass 2.
        getLauncherApplication().getLoader().notifyCellListeners(cellInfo, 0);
    }

    private WidgetsInfo pendingWidget;
    private String city;

    AppWidgetProviderInfo pendingWidgetInfo = null;
    /**
     * Records the provider info and either launches the provider's configuration activity with
     * request code 2, which onActivityResult completes by placing the widget, or places the widget
     * at once when there is none.
     */
    void configureWidget(int appWidgetId) {
        if(appWidgetManager != null) {
            AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
            pendingWidgetInfo = appWidgetInfo;
            // getAppWidgetInfo is dereferenced here, so the id must already be bound to a
            // provider.
            if (appWidgetInfo.configure != null) {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                intent.setComponent(appWidgetInfo.configure);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                startActivitySafely(intent, 2);
            } else {
                addWidgetToCell(appWidgetId, appWidgetInfo);
            }
        }
    }

    /**
     * Places a custom widget only when the current page has room; otherwise it posts a no-space
     * toast through the main handler, since this can run from a background event.
     */
    private void placeDesktopWidget(WidgetsInfo pendingWidget){
        if (workspace.findWidgetSpace(pendingWidget) != null){
            addWidgetCellWithCity(pendingWidget);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Launcher.this, R.string.no_place_for_widget, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void setFullScreenUi(boolean fullScreenUi){
        if(fullScreenUi){
            dragLayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }else {
            dragLayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Saves a custom-widget cell whose data id is the widget's class name, then a CityExtra row
     * linking the saved cell's id to the last city chosen in the picker.
     */
    private void addWidgetCellWithCity(WidgetsInfo pendingWidget) {
        Rect rect = workspace.findWidgetSpace(pendingWidget);
        CellInfo cellInfo = new CellInfo();
        cellInfo.setCellX(rect.left);
        cellInfo.setCellY(rect.top);
        cellInfo.setSpanX(rect.right);
        cellInfo.setSpanY(rect.bottom);
        cellInfo.setParent(((CellLayout)workspace.getCurrentView()).getContainerInfo());
        cellInfo.setType(CellInfo.TYPE_CUSTOM_WIDGET);
        cellInfo.setDataId(pendingWidget.getClassName());
        cellInfo.save();
        CityExtra cityExtra = new CityExtra();
        // The cell must be saved first so it has an id; the link stores that id as text, which
        // removeCityExtra compares against.
        cityExtra.setCellinfoId(cellInfo.getId() + "");
        cityExtra.setCity(city);
        cityExtra.save();
        getLauncherApplication().getLoader().notifyCellListeners(cellInfo, 0);
    }

    /**
     * Scans every CityExtra row and deletes each one whose stored cell id text equals this cell's
     * id, so duplicates are all removed; a null cell does nothing.
     */
    private void removeCityExtra(CellInfo cellInfo) {
        if (cellInfo != null) {
            List<CityExtra> list = CityExtra.listAll(CityExtra.class);
            if (list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCellinfoId().equals(cellInfo.getId() + "")) {
                        list.get(i).delete();
                    }
                }
            }
        }
    }

    /**
     * Replaces any queued advance message with one firing after the given delay and stamps
     * lastAdvanceTime, which updateAdvanceState uses to compute the remaining delay.
     */
    private void scheduleAdvance(long delay) {
        mHandler.removeMessages(ADVANCE_MSG);
        Message msg = mHandler.obtainMessage(ADVANCE_MSG);
        mHandler.sendMessageDelayed(msg, delay);
        lastAdvanceTime = System.currentTimeMillis();
    }

    /**
     * Requires networkReceiver and statusMonitor to exist, which initLauncher ensures by creating
     * them just before calling this.
     */
    private void registerReceivers() {
        loadFinishReceiver.register();
        batteryReceiver.register(this);
        networkReceiver.register(this);
        statusMonitor.start();
        screenReceiver.register();
    }

    private void unregisterReceivers() {
        // If any call throws IllegalArgumentException, the calls after it in this block are
        // skipped and the exception is only logged.
        try {
            loadFinishReceiver.unregister();
            batteryReceiver.unregister(this);
            networkReceiver.unregister(this);
            statusMonitor.stop();
            screenReceiver.unregister();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only for a stored user id above 0 and a local row for the stored servant id; the
     * request is asynchronous, and a failure or empty body leaves the local row unchanged.
     */
    private void syncServantStatus(){
        long userId = PreferenceUtils.getLong("user_id", -1);
        if(userId > 0) {
            String servantId = PreferenceUtils.get("servant_id");
            List<Servant> servants = Servant.find(Servant.class, "servant_id = ?", servantId);
            if (servants == null || servants.isEmpty()) return;
            final Servant dbServant = servants.get(0);
            Call<HttpResult<ServantStatus>> statusApiCall = ApiTool.getApiService(this).servantStatus(servantId);
            statusApiCall.enqueue(new Callback<HttpResult<ServantStatus>>() {
                @Override
                public void onResponse(Call<HttpResult<ServantStatus>> call, Response<HttpResult<ServantStatus>> response) {
                    if (response.body() == null) return;
                    ServantStatus servantStatus = response.body().getBody();
                    if (servantStatus == null) return;
                    // Love arrives as a wider type and is truncated to int by the cast, for
                    // example 12.9 becomes 12.
                    dbServant.setLove((int) servantStatus.getLove());
                    dbServant.setLevel(servantStatus.getLevel());
                    dbServant.save();
                    // The level is recorded once per distinct value, so repeated syncs at the same
                    // level don't save it again.
                    if (!ServantLevelUtils.isLevelSaved(Launcher.this, servantStatus.getLevel())) {
                        ServantLevelUtils.saveLevel(Launcher.this, servantStatus.getLevel());
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<ServantStatus>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * networkReceiver and statusMonitor must be created before registerReceivers, which uses both.
     * On a new install the install is marked done and the loader builds the desktop from the
     * device's apps; the first resume opens the guide.
     */
    private void initLauncher(){

        statusMonitor = new StatusMonitor(this);
        networkReceiver = new NetworkReciever(this);

        registerReceivers();
        sendBroadcast(new Intent(AlarmScheduler.ACTION_SCHEDULE));
        // Registration on the bus comes after the receivers, so bus events are delivered only once
        // initLauncher has run.
        application.getEventBus().register(this);

        launcherLoader = getLauncherApplication().getLoader();
        launcherLoader.addContainerListener(this);

        // The preference defaults to true and is cleared before reloading, so the full reload from
        // installed apps happens on the first run only.
        boolean newInstall = PreferenceUtils.getBoolean("new_install", true);
        if(newInstall) {
            PreferenceUtils.set("new_install", false);
            launcherLoader.reloadWorkspace();
        }else{
            launcherLoader.loadWorkspace();
        }

    }

    public void setOverlayAlpha(float alpha){
        overlay.setAlpha(alpha);
    }

    /**
     * Slides the character with the page scroll and stops it when fully off screen; for example, a
     * measured width of 1080 and an offset of 0.5 gives a translation of 540 px while it keeps
     * running.
     */
    public void setServantTranslation(float positionOffset){
        if (servantController != null) {
            getServantView().setTranslationX(workspace.getMeasuredWidth() * positionOffset);
            // An offset of exactly plus or minus one is treated as off screen; any smaller
            // magnitude restarts a stopped character.
            if (Math.abs(positionOffset) == 1.0F) {
                setServantActive(false);
            } else if (Math.abs(positionOffset) < 1.0F && !servantController.isRunning) {
                setServantActive(true);
            }
        }
    }
    public DragLayer getDragLayer(){
        return dragLayer;
    }

    public WidgetSizeHelper getAppWidgetHost(){
        return appWidgetHost;
    }

    public Date getPauseTime(){
        return PreferenceUtils.getDate("PauseTime", new Date());
    }


    /**
     * Wraps startActivityForResult so a missing or inaccessible target shows a toast instead of
     * throwing; a result only arrives when the launch succeeds.
     */
    void startActivitySafely(Intent intent, int requestCode){
        try{
            startActivityForResult(intent, requestCode);
        }catch (ActivityNotFoundException e){
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }catch (SecurityException e){
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e("Launcher", "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity.", e);
        }
    }

    /**
     * Registers a widget host for auto-advance only when its provider names a view and that view
     * implements Advanceable; other widgets are ignored.
     */
    public void addWidgetToAutoAdvance(View hostView, AppWidgetProviderInfo appWidgetInfo) {
        if (appWidgetInfo == null) return;
        // -1 means the provider declares no auto-advance view.
        if (appWidgetInfo.autoAdvanceViewId == -1) return;
        View v = hostView.findViewById(appWidgetInfo.autoAdvanceViewId);
        if (v instanceof Advanceable) {
            widgetsToAdvance.put(hostView, appWidgetInfo);
            ((Advanceable) v).fyiWillBeAdvancedByHostKThx();
            updateAdvanceState();
        }
    }
    /**
     * Only for cells whose data id is a numeric widget id: it is parsed with Integer.valueOf,
     * which throws NumberFormatException for the class-name ids of custom widgets, whose deletion
     * goes through deleteCellAndCity.
     */
    public void deleteWidgetCell(CellInfo cellInfo){
        appWidgetHost.deleteAppWidgetId(Integer.valueOf(cellInfo.getDataId()));
        cellInfo.delete();
        getLauncherApplication().getLoader().notifyCellListeners(cellInfo, 2);
    }

    @Override
    public void onContainerAdded(ContainerInfo container) {

    }

    /**
     * Acts only on a real state change, active while stopped or inactive while running, and only
     * when the servant_enable preference is on; for example, active=true while isRunning is
     * already true does nothing.
     */
    public void setServantActive(boolean active) {
        if (servantController != null) {
            if (!active || !servantController.isRunning) {
                if (active || servantController.isRunning) {
                    if (PreferenceUtils.getBoolean("servant_enable", true)) {
                        if (active) {
                            servantController.onResume(this);
                        } else {
                            servantController.onPause();
                        }
                    }
                }
            }
        }
    }


    /**
     * Fades the main content in, or out only when it is on screen, then rechecks auto-advance,
     * which depends on mainContent.isShown().
     */
    public void setContentVisible(boolean visible){
        if(visible){
            AnimationHelper.fadeIn(mainContent, 200);
        }else if(!visible && mainContent.isShown()){
            AnimationHelper.fadeOut(mainContent, 200);
        }
        updateAdvanceState();
    }

    /**
     * Bitwise OR, so adding a flag already present leaves mode unchanged.
     */
    public void addMode(int _mode) {
        mode = mode | _mode;
    }
    /**
     * Clears only the given bits; other active flags stay set.
     */
    public void removeMode(int _mode) {
        mode = mode & ~_mode;
    }
    /**
     * Float against int comparison skips setting a translation that is already in place.
     */
    public void setIndicatorTranslation(int distant){
        if(indicator.getTranslationX() != distant){
            indicator.setTranslationX(distant);
        }
        if(hotseat.getTranslationX() != distant){
            hotseat.setTranslationX(distant);
        }
    }

    public void addDropArea(View dropArea) {
        if (dragLayer != null) {
            dragLayer.addDropArea(dropArea);
        }
    }

    public Date getResumeTime() {
        return PreferenceUtils.getDate("ResumeTime", new Date());
    }

    /**
     * Removes the city links before the cell itself, then notifies listeners with the delete code
     * 2; no widget id is released, unlike deleteWidgetCell.
     */
    public void deleteCellAndCity(CellInfo cellInfo) {
        removeCityExtra(cellInfo);
        cellInfo.delete();
        getLauncherApplication().getLoader().notifyCellListeners(cellInfo, 2);
    }

    @Override
    public void onContainerRemoved(ContainerInfo container) {

    }

    public void setStartUpTime(Date startUpTime) {
        PreferenceUtils.set("StartUpTime", startUpTime);
    }

    @Override
    public void onContainerUpdated(ContainerInfo container) {

    }

    public void setPauseTime(Date pauseTime) {
        PreferenceUtils.set("PauseTime", pauseTime);
    }

    public void setResumeTime(Date resumeTime) {
        PreferenceUtils.set("ResumeTime", resumeTime);
    }

    /**
     * Called from the finish-loading broadcast once the loader has built the workspace; it must
     * complete before edit mode, widget placement or the hotseat can work.
     */
    public void onFinishLoading(){
        //OverlayView Initialize
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    // Posted rather than run inline, so the overlay's hardware layer is set on a
                    // later pass of the main loop.
                    overlay.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        });
        //AppWidgetManager Initialize
        appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        // Widget placement and activity results check appWidgetManager for null, so widgets can
        // only be added after this point.
        appWidgetHost = new WidgetSizeHelper(this, 1024);
        appWidgetHost.startListening();

        if(widgetLayout != null){
            widgetLayout.init();
        }

        // The workspace gets its adapter before it is registered as a container listener, so
        // loader updates find an adapter in place.
        workspaceAdapter = new WorkspaceAdapter(this,workspace);
        workspace.setAdapter(workspaceAdapter);
        if(launcherLoader == null) {
            launcherLoader = getLauncherApplication().getLoader();
        }
        launcherLoader.addContainerListener(workspace);


        // Only the first hotseat container found is used; with none, the hotseat gets no adapter
        // and no cell listener.
        List<ContainerInfo> containerInfoList = ContainerInfo.find(ContainerInfo.class, "type=?", String.valueOf(ContainerInfo.TYPE_HOTSEAT));
        if(containerInfoList != null && !containerInfoList.isEmpty()) {
            CellLayout.CellAdapter cellAdapter = new CellLayout.CellAdapter(this, hotseat, containerInfoList.get(0).getChildren());
            hotseat.setAdapter(cellAdapter);
            hotseat.setContainerInfo(containerInfoList.get(0));
            launcherLoader.addCellListener(hotseat);
        }
        indicator.setWorkspace(workspace);
        swipeMenuModel.init();
        folderModal.init();
        safeModal.init();

        servantSettings.setOnClickListener(this);
        widgetSettings.setOnClickListener(this);
        launcherSettings.setOnClickListener(this);
        signSettings.setOnClickListener(this);

        // Lands on the home page before isLoaded flips and the content fades in.
        workspace.snapToPage(workspace.getHomePosition());
        // From here edit-page events are accepted and a later service connection resumes the
        // character at once.
        isLoaded = true;

        syncServantStatus();
        // Called directly with null so the servant binding starts now, even if no bus event has
        // arrived.
        onServantsLoadedEvent(null);

        AnimationHelper.fadeIn(mainContent, 300);
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    public void refreshWorkspace(){
        workspace.resetEdgeScroll();
    }

    public void showDeleteOrHide(){
        setFullScreenUi(true);
        AnimationHelper.showBar(deleteOrHide, 200);
    }

    /**
     * Advancing runs only while the content is on screen and at least one widget is registered;
     * for example, if the content hides 15000 ms into the 20000 ms interval, 5000 is saved and
     * used as the next start delay.
     */
    public void updateAdvanceState() {
        if(mainContent != null) {
            boolean advance =
                    mainContent.isShown() && !widgetsToAdvance.isEmpty();
            if (advance != advancing) {
                advancing = advance;
                if (advancing) {
                    // A saved remaining time of 0 makes the first round fire immediately on
                    // restart.
                    scheduleAdvance(savedAdvanceRemaining == -1 ?
                            advanceIntervalMs : savedAdvanceRemaining);
                } else {
                    if (!widgetsToAdvance.isEmpty()) {
                        // Clamped at 0, so a stop 25000 ms after the last schedule saves 0 rather
                        // than -5000.
                        savedAdvanceRemaining =
                                Math.max(0, advanceIntervalMs -
                                        (System.currentTimeMillis() - lastAdvanceTime));
                    }
                    mHandler.removeMessages(ADVANCE_MSG);
                    mHandler.removeMessages(0); // remove all msg at 0
                }
            }
        }
    }

    public int getMode(){
        return mode;
    }

    public Workspace getWorkspace(){
        return workspace;
    }

    public View getServantView() {
        return servantView;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_launcher;
    }

    /**
     * Request codes: 1 and 2 are widget bind/configure, 3 is the system bind dialog and 4 is the
     * city picker; 5 is the guide, whose result ends the first run. A cancelled bind or configure
     * releases the allocated widget id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with RESULT_OK and request code 2 come from a widget's configuration activity;
        // the widget is placed only if the returned id still maps to a provider.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                if(appWidgetManager != null) {
                    final int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
                    if (appWidgetInfo != null) {
                        addWidgetToCell(appWidgetId, appWidgetInfo);
                    }
                }
            }
            // Completing the guide marks the app as initialised, so onResume stops opening the
            // guide, and stores the birthday and identity it returned, with 0 when missing.
            if (requestCode == 5 && data != null) {
                InitPref.INSTANCE.setInited(true);
                LocalUserEntity.INSTANCE.setBirthday(data.getLongExtra("args_birthday", 0L));
                LocalUserEntity.INSTANCE.setCareer(data.getIntExtra("args_identity", 0));
            }
            // A successful system bind hands the id on to configureWidget, which either configures
            // or places the widget.
            if (requestCode == 3) {
                int appWidgetId = data == null ? -1 : data.getIntExtra(
                        AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                configureWidget(appWidgetId);
            }
        } else if ((requestCode == 1 ||
                requestCode == 2) && resultCode == RESULT_CANCELED) {
            // A cancelled bind or configure releases the allocated id, but only when the returned
            // intent carries one.
            if (data != null) {
                final int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                if (appWidgetId != -1) {
                    appWidgetHost.deleteAppWidgetId(appWidgetId);
                }
            }
        }
        if(resultCode == RESULT_OK){
            if (requestCode == AlarmScheduler.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) {
                int id = data == null ? -1 : data.getIntExtra("", -1);
                if(id != -1) {
                    Schedule schedule = Schedule.findById(Schedule.class, id);
                    if (schedule != null) {
                        new AlarmScheduler().scheduleAlarm(this, schedule);
                    }
                } else {
                    new AlarmScheduler().resetAlarms(this);
                }
            }
        }else if(resultCode == RESULT_CANCELED){
            if (requestCode == AlarmScheduler.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) {
                Toast.makeText(this, "请开启忽略电池优化~", Toast.LENGTH_SHORT).show();
            }
        }else if(resultCode == 4){
            city = data.getStringExtra("city");
            placeDesktopWidget(pendingWidget);
        }
        // Every result, whatever its code, is also forwarded to the share library.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Closes the topmost state first: an open modal, then page edit mode, and only then
        // returns to the home page; with mode starting at 1, that last branch is the default.
        if(hasMode(16)){
            application.getEventBus().post(new ModalBackEvent());
        }else if(hasMode(4096)){
            onEndEditPageEvent(null);
        }else if(hasMode(1)) {
            setContentVisible(true);
            dragLayer.reset();
            workspace.scrollToHomePosition();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCharacterPosRecoverEvent(CharacterPosRecoverEvent event) {
        if(servantController != null) {
            servantController.resetPosition();
            Toast.makeText(this, "助手回到初始位置了哟~~阁下！" , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each settings entry, except the widget panel, opens its screen only after the click
     * transition's animation ends.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.servant_settings:
                ModalTransition.forClick(this, v).start(new ModalTransition.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        Intent intent = new Intent(Launcher.this, MyServantActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.widget_settings:	//显示小部件设置
                AnimationHelper.showPanel(widgetLayout, 200);
                AnimationHelper.hidePanel(settings, 200);
                break;
            case R.id.sign_settings:	//显示个人签到记录
                ModalTransition.forClick(this, v).start(new ModalTransition.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        Intent intent = new Intent(Launcher.this, SignInRecordActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.launcher_settings:
                ModalTransition.forClick(this, v).start(new ModalTransition.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        Intent intent = new Intent(Launcher.this, LauncherSettingActivity.class);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    protected boolean isLauncher() {
        return true;
    }

    public LauncherApplication getLauncherApplication() {
        return LauncherApplication.from(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = LauncherApplication.from(this);
        application.resetEventBus();
        application.setLauncher(this);

        loadingDialog = DialogUtils.buildDialog(this, R.layout.dialog_loading);
        loadingDialog.setCancelable(false);

        // Returning false removes the idle handler after one run, so initLauncher is posted once,
        // after the first layout pass leaves the queue idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initLauncher();
                    }
                });
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Receivers are unregistered first, then the service binding is released; unbindService is
        // guarded because no servant may have been found, so the service may never have been
        // bound.
        unregisterReceivers();
        try{
            unbindService(serviceConnection);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Checked first because registration only happens in initLauncher, which may not have run.
        if (application.getEventBus().isRegistered(this)) {
            application.getEventBus().unregister(this);
        }
        if(appWidgetHost != null){
            appWidgetHost.stopListening();
        }
        if(launcherLoader != null){
            launcherLoader.resetListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching can change mainContent.isShown(), so the advance loop is rechecked.
        updateAdvanceState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndDragModeEvent(EndDragModeEvent event){
        // Only leaves drag mode if it was entered, so a repeated end event does nothing.
        if(hasMode(256)){
            setFullScreenUi(false);
            AnimationHelper.hideBar(deleteOrHide, 200);
            removeMode(256);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndEditPageEvent(EndEditPageEvent event){
        // With the widget panel open, this only returns to the settings panel and stays in edit
        // mode; a second call then leaves edit mode.
        if(widgetLayout.getVisibility() == View.VISIBLE){
            AnimationHelper.hidePanel(widgetLayout, 200);
            AnimationHelper.showPanel(settings, 200);
        }else if(hasMode(4096)){
            setFullScreenUi(false);
            workspace.setEditMode(false);
            AnimationHelper.showPanel(hotseat, 200);
            AnimationHelper.hideBar(deleteOrHide,200);
            AnimationHelper.hidePanel(settings, 200);
            removeMode(4096);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocus(FocusEvent event) {
        handler.removeCallbacks(focusRunnable);
        handler.postDelayed(focusRunnable, 500L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFolderOpenEvent(FolderOpenEvent event) {
        // No new modal opens while another holds flag 16, and a folder event without container
        // info leaves the state unchanged.
        if (hasMode(16)) {
            return;
        }
        if (event.getContainerInfo() != null) {
            folderModal.setCurrentFolder(event.getContainerInfo());
            ModalTransition.forModal(folderModal).fromView(event.getTriggerView()).show();
            setContentVisible(false);
            addMode(16);
        }
    }

    @Override
    public void onHomePressed() {
        super.onHomePressed();
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordOpenEvent(PasswordOpenEvent event) {
        if(hasMode(16)){
            return;
        }
        String password = PreferenceUtils.get("safe_password");
        // Only an exactly six-digit password opens the password modal; anything else, null
        // included, shows the set-password dialog, which restores full-screen mode on dismissal.
        if(password != null && password.matches("\\d{6}")) {
            ModalTransition.forModal(passwordModal).fromView(event.getTriggerView()).show();
            onEndEditPageEvent(null);
            setContentVisible(false);
            addMode(16);
        }else{
            DialogUtils.showDialog(this, R.layout.dialog_safe_setpassword, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setFullScreenUi(true);
                }
            });
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        setPauseTime(new Date());
        // The character pause is delayed 500 ms so onResume can cancel it for brief interruptions.
        handler.postDelayed(pauseDelayRunnable, 500L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangedEvent(ProfileChangedEvent event) {
        // This handler runs on the main thread. In the "servant_enable" case, a true value
        // resumes and shows the character, while a false value pauses and hides it.
        switch (event.getProfileName()) {
            case "servant_lock":
                if(servantController != null)
                    servantController.setLocked(PreferenceUtils.getBoolean("servant_lock", false));
                break;
            case "servant_enable":
                // Both branches change the container's visibility, and only a state change touches
                // the controller.
                if (!PreferenceUtils.getBoolean("servant_enable", true)) {
                    if (servantController != null && servantController.isRunning) {
                        servantController.onPause();
                    }
                    character.setVisibility(View.INVISIBLE);
                } else {
                    if (servantController != null && !servantController.isRunning)
                        servantController.onResume(this);
                    character.setVisibility(View.VISIBLE);
                }
                break;
            case "servant_silent":
                if(servantController != null)
                    servantController.setSilent(PreferenceUtils.getBoolean("servant_silent", false));
                break;
            case "servant_touch":
                if(servantController != null)
                    servantController.setTouchEnabled(PreferenceUtils.getBoolean("servant_touch", true));
                break;
            case "servant_seal_acg":
                new AlarmScheduler().resetAlarms(this);
                break;
            case "servant_color":
                ColorTheme colorTheme = ColorThemeFinder.getColorTheme(this, PreferenceUtils.get("servant_color"));
                if(colorTheme != null && servantController != null) {
                    servantController.loadModel(servant.getServantId(), servant.getPath(),
                            ColorThemeFinder.getPath(colorTheme.getPath()));
                }
                break;
            case "user_id":
                syncServantStatus();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.removeCallbacks(pauseDelayRunnable);
        // Skipped when the delayed pause never ran, so a quick pause and resume don't restart the
        // guide or the character.
        if (resumePending) {
            boolean inited = InitPref.INSTANCE.getInited();
            if(!inited) {
                // Opens the guide with request code 5 on every full resume until its result marks
                // the app initialised.
                startActivityForResult(new Intent(this,GuideActivity.class), 5);
            }
            if(aboutToDeleteView != null) {
                aboutToDeleteView.setVisibility(View.VISIBLE);
                aboutToDeleteView = null;
            }
            setResumeTime(new Date());
            setServantActive(true);
            resumePending = false;
            updateAdvanceState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSafeOpenEvent(SafeOpenEvent event) {
        ModalTransition.forModal(safeModal).fromView(event.getTriggerView()).show();
        // Replaces the password modal with the safe modal; flag 16 stays set from the password
        // step.
        passwordModal.dismissWithAnimation(true);
        setContentVisible(false);
        addMode(16);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServantsLoadedEvent(ServantsLoadedEvent event) {
        // Binds only once per instance: after a servant is chosen, later events are ignored, and
        // with no servant rows nothing is bound.
        if (servant == null) {
            Servant firstServant = Servant.first(Servant.class);
            if (firstServant != null) {
                servant = firstServant;
                PreferenceUtils.set("servant_id", servant.getServantId());
                bindService(new Intent(this, NotifyService.class), serviceConnection, BIND_AUTO_CREATE);
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        setStartUpTime(new Date());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartDragModeEvent(StartDragModeEvent event){
        if(!hasMode(256)){
            // Flag 1 shows only hide, 2 both, 3 neither and 4 only delete; any other flag keeps
            // the buttons' current visibility.
            switch (event.getFlag()){
                case 1:
                    deleteButton.setVisibility(View.GONE);
                    hideButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    deleteButton.setVisibility(View.VISIBLE);
                    hideButton.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    deleteButton.setVisibility(View.GONE);
                    hideButton.setVisibility(View.GONE);
                    break;
                case 4:
                    deleteButton.setVisibility(View.VISIBLE);
                    hideButton.setVisibility(View.GONE);
                    break;
            }
            // The bar isn't shown while a modal is open, but drag mode is still entered.
            if(!hasMode(16)){
                showDeleteOrHide();
            }
            addMode(256);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartEditPageEvent(StartEditPageEvent event){
        // Ignored until loading finishes and while edit mode is already active.
        if(!hasMode(4096) && isLoaded){

            setFullScreenUi(true);
            workspace.setEditMode(true);
            deleteButton.setVisibility(View.GONE);
            hideButton.setVisibility(View.VISIBLE);
            AnimationHelper.showPanel(settings, 200);
            AnimationHelper.showBar(deleteOrHide, 200);
            // The hotseat is hidden during page editing and shown again by onEndEditPageEvent.
            AnimationHelper.hidePanel(hotseat, 200);
            addMode(4096);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwipeMenuOpenEvent(SwipeMenuOpenEvent event) {
        if (hasMode(16)) {
            return;
        }
        swipeMenuModel.setDirection(event.getDirection());
        swipeMenuModel.fadeIn();
        setContentVisible(false);
        addMode(16);
    }
    /**
     * Delivered on a background thread, so toasts go through the main handler; the space check
     * comes first so no widget id is allocated when nothing fits.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onWidgetAddToDesktopEvent(WidgetAddToDesktopEvent event){
        if(event.getWidgetInfo() == null) return;
        if(workspace.findWidgetSpace(event.getWidgetInfo()) != null && appWidgetManager != null) {//放的下
            int appWidgetId = getAppWidgetHost().allocateAppWidgetId();
            // When the app may bind the widget directly it goes straight to configuration;
            // otherwise the system bind screen is opened with request code 3, whose result
            // re-enters configureWidget.
            if (appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, event.getWidgetInfo().provider)) {
                configureWidget(appWidgetId);
            } else {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, event.getWidgetInfo().provider);
                startActivitySafely(intent, 3);
            }
        }else{
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Launcher.this, R.string.no_place_for_widget, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onWidgetCustomAddToDesktopEvent(WidgetCustomAddToDesktopEvent event) {
        pendingWidget = event.getInfo();
        if (pendingWidget != null) {
            // Type 0 needs a city first: the picker is opened with request code 4 and placement
            // waits for its result; any other type is placed at once with the last chosen city.
            if (event.getType() == 0) {
                Intent cityPickIntent = new Intent(this, CityPickerActivity.class);
                startActivitySafely(cityPickIntent, 4);
            } else {
                placeDesktopWidget(pendingWidget);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = hasFocus;
    }
    public void scrollWorkspace(float v , float x){
        workspace.updateEdgeScroll(v, x);
    }

    public void removeDropArea(View dropArea) {
        if (dragLayer != null) {
            dragLayer.removeDropArea(dropArea);
        }
    }

    public void removeWidgetToAutoAdvance(View hostView) {
        if (widgetsToAdvance.containsKey(hostView)) {
            widgetsToAdvance.remove(hostView);
            updateAdvanceState();
        }
    }

    public void setAboutToDelete(View view) {
        aboutToDeleteView = view;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFullScreen(FullScreenEvent event) {
        // Only a request to leave full-screen acts, and it turns the full-screen flag on; a
        // full-screen request does nothing.
        if (!event.isFullScreen()) {
            setFullScreenUi(true);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
    /**
     * True if any bit of the argument is set in mode, so hasMode(16|256) is true when either flag
     * is active.
     */
    public boolean hasMode(int _mode) {
        return (mode & _mode) > 0;
    }

    /**
     * Acts only when this app is the default launcher. The action is compared by value to the
     * literal.
     */
    class LoadFinishReceiver extends BroadcastReceiver {
        /**
         * Listens only for this action string; registration and unregistration pair with the
         * activity through registerReceivers and unregisterReceivers.
         */
        IntentFilter filter = new IntentFilter("com.obvinor.action.finish_loading");

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both conditions must hold before onFinishLoading runs; a broadcast received while
            // another app is the default launcher leaves the workspace unwired.
            if (ActivityResolver.isDefaultLauncher(Launcher.this)
                    && "com.obvinor.action.finish_loading".equals(intent.getAction())) {
                onFinishLoading();
            }
        }

        public void register() {
            Launcher.this.registerReceiver(this, filter);
        }

        public void unregister() {
            Launcher.this.unregisterReceiver(this);
        }
    }
}
