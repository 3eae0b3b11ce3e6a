/*
 * Drives the launcher's user card. It binds throttled click handlers that open the user, servant,
 * shop, sign-in, settings and skin pages, fills in the current user's id, avatar and title icons,
 * and switches a title pager between a welcome page and a time page. A time broadcast receiver
 * keeps a shared Calendar and the last seen day and hour up to date: a new day refreshes the time
 * display, and a new hour can change the greeting subtitle. RxBus events refresh user data or show
 * the welcome page. init must run before any of this, because it looks up the views they use, and
 * registerListeners must be paired with unregisterListeners.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.ui.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvinor.common.rxview.RxViews;
import com.obvinor.common.router.SchemeRouter;
import com.obvinor.common.handler.UiHandler;
import com.obvinor.common.image.ImageLoader;
import com.obvinor.common.storage.StorageUtils;
import com.obvinor.common.log.Logger;
import com.obvinor.common.user.UserManager;
import com.obvinor.common.utils.AutoAdapter;
import com.obvinor.common.utils.eventbus.EventThread;
import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.mimikkoui.launcher_info_assistant.R;
import com.obvinor.mimikkoui.launcher_info_assistant.ui.card.beans.GreetingModel;
import com.obvinor.mimikkoui.toolkit_library.system.beans.pojo.KeyValuePair;
import com.obvinor.mimikkoui.user_library.beans.models.UserEntity;
import com.obvinor.mimikkoui.user_library.beans.pojo.UserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

class UserCardPresenter {

    private static final String TAG = "UserCardPresenter";
    private static final String SERVICE_PAGE_SERVICE_CLASS = "com.obvinor.mimikkoui.servicepage_service.ServicePageService";
    private Context context;

    private ImageView avatarView;
    private AnimationViewpager titleViewPager;
    private TextView userIdView;
    private TextView desktopSettingView;
    private RecyclerView recyclerView;
    private ViewGroup rootView;
    private GreetingHelper greetingHelper;

    /**
     * Shared by the receiver and the greeting-load callback. Only the receiver resets it to the
     * current time, so the callback reads the time it last held, which is construction time until
     * the first broadcast arrives.
     */
    private Calendar mCalender = Calendar.getInstance();
    private BroadcastReceiver mReceiver = new TimeUpdateReceiver();

    /**
     * Starts at -1, so the first loaded greeting with any other type counts as new and is shown.
     */
    private int lastGreetingType = -1;
    /**
     * Set when a new greeting is chosen, and consumed once by onServicePageReady to show the
     * welcome page.
     */
    private boolean greetingPending = false;
    private int lastDayOfYear = mCalender.get(Calendar.DAY_OF_YEAR);
    private int lastHourOfDay = mCalender.get(Calendar.HOUR_OF_DAY);

    /**
     * The welcome page stays up for 5000 ms before the time page returns.
     */
    public static final long SWITCH_INTERVAL_MS = 5 * 1000;
    /**
     * Delay before the first welcome page after refreshUserInfo(true).
     */
    private static final long START_DELAY_MS = 1000;

    /**
     * The null check covers tasks that run before init has looked up the pager.
     */
    private Runnable showTimeTask = () -> {
        if (titleViewPager != null)
            titleViewPager.showTime();
    };

    // Shows the welcome page, then switches back to the time after the interval.
    private Runnable showWelcomeTask = () -> {
        if (titleViewPager != null)
            titleViewPager.showWelcome();
        // The return to the time page is scheduled even when the pager is null, so cancelling
        // showWelcomeTask later does not cancel a showTimeTask that is already posted.
        UiHandler.postDelayed(showTimeTask, SWITCH_INTERVAL_MS);
    };

    public UserCardPresenter(Context context, ViewGroup rootView) {
        this.context = context;
        this.rootView = rootView;
        greetingHelper = new GreetingHelper(context);
    }

    /**
     * The Disposables returned by the click subscriptions below are not kept, which is what this
     * lint suppression allows.
     */
    @SuppressLint("CheckResult")
    public void init() {
        titleViewPager = rootView.findViewById(R.id.top_title);
        // Tapping the welcome page cancels a pending welcome and shows the time at once. Tapping
        // the time cancels the pending return and shows the welcome page, which schedules the time
        // again 5 s later.
        titleViewPager.setWelcomeClickListener(view -> {
            UiHandler.removeCallbacks(showWelcomeTask);
            UiHandler.post(showTimeTask);
        });
        titleViewPager.setTimeClickListener(view -> {
            UiHandler.removeCallbacks(showTimeTask);
            UiHandler.post(showWelcomeTask);
        });

        avatarView = rootView.findViewById(R.id.avatar);
        bindRxClick(avatarView).subscribe(o -> {
            // A logged-in user goes to the user center; anyone else goes to the login page.
            String router = UserManager.getInstance().isLogin() ? "/user/center" : "/user/saveLoginInfo";
            SchemeRouter.getInstance().build(router).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context);
        });
        bindRxClick(rootView.findViewById(R.id.my_assistant)).subscribe(o -> {
            // If external storage is not ready, the sdcard page opens instead, with the intended
            // route and title passed as extras.
            if (StorageUtils.isExternalStorageReady(context)) {
                SchemeRouter.getInstance().build("/servant/my").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context);
            } else {
                SchemeRouter.getInstance().build("/servant/sdcard").withString("url", "/servant/my")
                        .withString("title", context.getString(R.string.text_title_my_servant))
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context);
            }
        });
        bindRxClick(rootView.findViewById(R.id.shop)).subscribe(o -> {
            if (UserManager.getInstance().isLogin()) {
                SchemeRouter.getInstance().build("/store/shopcenter").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context);
            } else {
                SchemeRouter.getInstance().build("/user/saveLoginInfo").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context);
            }
        });
        bindRxClick(rootView.findViewById(R.id.notice_sign)).subscribe(o ->
                SchemeRouter.getInstance().build("/checkin/sign").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context));
        userIdView = rootView.findViewById(R.id.user_id);
        bindRxClick(userIdView).subscribe(o -> {
            // The id text works as a login button only when logged out; once logged in it just
            // shows the id, so taps do nothing.
            if (UserManager.getInstance().isLogin()) return;
            SchemeRouter.getInstance().build("/user/saveLoginInfo").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context);
        });
        desktopSettingView = rootView.findViewById(R.id.desktop_setting);
        bindRxClick(desktopSettingView).subscribe(o -> {
            SchemeRouter.getInstance().build("/launcher_settings/main")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context);
        });
        recyclerView = rootView.findViewById(R.id.user_title);
        // Title icons are laid out in a single horizontal row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        bindRxClick(rootView.findViewById(R.id.custom_skin)).subscribe(o ->
                SchemeRouter.getInstance().build("/user/skin/seleted").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context));
        // Once greetings are loaded, the day and hour are reseeded from mCalender and the greeting
        // for that hour is chosen.
        greetingHelper.loadGreetings(() -> {
            lastDayOfYear = mCalender.get(Calendar.DAY_OF_YEAR);
            lastHourOfDay = mCalender.get(Calendar.HOUR_OF_DAY);
            updateGreeting();
        });
    }

    /**
     * Builds a new adapter on every call. Each entry's key is cast to KeyValuePair, whose value is
     * the image source, and the entry's value is the load target.
     */
    private void showUserTitles(UserInfo userInfo) {
        AutoAdapter.Builder.on(context)
                .withData(userInfo.getTitleList())
                .withLayout(R.layout.item_user_title_icon_small)
                .setView(R.id.image, entry -> {
                    ImageLoader.getInstance()
                            .load(context, ((KeyValuePair) entry.getKey()).getValue(), entry.getValue());
                }).withRecyclerView(recyclerView)
                .build();
    }

    /**
     * Returns early when there is no context or the host Activity is destroyed, so no views or
     * images are updated for a dead screen. Only updateTitle decides whether the welcome page is
     * scheduled.
     */
    public void refreshUserInfo(boolean updateTitle) {
        if (context == null) return;
        if (context instanceof Activity && (((Activity) context).isDestroyed())) return;
        UserEntity user = UserManager.getInstance().getUser();
        if (user != null) {
            recyclerView.setVisibility(View.VISIBLE);
            if (user.getExtraInfo() != null) {
                showUserTitles(user.getExtraInfo());
            }
            userIdView.setText(user.getId());
            // With an empty avatar URL the bundled avatar is shown. The same drawable also serves
            // as placeholder and error image.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoader.getInstance()
                        .loadWithDefault(context, user.getAvatar(), avatarView, R.drawable.avatar, R.drawable.avatar);
            } else {
                avatarView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar));
            }
            if (updateTitle) {
                UiHandler.postDelayed(showWelcomeTask, START_DELAY_MS);
            }
        } else {
            // When logged out, the login text replaces the id. INVISIBLE hides the titles but
            // keeps their space in the layout.
            userIdView.setText(R.string.app_login);
            recyclerView.setVisibility(View.INVISIBLE);
            avatarView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar));
        }

    }

    /**
     * Picks the greeting model for lastHourOfDay. The subtitle changes only when the model's type
     * differs from the last one shown. For example, if hour 8 gives type A and hour 9 also gives
     * type A, nothing changes at 9.
     */
    private void updateGreeting() {
        GreetingModel greetingModel = greetingHelper.getGreetingModel(lastHourOfDay);
        if (greetingModel != null && greetingModel.getType() != lastGreetingType) {
            lastGreetingType = greetingModel.getType();
            greetingPending = true;
            String content = greetingHelper.getGreetingContent(greetingModel);
            Logger.d(TAG, "updateGreeting content=" + content);
            // When the content is empty, the old subtitle stays, but greetingPending has already
            // been set.
            if (!TextUtils.isEmpty(content)) {
                titleViewPager.setSubTitle(content);
            }
        }
    }

    private void refreshTimeDisplay() {
        titleViewPager.setTimeContainer();
    }

    public class TimeUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION_TIME_TICK (once a minute), time changes and time-zone changes are
            // handled; any other action is ignored.
            if (Intent.ACTION_TIME_CHANGED.equals(action)
                    || Intent.ACTION_TIME_TICK.equals(action)
                    || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                    // The zone must be set before the fields are read, or the hour would still be
                    // computed in the old zone.
                    mCalender.setTimeZone(TimeZone.getDefault());
                }
                mCalender.setTimeInMillis(System.currentTimeMillis());
                int day = mCalender.get(Calendar.DAY_OF_YEAR);
                int hour = mCalender.get(Calendar.HOUR_OF_DAY);
                // For example, a tick from 23:59 to 00:00 changes the day, which refreshes the
                // time display, and changes the hour from 23 to 0, which re-picks the greeting.
                if (lastDayOfYear != day) {
                    lastDayOfYear = day;
                    refreshTimeDisplay();
                }
                if (hour != lastHourOfDay) {
                    lastHourOfDay = hour;
                    updateGreeting();
                }
            }
        }
    }

    public void registerListeners() {
        RxBus.getInstance().register(this);
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_TIME_TICK);
        iFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        iFilter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(mReceiver, iFilter);
    }

    public void unregisterListeners() {
        context.unregisterReceiver(mReceiver);
        UiHandler.removeCallbacks(showWelcomeTask);
        UiHandler.removeCallbacks(showTimeTask);
        RxBus.getInstance().unRegister(this);
    }

    /**
     * throttleFirst passes the first click and drops any further click within the next 500 ms, so
     * a double tap navigates only once.
     */
    protected Observable<Object> bindRxClick(View view) {
        return RxViews.clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    @Subscribe(tag = 196609, thread = EventThread.MAIN_THREAD)
    public void onUserRefresh(boolean toShow) {
        // Posting to rootView runs the refresh in a later pass of the message loop. The toShow
        // flag is not read, so the welcome page is always scheduled.
        rootView.post(() ->
                refreshUserInfo(true));
    }

    @Subscribe(tag = 196626, thread = EventThread.MAIN_THREAD)
    public void onServicePageReady(String className) {
        // The welcome page is shown only for the service-page class and only once per new
        // greeting, after any pending return to the time page is cancelled.
        if (SERVICE_PAGE_SERVICE_CLASS.equals(className) && greetingPending) {
            greetingPending = false;
            UiHandler.removeCallbacks(showTimeTask);
            UiHandler.post(showWelcomeTask);
        }
    }

    @Subscribe(tag = 196611, thread = EventThread.MAIN_THREAD)
    public void onAvatarChanged(String url) {
        // Empty URLs are ignored, so the current avatar stays.
        if (TextUtils.isEmpty(url)) return;
        ImageLoader.getInstance().load(context, url, avatarView);
    }

    @Subscribe(tag = 196613, thread = EventThread.MAIN_THREAD)
    public void onUserIdChanged(String newId) {
        if (TextUtils.isEmpty(newId)) return;
        userIdView.setText(newId);
    }

    @Subscribe(tag = 196614, thread = EventThread.MAIN_THREAD)
    public void onExtraInfoChanged(boolean changed) {
        UserEntity entity = UserManager.getInstance().getUser();
        if (entity != null && entity.getExtraInfo() != null) {
            showUserTitles(entity.getExtraInfo());
        }
    }

}
