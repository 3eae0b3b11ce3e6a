/*
 * Turns named servant actions into playable orders and hands each one to a bound client, or plays
 * its sound here when no client is registered. Requests arrive as local broadcasts, start intents,
 * RxBus events and binder calls. setupOrder moves onto a dedicated control thread, works out the
 * candidate action names from the sleep state and time period, and queries the entity store for a
 * matching category. It then picks a random entry and dispatches it. The fields currentPriority,
 * idleDeadline, lastOrder and aliveId decide whether a new action may interrupt the current one,
 * and handler timers clear that state once an order's duration has passed. onCreate must run
 * before any order is handled, because it creates the thread, scheduler and handler that
 * everything else posts to.
 */
package com.obvinor.servant.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.common.utils.eventbus.EventThread;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.mimikkoui.servant_library.enums.StreamType;
import com.obvinor.mimikkoui.servant_library.utils.ServantStateUtils;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.mimikkoui.servant_service.IInitCallBack;
import com.obvinor.mimikkoui.servant_service.IServantControllerService;
import com.obvinor.mimikkoui.servant_service.IUpdateServantEvent;
import com.obvinor.mimikkoui.servant_service.ServantOrder;
import com.obvinor.mimikkoui.task.TaskManager;
import com.obvinor.servant.beans.ServantAppearance;
import com.obvinor.servant.beans.ServantColor;
import com.obvinor.servant.beans.ServantOrderSrc;
import com.obvinor.common.beans.models.ServantAction;
import com.obvinor.common.beans.models.ServantActionCategory;
import com.obvinor.common.beans.models.ServantActionEntity;
import com.obvinor.servant.receivers.BatteryReceiver;
import com.obvinor.servant.receivers.NetworkReceiver;
import com.obvinor.servant.receivers.ServantFileReceiver;
import com.obvinor.servant.utils.ActionCategories;
import com.obvinor.servant.utils.ServantDumper;
import com.obvinor.servant.utils.ServantFileUtils;
import com.obvinor.servant.utils.ServantInitUtils;
import com.obvinor.servant.utils.ServantSettings;

import def.DebugLog;
import def.TimingLog;
import def.WeatherUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.requery.Persistable;
import io.requery.sql.EntityDataStore;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ServantControllerService extends Service {
    public static final String TAG = "ServantControllerService";
    public static final int INVALID_ID = -1;
    /**
     * Equals 20000 ms. In updateIdleState, a sleep shorter than this since sleepStartTime queues
     * "sleeping", and a longer one queues "sleep_idle".
     */
    public static final long IDLE_THRESHOLD_MS = 200 * 100L;

    /**
     * Holds the elapsedRealtime at which sleep began, or 0 when not sleeping. It is set by
     * updateIdleState, and by resolveActionList when a tap or "awake" arrives during sleep.
     */
    private long sleepStartTime = 0L;
    /**
     * 当前动作的优先级
     */
    private int currentPriority = 0;

    public ServantSettings settings;

    /**
     * Assigned in onCreate and read only by the queries in resolveActionList.
     */
    EntityDataStore<Persistable> entityStore;

    /**
     * Its looper backs both mHandler and scheduler. As a result, the setupOrder pipeline, the idle
     * and reset timers and the client broadcasts posted to mHandler all run on this one thread.
     */
    private HandlerThread controlThread;
    private Handler mHandler;
    private NetworkReceiver networkReceiver;
    private BatteryReceiver batteryReceiver;
    private Scheduler scheduler;

    /**
     * While true, setupOrder drops every request. It is toggled by the "action_debug_mode" intent.
     */
    private boolean isDebugMode;
    /**
     * 客户端是否已 resume
     * */
    private boolean isL2dAlive = false;

    /**
     * 当前 resume 的客户端 id
     * */
    private int aliveId = INVALID_ID;

    /**
     * The elapsedRealtime until which the current order counts as still playing. Example:
     * playOrder at t=1000 with a 3000 ms order sets it to 4000, and until then resolveActionList
     * skips categories whose priority is not above currentPriority.
     */
    private long idleDeadline = 0;
    /**
     * Snapshot of the last dispatched order and the client id it went to. The id is INVALID_ID
     * when the sound was played locally by playOrder.
     */
    private LastOrder lastOrder = new LastOrder();

    /**
     * idleRunnable is posted by scheduleIdle and, after clearing state, queues the next idle or
     * sleep animation. resetRunnable is posted by playOrder and only clears state.
     */
    private Runnable idleRunnable = this::onIdleTimeout;
    private Runnable resetRunnable = this::onResetTimeout;

    private void onIdleTimeout() {
        DebugLog.d(TAG, "mIdleRunnable mCurrentPriority=" + currentPriority);
        currentPriority = 0;
        lastOrder.reset();
        updateIdleState();
    }

    private void onResetTimeout() {
        DebugLog.d(TAG, "mResetRunnable mCurrentPriority=" + currentPriority);
        currentPriority = 0;
        lastOrder.reset();
    }

    private Random mRandom = new Random();

    /**
     * These calls arrive on binder threads, not on the control thread. The id passed at
     * registration is stored as the callback's cookie, which setNextOrder later compares with
     * aliveId.
     */
    private Binder binder = new IServantControllerService.Stub() {
        @Override
        public void registerUpdateServantEvent(IUpdateServantEvent updateServantEvent, int id) throws RemoteException {
            if (updateServantEvent != null) {
                DebugLog.d(TAG, "registerUpdateServantEvent " + updateServantEvent + ", id=" + id);
                eventCallbacks.register(updateServantEvent, id);
            }
        }

        @Override
        public void unregisterUpdateServantEvent(IUpdateServantEvent updateServantEvent, int id) throws RemoteException {
            if (updateServantEvent != null) {
                DebugLog.d(TAG, "unregisterUpdateServantEvent " + updateServantEvent + ", id=" + id);
                eventCallbacks.unregister(updateServantEvent);
            }
        }

        @Override
        public void sendClientPausedNotification(int id) throws RemoteException {
            DebugLog.d(TAG, "sendClientPausedNotification mAliveId=" + aliveId + ", id=" + id);
            // Only the client currently holding the alive slot can clear it. A late pause from a
            // client that was already replaced by another resumed client is therefore ignored.
            if (id == aliveId) {
                isL2dAlive = false;
                aliveId = INVALID_ID;
            }
        }

        @Override
        public void sendClientResumedNotification(int id) throws RemoteException {
            DebugLog.d(TAG, "sendClientResumedNotification mAliveId=" + id);
            // A resume always takes the alive slot, whatever id held it, and immediately queues an
            // idle or sleep animation for that client.
            isL2dAlive = true;
            aliveId = id;
            updateIdleState();
        }

        @Override
        public void initServant(IInitCallBack callBack) throws RemoteException {
            // Starts the download of the servant with this fixed id and reports its progress
            // through the client's callback.
            ServantInitUtils.getInstance().downloadServant(ServantControllerService.this, "acfc5434-a131-4cb9-855f-88d6ac07fe3a", callBack);
        }

        @Override
        public void playSound(ServantOrder order) throws RemoteException {
            ServantFileUtils.playSound(getApplicationContext(), order);
        }
    };
    /**
     * Every beginBroadcast on this list must be paired with a finishBroadcast before the next
     * beginBroadcast can succeed.
     */
    final RemoteCallbackList<IUpdateServantEvent> eventCallbacks = new RemoteCallbackList<IUpdateServantEvent>();

    public ServantControllerService() {
    }

    /**
     * beginBroadcast throws IllegalStateException while an earlier broadcast is still open. This
     * closes the open broadcast and retries once, returning the number of registered callbacks.
     */
    private int beginBroadcastSafely() {
        try {
            return eventCallbacks.beginBroadcast();
        } catch (IllegalStateException e) {
            DebugLog.e(TAG, "beginBroadcastSafely", e);
            eventCallbacks.finishBroadcast();
            return eventCallbacks.beginBroadcast();
        }
    }

    /**
     * Swallows the exception raised when no broadcast is open, so callers can always finish
     * unconditionally.
     */
    private void finishBroadcastSafely() {
        try {
            eventCallbacks.finishBroadcast();
        } catch (IllegalStateException e) {
            DebugLog.e(TAG, "finishBroadcastSafely: ", e);
        }
    }

    /**
     * With no registered clients, the order is played locally. Otherwise it goes to the first
     * client whose cookie equals aliveId, or to the first client at all when none is resumed.
     * Example: cookies [3, 7] with aliveId 7 delivers to client 7, while aliveId -1 delivers to
     * client 3. isForce selects onForceUpdateNextOrder instead of onUpdateNextOrder.
     */
    public void setNextOrder(final ServantOrder servantOrder, final boolean isForce) {
        if (servantOrder != null) {
            int size = beginBroadcastSafely();
            DebugLog.d(TAG, "setmNextOrder events.size=" + size + ", mAliveId=" + aliveId + ", isForce=" + isForce);
            if (size == 0) {
                playOrder(servantOrder);
            } else {
                // Collected only for the log line below.
                final int[] ids = new int[size];
                for (int i = 0; i < size; i++) {
                    ids[i] = (int) eventCallbacks.getBroadcastCookie(i);
                }
                DebugLog.d(TAG, "setmNextOrder ids=" + Arrays.toString(ids));
                boolean invoked = false;
                for (int i = 0; i < size; i++) {
                    try {
                        int id = (int) eventCallbacks.getBroadcastCookie(i);
                        if (aliveId < 0 || aliveId == (int) eventCallbacks.getBroadcastCookie(i)) {
                            if (isForce) {
                                eventCallbacks.getBroadcastItem(i).onForceUpdateNextOrder(servantOrder);
                            } else {
                                eventCallbacks.getBroadcastItem(i).onUpdateNextOrder(servantOrder);
                            }
                            // lastOrder is recorded only after the remote call returns. If the
                            // call throws, invoked stays false and the loop tries the next
                            // matching client.
                            lastOrder.capture(servantOrder);
                            lastOrder.ownerId = id;
                            invoked = true;
                        }
                    } catch (RemoteException e) {
                        DebugLog.e(TAG, "setmNextOrder", e);
                    }
                    if (invoked) {
                        break;
                    }
                }
            }
            // Runs even when size is 0, closing the broadcast opened by beginBroadcastSafely
            // above.
            finishBroadcastSafely();
        }
    }

    /**
     * Plays the sound here and arms only resetRunnable, cancelling any pending idle timer, so no
     * idle animation follows a local order. Example: a 2500 ms order sets idleDeadline to now+2500
     * and clears the priority at 2510 ms.
     */
    private void playOrder(@NonNull ServantOrder servantOrder) {
        lastOrder.ownerId = INVALID_ID;
        lastOrder.capture(servantOrder);
        ServantFileUtils.playSound(this, servantOrder);
        int dur = servantOrder.getDurMsec();
        idleDeadline = SystemClock.elapsedRealtime() + dur;
        mHandler.removeCallbacks(idleRunnable);
        mHandler.removeCallbacks(resetRunnable);
        mHandler.postDelayed(resetRunnable, dur + 10);
    }

    /**
     * Defaults to playing sound, and both entry points pass a null src.
     */
    public void queueOrder(String action, int streamType) {
        queueOrderWithFlag(action, streamType, true);
    }

    public void queueOrderWithFlag(String action, int streamType, boolean needPlaySound) {
        setupOrder(action, streamType, needPlaySound, null);
    }

    /**
     * resolveActionList, pickRandomOrder and dispatchOrder all run on the control thread through
     * subscribeOn(scheduler). An empty candidate list is filtered out, so nothing is dispatched
     * for it, and any thrown error goes to logSetupError.
     */
    @SuppressLint("CheckResult")
    public void setupOrder(final String action, final int streamType, final boolean needPlaySound, final String src) {
        if (TextUtils.isEmpty(action))
            return;
        if (isDebugMode) {
            DebugLog.i(TAG, " setupOrder isDebugMode, return");
            return;
        }

        TimingLog.begin("ServantControllerService#setupOrder#" + action);
        DebugLog.d(TAG, " in setupOrder start actionName = " + action + ", needPlaySound = " + needPlaySound);
        Observable.just(action)
                .subscribeOn(scheduler)
                .map(action1 -> resolveActionList(src, action1))
                .filter(ServantControllerService::isNonEmpty)
                .map(actions -> pickRandomOrder(streamType, action, actions))
                .subscribe(order -> dispatchOrder(action, src, needPlaySound, order), ServantControllerService::logSetupError);
    }

    /**
     * Builds candidate names from the requested action and the sleep state. An action containing
     * "sleep", or any action while awake, tries the period-suffixed name first and then the plain
     * name. For example, "tap_head" with period T gives ["tap_head_T", "tap_head"]. During sleep,
     * a tap or "awake" becomes "awake" and restarts sleepStartTime, and anything else becomes
     * "sleep_idle".
     */
    private List resolveActionList(String src, String orderActionName) throws Exception {
        // The list is a reused field, so it is cleared at the start of every call.
        actionNames.clear();
        List<String> actionNames = this.actionNames;
        ServantActionCategory actionCategory;
        if (orderActionName.contains("sleep") || !ServantStateUtils.isSleeping()) {
            String time = ServantStateUtils.getTimePeriod(this);
            if (TextUtils.isEmpty(time)) {
                actionNames.add(orderActionName);
            } else {
                actionNames.add(orderActionName + "_" + time);
                actionNames.add(orderActionName);
            }
        } else if (orderActionName.contains("tap_") || orderActionName.equals("awake")) {
            actionNames.add("awake");
            sleepStartTime = SystemClock.elapsedRealtime();
        } else {
            actionNames.add("sleep_idle");
        }

        DebugLog.d(TAG, " setupOrder actionNames = " + actionNames + ", mCurrentPriority = " + currentPriority);
        List<ServantActionEntity> servantActionEntities = null;
        // Names are tried in order. The loop stops at the first category that yields entities, so
        // a period-specific category wins over the plain one.
        for (String name : actionNames) {
            actionCategory = ActionCategories.getCategory(name);

            if (actionCategory == null)
                continue;

            // Skips the category when its priority does not exceed currentPriority, the previous
            // order is still within idleDeadline, and either no client is resumed, the last order
            // went to the resumed client, or the last order played sound. Example: currentPriority
            // 2 with a future deadline skips a priority-1 category but lets a priority-3 one
            // through.
            if (actionCategory.getPriority() <= currentPriority && idleDeadline > SystemClock.elapsedRealtime() && (aliveId < 0 || lastOrder.ownerId == aliveId || lastOrder.needPlaySound)) {
                // skip
                continue;
            }

            /*
             * 使用默认名称
             * */
            if (TextUtils.equals(getSettings().getNickname(), "默认称呼")) {
                // With the default nickname value, the query also filters on servant level. Any
                // other nickname is matched without a level filter.
                servantActionEntities = entityStore.select(ServantActionEntity.class)
                        .where(ServantActionEntity.CATEGORY_ID.eq(actionCategory.getId()))
                        .and(ServantActionEntity.SERVANT_ID.eq(ServantFileUtils.getServantId()))
                        .and(ServantActionEntity.LEVEL.eq(getSettings().getServantLevel()))
                        .and(ServantActionEntity.LANGUAGE.eq(getSettings().getLanguage().getTag()))
                        .and(ServantActionEntity.NICKNAME.eq(getSettings().getNickname()))
                        .get()
                        .toList();
            } else {
                servantActionEntities = entityStore.select(ServantActionEntity.class)
                        .where(ServantActionEntity.CATEGORY_ID.eq(actionCategory.getId()))
                        .and(ServantActionEntity.SERVANT_ID.eq(ServantFileUtils.getServantId()))
                        .and(ServantActionEntity.LANGUAGE.eq(getSettings().getLanguage().getTag()))
                        .and(ServantActionEntity.NICKNAME.eq(getSettings().getNickname()))
                        .get()
                        .toList();
            }
            if (servantActionEntities == null || servantActionEntities.isEmpty()) {
                DebugLog.d(TAG, " setupOrder servantActionEntities == null || servantActionEntities.isEmpty() ");
                // The fallback drops the nickname filter but keeps the level filter.
                servantActionEntities = entityStore.select(ServantActionEntity.class)
                        .where(ServantActionEntity.CATEGORY_ID.eq(actionCategory.getId()))
                        .and(ServantActionEntity.SERVANT_ID.eq(ServantFileUtils.getServantId()))
                        .and(ServantActionEntity.LEVEL.eq(getSettings().getServantLevel()))
                        .and(ServantActionEntity.LANGUAGE.eq(getSettings().getLanguage().getTag()))
                        .get()
                        .toList();
            }
            // An empty category moves the loop on to the next name. For weather actions, it also
            // posts an RxBus event carrying src.
            if (servantActionEntities == null || servantActionEntities.isEmpty()) {
                DebugLog.d(TAG, "setupOrder category has none actions category=" + actionCategory.getName());

                /*
                 * 天气相关动作没有语音时发出通知
                 * */
                if (WeatherUtils.isWeatherAction(orderActionName)) {
                    DebugLog.d(TAG, "has no weather voice");
                    RxBus.getInstance().post(196647, src);
                }
            } else {
                // Set before the order is built, so pickRandomOrder stamps this priority on the
                // order.
                currentPriority = actionCategory.getPriority();
                DebugLog.d(TAG, " setupOrder  category  servantActionEntities.size=" + servantActionEntities.size() + ", category " + actionCategory.getName());
                break;
            }
        }
        // The result stays null when every name was skipped or had no category. It becomes an
        // empty list, which the isNonEmpty filter then drops.
        if (servantActionEntities == null) {
            DebugLog.w(TAG, " setupOrder: not found actions = " + actionNames);
            servantActionEntities = Collections.EMPTY_LIST;
        }
        return servantActionEntities;
    }

    private static boolean isNonEmpty(List list) throws Exception {
        return list != null && !list.isEmpty();
    }

    /**
     * Picks uniformly at random. The preceding filter guarantees a non-empty list, since
     * nextInt(0) would throw.
     */
    private ServantOrder pickRandomOrder(int streamType, String action, List list) throws Exception {
        return ServantFileUtils.createOrder((ServantAction) list.get(mRandom.nextInt(list.size())), currentPriority, streamType, action);
    }

    private void dispatchOrder(String action, String src, boolean needPlaySound, ServantOrder servantOrder) throws Exception {
        boolean isIdle = isIdleAction(servantOrder.getActionName());
        // A package order needs a dot after the first character of the action and a priority of
        // exactly 2.
        boolean isPackageOrder = (action.indexOf('.') > 0) && servantOrder.getPriority() == 2;
        DebugLog.d(TAG, " in setupOrder mIsL2dAlive=" + isL2dAlive + ", servantOrder = " + servantOrder.getActionName()
                + ", " + servantOrder.getSoundStr() + ", dur = " + servantOrder.getDurMsec() + ", streamType = " + servantOrder.getStreamType() + ", isIdle = " + isIdle + ", fromPackage = " + isPackageOrder);

        servantOrder.setSrc(src);

        // True only when sound was requested, the settings are not muted, the sound file exists
        // and no audio is already playing. Tap actions additionally require tap mute to be off.
        boolean notAudioPlaying = needPlaySound && !getSettings().isMute() && servantOrder.isSoundExist() && !ServantFileUtils.isAudioPlaying(this);
        if (action.contains("tap_")) {
            notAudioPlaying &= !ServantSettings.getInstance().isTapMute();
        }
        // Idle animations, and non-package, non-alarm orders while a client is resumed, are sent
        // as normal updates. Anything else is forced only when sound was requested, and is
        // otherwise dropped. Example: an alarm-stream order with needPlaySound while a client is
        // resumed is forced.
        if (isIdle || (isL2dAlive && !isPackageOrder && servantOrder.getStreamType() != StreamType.STREAM_ALARM.getType())) {
            servantOrder.setNeedPlaySound(notAudioPlaying);
            setNextOrder(servantOrder, false);
        } else if (needPlaySound) {
            servantOrder.setNeedPlaySound(notAudioPlaying);
            setNextOrder(servantOrder, true);
        }
        TimingLog.end("ServantControllerService#setupOrder#" + action);
    }

    private static void logSetupError(Throwable e) throws Exception {
        DebugLog.e(TAG, "setupOrder: ", e);
    }

    /**
     * Replaces any pending reset with the idle timer. The timer fires 10 ms after the new
     * deadline, so the deadline has already passed when it queues the idle action.
     */
    public void scheduleIdle(long msec) {
        DebugLog.d(TAG, "prepareToIdle msec=" + msec);
        idleDeadline = SystemClock.elapsedRealtime() + msec;
        mHandler.removeCallbacks(resetRunnable);
        mHandler.removeCallbacks(idleRunnable);
        mHandler.postDelayed(idleRunnable, msec + 10);
    }

    /**
     * Synchronized because it is called from binder threads as well as from the control thread.
     * Example: on entering sleep, sleepStartTime is 0, so "sleeping" is queued and the start time
     * is recorded; 20000 ms later the next call queues "sleep_idle". When awake it queues "idle"
     * and clears the start time.
     */
    synchronized public void updateIdleState() {
        if (ServantStateUtils.isSleeping()) {
            long now = SystemClock.elapsedRealtime();
            if (sleepStartTime == 0 || now - sleepStartTime < IDLE_THRESHOLD_MS) {
                queueOrder("sleeping", StreamType.STREAM_MUSIC.getType());
            } else {
                queueOrder("sleep_idle", StreamType.STREAM_MUSIC.getType());
            }
            if (sleepStartTime == 0) {
                sleepStartTime = SystemClock.elapsedRealtime();
            }
        } else {
            queueOrder("idle", StreamType.STREAM_MUSIC.getType());
            sleepStartTime = 0;
        }
    }

    /**
     * Matches the three names queued by updateIdleState, which dispatchOrder always sends as
     * non-forced updates.
     */
    private boolean isIdleAction(String actionName) {
        return TextUtils.equals(actionName, "idle") ||
                TextUtils.equals(actionName, "sleep_idle") ||
                TextUtils.equals(actionName, "sleeping");
    }

    /**
     * resolveActionList reads ownerId and needPlaySound from this snapshot. reset returns every
     * field to its initial value.
     */
    static class LastOrder {
        int ownerId = -1;
        boolean needPlaySound;
        int priority;
        String actionName;

        public void reset() {
            ownerId = -1;
            needPlaySound = false;
            priority = 0;
            actionName = null;
        }

        /**
         * Does not touch ownerId. Each caller sets it separately, to the recipient's cookie or to
         * INVALID_ID.
         */
        public void capture(@NonNull ServantOrder servantOrder) {
            needPlaySound = servantOrder.isNeedPlaySound();
            priority = servantOrder.getPriority();
            actionName = servantOrder.getActionName();
        }
    }

    /**
     * Shared across calls of resolveActionList, and cleared at the start of each call.
     */
    private List<String> actionNames = new ArrayList<>(2);

    private ServantFileReceiver fileReceiver = new ServantFileReceiver();
    /**
     * Registered system-wide in onCreate so that ServantStateUtils can react when the time zone
     * changes.
     */
    private BroadcastReceiver timezoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
                ServantStateUtils.onTimeZoneChanged();
            }
        }
    };
    /**
     * Registered on LocalBroadcastManager, so only broadcasts sent within this process reach it.
     */
    private BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                DebugLog.d(TAG, "onReceive: action=" + intent.getAction());
                handleIntent(intent);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.d(TAG, "onCreate...");
        entityStore = ServantFileUtils.getDataStore();
        settings = ServantSettings.getInstance();
        // The thread must be started before its looper is handed to the scheduler and the handler.
        controlThread = new HandlerThread("servant_control");
        controlThread.start();
        scheduler = AndroidSchedulers.from(controlThread.getLooper());
        mHandler = new Handler(controlThread.getLooper());
        // Makes the @Subscribe method onLogout receive RxBus events, until onDestroy unregisters
        // it.
        RxBus.getInstance().register(this);
        fileReceiver.register(this);
        networkReceiver = new NetworkReceiver(this);
        networkReceiver.register(this);
        batteryReceiver = new BatteryReceiver();
        batteryReceiver.register(this);

        IntentFilter timezoneFilter = new IntentFilter();
        timezoneFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timezoneReceiver, timezoneFilter);

        IntentFilter orderFilter = new IntentFilter();
        orderFilter.addAction("order");
        orderFilter.addAction("action_servant_order");
        orderFilter.addAction("action_debug_mode");
        orderFilter.addAction("reset_pos");
        orderFilter.addAction("com.obvinor.servant.action.APPEARANCE_COLOR");
        orderFilter.addAction("com.obvinor.servant.action.CHANGE_SERVANT");
        orderFilter.addAction("com.obvinor.servant.action.IDLE");
        LocalBroadcastManager.getInstance(this).registerReceiver(orderReceiver, orderFilter);
    }

    /**
     * Returns false only for a null or empty action. Every other action, known or not, returns
     * true. "order" is checked in its own chain, so after it the later checks still run.
     */
    private boolean handleIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null || action.isEmpty()) {
            return false;
        } else if (action.equals("order")) {
            ServantOrderSrc servantOrderSrc = intent.getParcelableExtra("order_src");
            if (servantOrderSrc != null) {
                setupOrder(servantOrderSrc.getActionName(), servantOrderSrc.getStreamType(), servantOrderSrc.isNeedPlaySound(), servantOrderSrc.getSrc());
            }
        }
        if ("action_servant_order".equals(action)) {
            ServantOrder servantOrder = intent.getParcelableExtra("action_servant_order");
            if (servantOrder != null) {
                // Posted so that it runs on the control thread, in order with the other client
                // broadcasts.
                mHandler.post(() -> playImmediately(servantOrder));
            }
        }
        if ("action_debug_mode".equals(action)) {
            isDebugMode = intent.getBooleanExtra("action_debug_mode", false);
        } else if ("com.obvinor.servant.action.IDLE".equals(action)) {
            // A missing extra reads as 0, which makes handleIdleDelay queue the idle state at
            // once.
            final long idleDelay = intent.getLongExtra("idle_delay", 0);
            mHandler.post(() -> handleIdleDelay(idleDelay));
        } else if (action.equals("reset_pos")) {
            // The reset is sent to every registered client, not only the resumed one. Like every
            // broadcast to the clients, it runs on the control thread, so no two overlap.
            mHandler.post(() -> {
                int size = beginBroadcastSafely();
                for (int i = 0; i < size; i++) {
                    try {
                        eventCallbacks.getBroadcastItem(i).onResetPos();
                    } catch (RemoteException e) {
                        DebugLog.e(TAG, "onStartCommand: ", e);
                    }
                }
                finishBroadcastSafely();
            });
        } else if (action.equals("com.obvinor.servant.action.APPEARANCE_COLOR")) {
            // The clients are told to reload only when both extras are present.
            ServantAppearance appearance = intent.getParcelableExtra("appearance");
            ServantColor color = intent.getParcelableExtra("color");

            if (getSettings() != null && appearance != null && color != null) {
                mHandler.post(() -> {
                    int size = beginBroadcastSafely();
                    for (int i = 0; i < size; i++) {
                        try {
                            eventCallbacks.getBroadcastItem(i).onReload(appearance.getId(), color.getId());
                        } catch (RemoteException e) {
                            DebugLog.e(TAG, "onStartCommand: ", e);
                        }
                    }
                    finishBroadcastSafely();
                });
            }
        } else if ("com.obvinor.servant.action.CHANGE_SERVANT".equals(action)) {
            // The ids are read on the calling thread before the post, so the broadcast uses the
            // values set at that moment.
            String appearanceId = getSettings().getAppearanceId();
            String colorId = getSettings().getColorId();

            mHandler.post(() -> {
                int size = beginBroadcastSafely();
                for (int i = 0; i < size; i++) {
                    try {
                        eventCallbacks.getBroadcastItem(i).onReload(appearanceId, colorId);
                    } catch (RemoteException e) {
                        DebugLog.e(TAG, "onStartCommand: ", e);
                    }
                }
                finishBroadcastSafely();
            });
        }
        return true;
    }

    private void playImmediately(ServantOrder servantOrder) {
        setNextOrder(servantOrder, false);
    }

    /**
     * A positive delay arms the idle timer, while zero or a negative delay queues the idle or
     * sleep animation at once.
     */
    private void handleIdleDelay(long idleDelay) {
        if (idleDelay > 0) {
            scheduleIdle(idleDelay);
        } else {
            updateIdleState();
        }
    }

    /**
     * Start intents go through the same handling as local broadcasts. A null intent, or one with
     * no action, returns START_NOT_STICKY, and anything else returns the default result from
     * super.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        } else if (!handleIntent(intent)) {
            return START_NOT_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Delivered on the main thread for this RxBus tag. It clears the cache and switches back to
     * the servant with the fixed id, then stops any voice download, posting an event if one was
     * running, and cancels all tasks.
     */
    @Subscribe(tag = 196612, thread = EventThread.MAIN_THREAD)
    public void onLogout(boolean isTokenError) {
        DebugLog.d(TAG, "logout...");
        ServantFileUtils.clearServantCache();
        ServantFileUtils.switchServant(this, "acfc5434-a131-4cb9-855f-88d6ac07fe3a", ServantFileUtils.findServant("acfc5434-a131-4cb9-855f-88d6ac07fe3a"));
        if (ServantVoicePlayer.isVoiceDownloading(this)) {
            ServantVoicePlayer.setVoiceDownloading(this, false);
            RxBus.getInstance().post(196640, true);
        }
        TaskManager.getInstance().cancelAll();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        DebugLog.d(TAG, "onDestroy...");
        RxBus.getInstance().unRegister(this);
        super.onDestroy();
        try {
            if (fileReceiver != null) {
                fileReceiver.unregister(this);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Any exception from these unregister calls is logged rather than rethrown.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(orderReceiver);
            networkReceiver.unregister(this);
            batteryReceiver.unregister(this);
            unregisterReceiver(timezoneReceiver);
        } catch (Exception e) {
            DebugLog.e(TAG, "onDestroy", e);
        }
        // quitSafely delivers the messages that are already due and then stops the looper, so
        // pending delayed timers never fire.
        controlThread.quitSafely();
    }

    /**
     * Fetches the singleton lazily in case settings is null.
     */
    private synchronized ServantSettings getSettings() {
        if (settings == null) {
            settings = ServantSettings.getInstance();
        }
        return settings;
    }

    /**
     * The whole dump output is delegated to ServantDumper.
     */
    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        ServantDumper.getInstance(this).dump(fd, writer, args);
    }
}
