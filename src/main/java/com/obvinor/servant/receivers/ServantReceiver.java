/*
 * Handles the servant's broadcasts. An order plays a named action category; idle plays at once or
 * after a delay; reset-position moves the servant back; appearance/color stores the new look and
 * applies it. playCategory maps the category name to a database category, trying a
 * language-suffixed name first, and keeps it only if it outranks the last played priority or the
 * idle deadline has passed. It then picks a random action for the current servant level and
 * language. A visible controller performs that action; otherwise its sound is played unless the
 * status is muted. sleepStartTime, lastPriority and idleDeadline carry state between calls.
 */
package com.obvinor.servant.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvinor.common.App;
import com.obvinor.common.beans.models.ServantActionCategoryEntity;
import com.obvinor.common.beans.models.ServantActionEntity;
import com.obvinor.common.media.MediaService;
import com.obvinor.common.media.SoundPlayer;
import com.obvinor.common.utils.SettingUtils;
import com.obvinor.mimikkoui.servant_library.utils.ServantStateUtils;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.servant.ServantController;
import com.obvinor.servant.beans.ServantAppearance;
import com.obvinor.servant.beans.ServantColor;
import com.obvinor.servant.live2d.beans.ServantActionInfo;
import com.obvinor.servant.beans.ServantOrderSrc;
import com.obvinor.servant.utils.ServantStatusMaster;
import com.obvinor.servant.utils.ServantUtils;

import io.reactivex.Observable;
import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ServantReceiver extends BroadcastReceiver {

    /**
     * register listens for these four actions and admits only senders holding PERMISSION_SERVANT.
     */
    public static final String ACTION_ORDER = "com.obvinor.servant.action.ORDER";
    public static final String EXTRA_ORDER_SRC = "order_src";
    public static final String ACTION_IDLE = "com.obvinor.servant.action.IDLE";
    public static final String EXTRA_IDLE_DELAY = "idle_delay";
    public static final String ACTION_RESET_POS = "com.obvinor.servant.action.RESET_POS";
    public static final String ACTION_APPEARANCE_COLOR = "com.obvinor.servant.action.APPEARANCE_COLOR";
    public static final String EXTRA_APPEARANCE = "appearance";
    public static final String EXTRA_COLOR = "color";
    public static final String PERMISSION_SERVANT = "com.obvinor.servant.permissions.SERVANT";

    /**
     * Once the servant has been asleep this long since sleepStartTime was recorded, triggerIdle
     * plays "sleep_idle" instead of "sleeping".
     */
    public static final long SLEEP_IDLE_MILLIS = 20 * 1000L;

    @Inject(ServantStatusMaster.class)
    ServantStatusMaster servantStatus;

    /**
     * Injected store that playCategory queries for categories and actions.
     */
    @Inject(ReactiveEntityStore.class)
    ReactiveEntityStore<Persistable> data;

    /**
     * Time since boot when sleeping began; 0 means not yet recorded.
     */
    private long sleepStartTime = 0;
    /**
     * Priority of the last category that found actions; another category plays only if it ranks
     * higher or idleDeadline has passed.
     */
    private int lastPriority = 0;
    /**
     * Starts at 0, so the deadline test passes until scheduleIdle sets a future time. For example,
     * scheduleIdle(5000) at elapsed time 1000 sets 6000, and until then only higher-priority
     * categories play.
     */
    private long idleDeadline = 0;
    private Random random = new Random();

    /**
     * The no-argument Handler binds to the current thread's Looper, so this object must be built
     * on a thread that has one.
     */
    private final Handler mHandler = new Handler();

    /**
     * Clears lastPriority so categories compete from zero again, then plays idle.
     */
    private Runnable idleRunnable = () -> {
        lastPriority = 0;
        triggerIdle();
    };

    /**
     * Null when built with the no-argument constructor; orders then only play sounds, and reset
     * and appearance changes are not applied on screen.
     */
    private ServantController servantCallback;

    /**
     * The receiver the manifest declares: with no servant on screen it plays the actions' sounds.
     */
    public ServantReceiver() {
        this(null);
    }

    public ServantReceiver(ServantController callback) {
        servantCallback = callback;
        // Fills the @Inject fields; getServantStatus covers the case where the status is still
        // null.
        Injector.inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_ORDER.equals(action)) {
                // An order without the parcel extra is ignored.
                ServantOrderSrc orderSrc = intent.getParcelableExtra(EXTRA_ORDER_SRC);
                if (orderSrc != null) {
                    playCategory(context, orderSrc.getActionName(), orderSrc.getStreamType());
                }
            } else if (ACTION_IDLE.equals(action)) {
                // A delay of 0 or less plays idle now. A delay of 3000 sets the deadline 3000 ms
                // ahead and runs the idle task 3010 ms later.
                long delay = intent.getLongExtra(EXTRA_IDLE_DELAY, 0);
                if (delay > 0) {
                    scheduleIdle(delay);
                } else {
                    triggerIdle();
                }
            } else if (ACTION_RESET_POS.equals(action)) {
                // Reset and its toast happen only when a controller exists.
                if (servantCallback != null) {
                    servantCallback.resetPosition();
                    Toast.makeText(context, "助手已经回到初始位置了哦~", Toast.LENGTH_SHORT).show();
                }
            } else if (ACTION_APPEARANCE_COLOR.equals(action)) {
                ServantAppearance appearance = intent.getParcelableExtra(EXTRA_APPEARANCE);
                ServantColor color = intent.getParcelableExtra(EXTRA_COLOR);
                if (getServantStatus() != null) {
                    // 触发换装、换色
                    if (appearance != null && color != null) {
                        getServantStatus().setAppearanceId(appearance.getId());
                        getServantStatus().setAppearanceName(appearance.getDisplayName());
                        getServantStatus().setColorId(color.getId());
                        getServantStatus().setColorName(color.getDisplayName());
                        if (servantCallback != null && ServantUtils.getServant() != null) {
                            servantCallback.changeAppearance(appearance.getId(), color.getId());
                        }
                    }

                }
            }
        }
    }

    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_IDLE);
        intentFilter.addAction(ACTION_ORDER);
        intentFilter.addAction(ACTION_RESET_POS);
        intentFilter.addAction(ACTION_APPEARANCE_COLOR);

        // Passing a null handler means onReceive runs on the main thread.
        context.registerReceiver(this, intentFilter, PERMISSION_SERVANT, null);
    }

    public void unregister(Context context) {
        // Exceptions are swallowed, so unregistering twice or before register does not throw.
        try {
            context.unregisterReceiver(this);
        } catch (Exception ignore) {
        }
    }

    /**
     * 触发空闲音频
     */
    public synchronized void triggerIdle() {
        // The first call while asleep plays "sleeping" and records the start time. If that time is
        // 100000, a call at 115000 (15 s later) still plays "sleeping", while a call at 121000
        // plays "sleep_idle". When awake, the call plays "idle" and clears the start time.
        if (ServantStateUtils.isSleeping()) {
            long currentTime = SystemClock.elapsedRealtime();
            if (sleepStartTime != 0 && currentTime - sleepStartTime >= SLEEP_IDLE_MILLIS) {
                playCategory(App.getContext(),
                        "sleep_idle", SoundPlayer.StreamType.STREAM_MUSIC.getType());
            } else {
                playCategory(App.getContext(),
                        "sleeping", SoundPlayer.StreamType.STREAM_MUSIC.getType());
            }

            if (sleepStartTime == 0) {
                sleepStartTime = SystemClock.elapsedRealtime();
            }
        } else {
            playCategory(App.getContext(),
                    "idle", SoundPlayer.StreamType.STREAM_MUSIC.getType());
            sleepStartTime = 0;
        }
    }

    public synchronized void scheduleIdle(long delay) {
        idleDeadline = SystemClock.elapsedRealtime() + delay;
        // Cancelling first means only the latest schedule fires.
        mHandler.removeCallbacks(idleRunnable);
        // 先取消之前的，再插入
        mHandler.postDelayed(idleRunnable, 10 + delay);
    }

    /**
     * 按分类播放助手的动作
     *
     * @param context    上下文
     * @param category   分类
     * @param streamType 音频输出类型，具体看 {@link com.obvinor.common.media.SoundPlayer.StreamType}
     */
    public void playCategory(Context context, String category, int streamType) {
        // TextUtils.isEmpty also treats null as empty.
        if (TextUtils.isEmpty(category)) {
            // 空类别不必播放
            return;
        }

        // With no scheduler set, the whole chain, including the database queries, runs
        // synchronously inside subscribe on the calling thread.
        Observable.just(category)
                .map(name -> {
                    List<String> candicates = new ArrayList<>();
                    // While asleep, any name without "sleep" is replaced. "tap_head" or "awake"
                    // becomes "awake" and restarts the sleep timer; anything else, such as "idle",
                    // becomes "sleep_idle".
                    if (ServantStateUtils.isSleeping() && !name.contains("sleep")) {
                        // 睡眠中
                        if (name.contains("tap_") || name.equals("awake")) {
                            // 触摸动作唤醒助手
                            candicates.add("awake");
                            sleepStartTime = SystemClock.elapsedRealtime();
                        } else {
                            candicates.add("sleep_idle");
                        }
                    } else {
                        // With a suffix s, a name "idle" gives the candidates ["idle_s", "idle"];
                        // with no suffix, only "idle".
                        String language = SettingUtils.getLanguageSuffix(context.getApplicationContext());
                        if (language.equals("")) {
                            // default
                            candicates.add(name);
                        } else {
                            candicates.add(name + "_" + language);
                            candicates.add(name);
                        }
                    }
                    // The first candidate is looked up first; the plain name is tried only if
                    // there is a second candidate and the first lookup finds nothing.
                    ServantActionCategoryEntity tmpCategory = data.select(ServantActionCategoryEntity.class).where(
                            ServantActionCategoryEntity.MACHINE_NAME.eq(candicates.get(0)))
                            .get()
                            .firstOrNull();

                    if (tmpCategory == null) {
                        if (candicates.size() > 1) {
                            // 找不到带语言后缀的，改用不带后缀的
                            tmpCategory = data.select(ServantActionCategoryEntity.class).where(
                                    ServantActionCategoryEntity.MACHINE_NAME.eq(candicates.get(1)))
                                    .get()
                                    .firstOrNull();
                        }
                    }

                    // Returns an empty entity instead of null, because an RxJava map cannot emit
                    // null; the next filter drops it because its id is null.
                    if (tmpCategory == null) {
                        return new ServantActionCategoryEntity();
                    } else {
                        return tmpCategory;
                    }
                })
                .filter(entity -> entity.getId() != null && (entity.getPriority() > lastPriority
                        || idleDeadline <= SystemClock.elapsedRealtime()))
                .map(entity -> {
                    // Reaching here means the priority or deadline test passed. Actions are
                    // matched on the category, the servant id string, and the level and language
                    // from the status.
                    List<ServantActionEntity> actions =
                            data.select(ServantActionEntity.class)
                                    .where(ServantActionEntity.CATEGORY_ID.eq(entity.getId()))
                                    .and(ServantActionEntity.SERVANT_ID.eq("acfc5434-a131-4cb9-855f-88d6ac07fe3a"))
                                    .and(ServantActionEntity.LEVEL.eq(getServantStatus().getServantLevel()))
                                    .and(ServantActionEntity.LANGUAGE.eq(getServantStatus().getServantLanguage().getTag()))
                                    .get()
                                    .toList();

                    if (!actions.isEmpty()) {
                        // Set only when actions exist, so a category with no actions for this
                        // level and language does not block lower-priority ones; the info created
                        // below carries this value.
                        lastPriority = entity.getPriority();
                    }
                    return actions;
                })
                .filter(actions -> !actions.isEmpty())
                .map(actions -> ServantActionInfo.create(
                        actions.get(random.nextInt(actions.size())), lastPriority, streamType))
                .subscribe(info -> {
                    // A visible controller performs the action; otherwise only its sound is
                    // played.
                    if (servantCallback != null && servantCallback.visible) {
                        servantCallback.perform(info);
                    } else {
                        if (getServantStatus() != null
                                && !getServantStatus().isMute()) {
                            MediaService.playSound(context.getApplicationContext(),
                                    new MediaService.MediaInfo(info.getSoundPath(), info.getStreamType()));
                        }
                    }
                });
    }


    /**
     * Synchronized lazy creation with the App context for the case where injection left the field
     * null, so this method never returns null.
     */
    private synchronized ServantStatusMaster getServantStatus() {
        if (servantStatus == null) {
            servantStatus = new ServantStatusMaster(App.getContext());
        }
        return servantStatus;
    }
}
