/*
 * Drives the user card: click handlers route to app screens through Router, account data from
 * UserInfo fills the name, avatar and title icons, and an AnimationViewpager is switched between a
 * time page and a welcome page. Page switches are Runnables posted through BackgroundExecutor.
 * Showing the welcome page always schedules a return to the time page after WELCOME_DELAY. A time
 * broadcast receiver tracks day and hour. A new day refreshes the date text, and a new hour may
 * pick a new greeting and set greetingPending, so the next scroll-in of the service page shows the
 * welcome page. init must run before onAttach, and onDetach cancels pending tasks and unregisters.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.ui.usercard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.common.account.AccountManager;
import com.obvinor.common.rx.RxViews;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.utils.AutoAdapter;
import com.obvinor.common.utils.DeviceUtils;
import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.common.utils.eventbus.EventThread;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.mimikkoui.launcher_info_assistant.ui.usercard.beans.GreetingModel;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;

import def.BackgroundExecutor;
import def.R;
import def.Router;
import def.DebugLog;
import def.UserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

class UserCardPresenter {
    private static final String TAG = "UserCardPresenter";
    private static final String SERVICE_PAGE_SERVICE = "com.obvinor.mimikkoui.servicepage_service.ServicePageService";
    /**
     * 1000 ms, the wait after a login event before the welcome page is shown.
     */
    private static final long FAST_DELAY = 1000 ;
    /**
     * 5000 ms, how long the welcome page stays before the time page returns.
     */
    public static final long WELCOME_DELAY = 5 * FAST_DELAY;
    private Context context;
    private GreetingManager greetingManager;
    private ViewGroup container;
    private ImageView avatarView;
    private TextView desktopSettingView;
    private TextView userIdView;
    private RecyclerView titleList;
    /**
     * elapsedRealtime of the last detach. It is 0 until the first detach, which onAttach uses to
     * tell a first attach from a re-attach.
     */
    private long detachTime;
    private AnimationViewpager animationViewpager;
    /**
     * Shared with the receiver, which is the only code that moves it to the current time.
     * Elsewhere its fields reflect construction time or the last broadcast.
     */
    private Calendar calendar = Calendar.getInstance();

    private BroadcastReceiver timeReceiver = new TimeUpdateReceiver();


    /**
     * Type of the greeting last applied. updateGreeting skips a greeting of the same type, so one
     * greeting is not re-applied every hour.
     */
    private int lastGreetingType = -1;
    /**
     * Set when a new greeting is applied and consumed by the next service page scroll-in event.
     */
    private boolean greetingPending = false;

    public UserCardPresenter(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        greetingManager = new GreetingManager(context);
    }

    /**
     * Field initialisers run in text order, so calendar declared above is already set here.
     */
    private int lastDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
    private int lastHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

    private void goToTimePage() {
        if(animationViewpager != null){
            animationViewpager.showTimePage();
            DebugLog.d(TAG,"goToTimePage");
        }
    }

    private void goToWelcomePage() {
        if(animationViewpager != null){
            animationViewpager.showWelcomePage();
            DebugLog.d(TAG,"goToWelcomePage");
        }
        // The return timer is scheduled even when the pager is null, and it is scheduled on every
        // call. Each welcome display therefore ends after WELCOME_DELAY unless cancelled.
        BackgroundExecutor.postDelayed(timePageTask, WELCOME_DELAY);
    }
    @SuppressLint("CheckResult")
    public void init() {
        // The pager is looked up by the top_title id inside the container. Every later pager call
        // assumes this lookup found it.
        animationViewpager = container.findViewById(R.id.top_title);
        animationViewpager.setWelcomeClickListener(this::onWelcomeClick);
        animationViewpager.setTimeClickListener(this::onTimeClick);

        avatarView = container.findViewById(R.id.avatar);
        // Every button goes through clicksOf, so rapid repeated taps open a screen only once.
        clicksOf(avatarView).subscribe(this::onAvatarClick);


        clicksOf(container.findViewById(R.id.my_assistant)).subscribe(this::onMyAssistantClick);
        clicksOf(container.findViewById(R.id.shop)).subscribe(this::onShopClick);
        clicksOf(container.findViewById(R.id.notice_sign)).subscribe(this::onNoticeSignClick);
        userIdView = container.findViewById(R.id.user_id);
        clicksOf(userIdView).subscribe(this::onUserIdClick);
        desktopSettingView = container.findViewById(R.id.desktop_setting);
        clicksOf(desktopSettingView).subscribe(this::onDesktopSettingClick);
        titleList = container.findViewById(R.id.user_title);
        titleList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        clicksOf(container.findViewById(R.id.custom_skin)).subscribe(this::onCustomSkinClick);
        clicksOf(container.findViewById(R.id.guide_task)).subscribe(this::onGuideTaskClick);
        // The greeting text is applied only once loading finishes, through onGreetingsReady.
        greetingManager.loadGreetings(this::onGreetingsReady);
    }


    private void onWelcomeClick(View view) {
        // Tapping the welcome card cancels any pending welcome show and returns to the time page
        // at once.
        BackgroundExecutor.cancel(welcomePageTask);
        BackgroundExecutor.post(timePageTask);
    }

    private void onTimeClick(View view) {
        // Tapping the time card shows the welcome page now, and goToWelcomePage then schedules the
        // return after 5000 ms.
        BackgroundExecutor.cancel(timePageTask);
        BackgroundExecutor.post(welcomePageTask);
    }

    private void onAvatarClick(Object o) throws Exception {
        // Logged-out users are sent to the login screen instead of the user center.
        String path = AccountManager.getInstance().isLogin() ? "/user/center" : "/user/saveLoginInfo";
        Router.getInstance().build(path)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(context);
    }

    private void onMyAssistantClick(Object o) throws Exception {
        // With storage unavailable, the sdcard screen is opened with the intended route and title
        // passed along as extras.
        if(DeviceUtils.isStorageAvailable(context)){
            // 如果存储支持
            Router.getInstance().build("/servant/my")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(context);
        }else {
            Router.getInstance().build("/servant/sdcard")
                    .withString("url","/servant/my")
                    .withString("title",context.getString(R.string.text_title_my_servant))
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(context);
        }
    }

    private void onShopClick(Object o) throws Exception {
        if(AccountManager.getInstance().isLogin()) {
            Router.getInstance().build("/store/shopcenter")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(context);
        }else {
            Router.getInstance().build("/user/saveLoginInfo")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(context);
        }
    }

    private void onNoticeSignClick(Object o) throws Exception {
        Router.getInstance().build("/checkin/sign")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(context);
    }

    private void onUserIdClick(Object o) throws Exception {
        // A tap does nothing when logged in. Logged-out users see the login prompt in this view,
        // so the tap opens login.
        if(!AccountManager.getInstance().isLogin()) {
            Router.getInstance().build("/user/saveLoginInfo")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(context);
        }
    }

    private void onDesktopSettingClick(Object o) throws Exception {
        Router.getInstance().build("/launcher_settings/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(context);
    }

    private void onCustomSkinClick(Object o) throws Exception {
        Router.getInstance().build("/user/skin/seleted")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(context);
    }

    private void onGuideTaskClick(Object o) throws Exception {
        // Unlike the other routes, this one sets no task flags. It opens the user center on its
        // task tab.
        Router.getInstance().build("/user/center")
                .withString("which_tab","task")
                .navigation(context);
    }

    private void onGreetingsReady() {
        // Resets the tracked day and hour from calendar before choosing a greeting, so the
        // receiver compares later times against these values.
        lastDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        lastHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        updateGreeting();
    }

    private void showTitleList(List<String> list){
        // Builds a new adapter each call and attaches it to titleList, replacing the previous list
        // contents.
        AutoAdapter.Builder.<String, BaseViewHolder>on(context)
                .withData(list)
                .withLayout(R.layout.item_user_title_icon_small)
                .setView(R.id.image, this::loadTitleIcon)
                .withRecyclerView(titleList)
                .build();
    }

    /**
     * Per the casts, the entry key is the icon URL and the value is the target ImageView.
     */
    private void loadTitleIcon(Map.Entry entry){
        ImageLoader.getInstance()
                .loadImage(context, (String)entry.getKey(), (ImageView)entry.getValue());
    }


    private void refreshUserInfo(){
        updateUserInfo(true);
    }


    /**
     * isLogin is true only through refreshUserInfo. It then shows the welcome page after
     * FAST_DELAY, for example at 1000 ms, and the return to time follows at 6000 ms.
     */
    public void updateUserInfo(boolean isLogin) {
        // check activity state
        if(context == null){
            return;
        }
        // Skips updates while the hosting activity is destroyed, because the image loads below use
        // this context.
        if(context instanceof Activity && ((Activity) context).isDestroyed()){
            return;
        }
        boolean loginState = AccountManager.getInstance().isLogin();
        // The guide task entry is shown only to logged-in users.
        container.findViewById(R.id.guide_task).setVisibility(loginState ? View.VISIBLE : View.GONE);// if not login do not display guide
        if(loginState){
            titleList.setVisibility(View.VISIBLE);
            showTitleList(UserInfo.getTitleList());
            userIdView.setText(UserInfo.getUserName());
            String avatarUrl = UserInfo.getAvatarUrl();
            // With no avatar URL, the default avatar drawable is set directly instead of starting
            // a load.
            if(!TextUtils.isEmpty(avatarUrl)){
                ImageLoader.getInstance().loadWithPlaceholder(context, avatarUrl,avatarView, R.drawable.avatar, R.drawable.avatar);
            }else{
                avatarView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar));
            }

            if(isLogin){
                BackgroundExecutor.postDelayed(welcomePageTask, FAST_DELAY);
            }
        }else {
            userIdView.setText(R.string.app_login);
            titleList.setVisibility(View.INVISIBLE);
            avatarView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar));
        }
    }



    private void updateGreeting() {
        // The greeting is picked by the tracked hour. A null greeting or an unchanged type leaves
        // greetingPending and the subtitle as they were.
        GreetingModel greeting = greetingManager.getGreeting(lastHourOfDay);
        if(greeting == null){
            return;
        }
        if(greeting.getType() == lastGreetingType){
            return;
        }
        lastGreetingType = greeting.getType();

        // 再跳转到问候页面
        greetingPending = true;

        String content = greetingManager.getContent(greeting);
        DebugLog.d(TAG, "updateGreeting content=" + content);
        if(!TextUtils.isEmpty(content)) {
            animationViewpager.setSubTitle(content);
        }
    }


    private void updateDate() {
        animationViewpager.setTimeContainer();
    }

    /**
     * The same Runnable instances are used for post and cancel, so cancel removes exactly the
     * tasks posted earlier.
     */
    private Runnable timePageTask = ()-> goToTimePage();
    private Runnable welcomePageTask = ()-> goToWelcomePage();


    public void onAttach() {
        DebugLog.d(TAG,"attachedToWindow");
        RxBus.getInstance().register(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(timeReceiver,intentFilter);

        // A detachTime above 0 marks a re-attach. The first attach skips this, because no timer
        // was interrupted.
        if (detachTime > 0 && animationViewpager != null) {
            long detachDuration = SystemClock.elapsedRealtime() - detachTime;
            if (!animationViewpager.isTimePage()) {

                // onDetach cancelled the return timer, so only its remaining time is rescheduled.
                // For example, detached for 2000 ms gives a delay of 3000 ms, and detached for
                // 7000 ms gives max(0, -2000) = 0, an immediate return.
                BackgroundExecutor.postDelayed(timePageTask, Math.max(0, WELCOME_DELAY - detachDuration));
            } else {
                DebugLog.d(TAG,"resetScale");
                // Already on the time page, only the scaling is re-applied, since it may be stale
                // after detach.
                animationViewpager.refreshPageTransform();
            }
        }
    }


    public void onDetach() {
        DebugLog.d(TAG,"detachFromWindow");
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // detach duration stays correct.
        detachTime = SystemClock.elapsedRealtime();
        try {
            // unregisterReceiver throws if the receiver is not registered. The error is logged
            // instead of breaking detach.
            context.unregisterReceiver(timeReceiver);
        } catch (Exception e) {
            DebugLog.e(TAG, "detachFromWindow: ", e);
        }
        // 移除操作
        BackgroundExecutor.cancel(welcomePageTask);
        // Both page tasks are removed, so no page switch runs on a detached view.
        BackgroundExecutor.cancel(timePageTask);
        RxBus.getInstance().unRegister(this);
    }


    protected Observable<View> clicksOf(View view){
        // throttleFirst passes the first click and drops any further clicks within the next 500
        // ms.
        return RxViews.clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread());
    }


    public class TimeUpdateReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_TIME_CHANGED.equals(action) ||
                    Intent.ACTION_TIME_TICK.equals(action) ||
                    Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                    // On a zone change the calendar adopts the new default zone before its fields
                    // are read, so day and hour are local.
                    calendar.setTimeZone(TimeZone.getDefault());
                }
                // Ticks arrive once a minute, and each one recomputes the day and hour from the
                // current wall clock.
                calendar.setTimeInMillis(System.currentTimeMillis());
                final int newDay = calendar.get(Calendar.DAY_OF_YEAR);
                final int newHour = calendar.get(Calendar.HOUR_OF_DAY);
                // A change of day-of-year only refreshes the date text. Comparing day-of-year
                // alone also catches the move from Dec 31 to Jan 1.
                if (lastDayOfYear != newDay) {
                    lastDayOfYear = newDay;
                    updateDate();
                }
                // Example: a tick at 10:00 after 09:59 gives newHour 10, which differs from 9, so
                // a greeting for hour 10 is looked up.
                if (newHour != lastHourOfDay) {
                    lastHourOfDay = newHour;
                    updateGreeting();
                }
            }
        }
    }

    @Subscribe(tag = 196609, thread = EventThread.MAIN_THREAD)
    public void onUserInfoEvent(boolean isLogin){
        // The refresh is deferred to the container's message queue. refreshUserInfo passes true,
        // so the welcome page follows after FAST_DELAY when logged in.
        container.post(this::refreshUserInfo);
    }

    @Subscribe(tag = 196626, thread = EventThread.MAIN_THREAD)
    public void onServicePageScrolled(String serviceName){
        // Acts once per pending greeting. It cancels the return timer and shows the welcome page
        // now, and that display reschedules the return.
        if (SERVICE_PAGE_SERVICE.equals(serviceName) && greetingPending) {
            greetingPending = false;
            // 取消定时
            BackgroundExecutor.cancel(timePageTask);
            BackgroundExecutor.post(welcomePageTask);
        }
    }


    @Subscribe(tag = 196611, thread = EventThread.MAIN_THREAD)
    public void onAvatarUrlChanged(String url){
        // Empty URLs are ignored, keeping the current avatar.
        if(!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().loadAvatar(context,url, avatarView);
        }
    }

    @Subscribe(tag = 196613, thread = EventThread.MAIN_THREAD)
    public void onUserNameChanged(String name){
        // Empty names are ignored, keeping the current text.
        if(!TextUtils.isEmpty(name)) {
            userIdView.setText( name);
        }
    }

    @Subscribe(tag = 196614, thread = EventThread.MAIN_THREAD)
    public void onTitleListChanged(boolean success){
        List<String> titleList = UserInfo.getTitleList();
        // A null list leaves the current icons in place.
        if(titleList != null){
            showTitleList(titleList);
        }
    }


}
