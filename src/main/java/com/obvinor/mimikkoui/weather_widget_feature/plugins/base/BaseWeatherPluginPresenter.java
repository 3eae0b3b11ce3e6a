/*
 * Drives a weather widget view. onAttach builds the web service, loads the weather-item and city
 * lists from XML and registers a broadcast receiver; onDestroy cancels requests and unregisters
 * the receiver. The receiver redraws the clock on time broadcasts and can call
 * doUpdateWidgetWeather on connectivity, idle-mode or forced-refresh events, or on a tick once 30
 * minutes have passed. A weather refresh resolves the city's weather URL, either from
 * SharedPreferences or from a city-URL request whose success chains into the weather request. It
 * then matches the returned image id to a WeatherItem and hands the result to the subclass through
 * onUpdateWidget.
 */
package com.obvinor.mimikkoui.weather_widget_feature.plugins.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obvinor.common.helper.TraceLog;
import com.obvinor.common.net.NetworkUtils;
import com.obvinor.common.stream.CollectionStream;
import com.obvinor.common.utils.AESUtils;
import com.obvinor.common.utils.SerializationHelper;
import com.obvinor.common.utils.network.ApiTool;
import com.obvinor.common.utils.network.BaseObserver;
import com.obvinor.common.utils.network.ErrorCode;
import com.obvinor.mimikkoui.common.bean.Weather;
import com.obvinor.mimikkoui.weather_widget_feature.R;
import com.obvinor.mimikkoui.weather_widget_feature.beans.CityItem;
import com.obvinor.mimikkoui.weather_widget_feature.beans.WeatherItem;
import com.obvinor.mimikkoui.weather_widget_feature.beans.models.WeatherPluginItemEntity;
import com.obvinor.mimikkoui.weather_widget_feature.network.WeatherService;

import def.AppBuildConfig;
import def.DebugLog;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 天气的父类，里面处理天气相关信息
 */
public abstract class BaseWeatherPluginPresenter<V extends BaseWeatherContract.BaseView> implements BaseWeatherContract.BasePresenter<V> {
    private static final String TAG = "BaseWeatherPluginPresenter";
    protected V mView;
    /**
     * Holds the in-flight request subscriptions: each observer adds its own in onStart and removes
     * it in onEnd, and clearing the container disposes whatever is still running.
     */
    protected CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Filled by parseXmlData; mWeatherItems maps weather image ids to icons and backgrounds, and
     * also holds the items that error() shows.
     */
    private List<CityItem> mCityItems = new ArrayList<>();
    private List<WeatherItem> mWeatherItems = new ArrayList<>();
    private WeatherPluginItemEntity mEntity;
    private WeatherService mWeatherService;
    /**
     * mCityWeatherUrl is the resolved weather URL for mCityName and is kept across refreshes until
     * the city changes.
     */
    private String mCityWeatherUrl, mCityName;
    /**
     * Each is created lazily on first use and then reused for every later request of its kind.
     */
    private BaseObserver<Weather> mWeatherRequestObserver;
    private BaseObserver<String> mCityUrlRequestObserver;
    /**
     * Both flags are written by the request callbacks and read by the broadcast receiver.
     * isRequestApi is true while a weather request runs, and isError is true after a failed
     * request.
     */
    private volatile boolean isRequestApi = false, isError = false;
    /**
     * Keeps the receiver from being registered twice, or unregistered while not registered, which
     * Context.unregisterReceiver rejects with an exception.
     */
    private volatile boolean mRegisted = false;
    /**
     * The receiver shares the calendar and both formatters, and resets their time zone on
     * ACTION_TIMEZONE_CHANGED.
     */
    private Calendar mCalender = Calendar.getInstance();
    private SimpleDateFormat mSdfTime = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat mSdfDate = new SimpleDateFormat("MM月dd日");
    /**
     * Indexed by DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to index 6.
     */
    private int[] mWeekDayRes = new int[]{R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday};
    /**
     * Starts at half of Long.MIN_VALUE so the first receiver check sees an elapsed time well over
     * 30 minutes, without overflowing the subtraction, and refreshes.
     */
    private long mLastGetWeatherTime = Long.MIN_VALUE / 2;

    @Override
    public void onAttach(V mView) {
        // The view must be stored first, because every later step reads its context.
        this.mView = mView;
        mWeatherService = ApiTool.getRetrofit(this.mView.getContext()).create(WeatherService.class);
        // The XML lists are loaded before any request is made, so that responses can be matched to
        // WeatherItems.
        parseXmlData();
        registeReceiver();
    }

    @Override
    public void onDestroy() {
        // Running requests are disposed before the receiver is removed.
        mDisposable.clear();
        unregisterReceiver();
    }

    @Override
    public void setWeatherEntity(WeatherPluginItemEntity entity) {
        mEntity = entity;
    }

    @Override
    public boolean canRefreshWeather() {
        DebugLog.d(TAG," is error = "+isError+" is request api = "+isRequestApi);
        // True only after a failure and while no weather request is in flight, so a caller never
        // starts a second weather request while one is running.
        return isError && !isRequestApi;
    }

    @Override
    public void doUpdateWidgetDateTime() {
        if (mView != null) {
            Date time = new Date(System.currentTimeMillis());
            String timeText = mSdfTime.format(time);
            String dateText = mSdfDate.format(time);
            mCalender.setTimeInMillis(time.getTime());
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). For example, Wednesday
            // gives 4 - 1 = 3, which picks R.string.wednesday; the clamp keeps the index from
            // going negative.
            int weekDay = mCalender.get(Calendar.DAY_OF_WEEK) - 1;
            weekDay = weekDay < 0 ? 0 : weekDay;
            Resources res = mView.getContext().getResources();
            // Fills the weekday name into the dateformat_date_week pattern.
            String dateWeek = res.getString(R.string.dateformat_date_week, res.getString(mWeekDayRes[weekDay]));
            onUpdateWidgetDateTime(timeText, dateText, dateWeek);
        }
    }

    @Override
    public void doUpdateWidgetWeather() {
        // When the entity's city has changed, the URL cached for the new city replaces the old
        // one; it is null if nothing was stored.
        if (isUpdateCitySuccess()) {
            mCityWeatherUrl = getSpCityWeather();
        }
        // Without a usable URL, the city URL is fetched first; the existing city observer is
        // cancelled before the new request reuses it.
        if (!isUrl(mCityWeatherUrl)) {
            if (mCityUrlRequestObserver != null) {
                mCityUrlRequestObserver.cancel(true);
            }
            requestGetCityUrl();
        } else {
            requestWeatherData();
        }
    }

    private void requestGetCityUrl() {
        // Clearing first disposes any request this presenter still has running.
        mDisposable.clear();
        ApiTool.apply(mWeatherService.getCityWeatherUrl(mCityName), getCityUrlRequestObserver());
        // The time is stamped when the request starts, so the receiver's 30-minute check counts
        // from the last attempt, whether or not it succeeded.
        mLastGetWeatherTime = SystemClock.elapsedRealtime();
    }

    private void requestWeatherData() {
        mDisposable.clear();
        ApiTool.apply(mWeatherService.getWeatherFromUrl(mCityWeatherUrl), getWeatherRequestObserver());
        mLastGetWeatherTime = SystemClock.elapsedRealtime();
    }

    private BaseObserver<String> getCityUrlRequestObserver() {
        // The observer is built once and reused; while the context is null none is built, and the
        // returned value stays null.
        final Context context = mView.getContext();

        if (mCityUrlRequestObserver == null &&
                context != null) {
            mCityUrlRequestObserver = new BaseObserver<String>(context) {
                @Override
                public void onStart() {
                    DebugLog.d(TAG, "CityUrlRequest onStart ");
                    // Tracking the subscription lets onDestroy and the next request dispose it.
                    mDisposable.add(getDisposable());
                }

                @Override
                public void onSuccess(String data) {
                    DebugLog.d(TAG, "CityUrlRequest onSuccess data=" + data);
                    // Only an http or https answer is accepted. It is cached for this city and
                    // chained straight into the weather request.
                    if (isUrl(data)) {
                        mCityWeatherUrl = data;
                        setSpCityWeather();
                        requestWeatherData();
                    } else {
                        // Any other answer shows the error item picked with isRequest false.
                        error(context, false);
                    }
                }

                @Override
                public void onEnd(boolean success) {
                    DebugLog.d(TAG, "CityUrlRequest onEnd success=" + success);
                    // A failed lookup sets isError, so the receiver retries on the next tick with
                    // a network, or when connectivity returns.
                    isError = !success;
                    if (!success) {
                        error(context, true);
                    }
                    mDisposable.remove(getDisposable());
                }
            };
        }

        return mCityUrlRequestObserver;
    }

    private BaseObserver<Weather> getWeatherRequestObserver() {
        final Context context = mView.getContext();

        if (mWeatherRequestObserver == null &&
                context != null) {
            mWeatherRequestObserver = new BaseObserver<Weather>(context) {
                @Override
                public void onStart() {
                    DebugLog.d(TAG, "getWeatherRequestObserver onStart ");
                    // Marks a weather request as in flight, so canRefreshWeather returns false
                    // until onEnd, onError or onErrorServer resets the flag.
                    isRequestApi = true;
                    mDisposable.add(getDisposable());
                }

                @Override
                public void onSuccess(Weather weather) {
                    DebugLog.d(TAG, "WeatherRequest onSuccess data=" + weather);
                    if (weather != null) {
                        String weatherTemperature = String.valueOf(weather.getTemp());
                        String weatherDescription = weather.getWeather();
                        // The response's image id is matched against the WeatherItem ids from the
                        // XML. With no match, the subclass gets a null item but still receives the
                        // description and temperature text.
                        CollectionStream.of(mWeatherItems)
                                .filter(item -> item.getId() == weather.getImg())
                                .findFirst()
                                .ifPresentOrElse(item -> { //有匹配的图片ID
                                            onUpdateWidget(item, weatherDescription, weatherTemperature);
                                        },
                                        () -> {
                                            onUpdateWidget(null, weatherDescription, weatherTemperature);
                                        });
                    } else {
                        // A null body is treated as a failure and shows the error item picked with
                        // isRequest false.
                        error(context, false);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    // onError and onErrorServer both set the retry flags; they differ only in
                    // which error item error() shows.
                    isError = true;
                    isRequestApi = false;
                    error(context, false);
                    DebugLog.e(TAG, "WeatherRequest onError error=" + error);
                }

                @Override
                public void onErrorServer(ErrorCode.Error error) {
                    isError = true;
                    isRequestApi = false;
                    error(context, true);
                    DebugLog.e(TAG, "WeatherRequest onErrorServer error=" + error);
                }

                @Override
                public void onEnd(boolean success) {
                    DebugLog.d(TAG, "WeatherRequest onEnd success=" + success);
                    isRequestApi = false;
                    // isError follows the outcome, so the receiver's error-driven retries happen
                    // only after a failure.
                    isError = !success;
                    mDisposable.remove(getDisposable());
                }
            };
        }

        return mWeatherRequestObserver;
    }

    private void parseXmlData() {
        // Each list is parsed only while it is empty, so repeated onAttach calls reuse the first
        // parse. A null parse result leaves the list empty, and the next onAttach tries again.
        if (mWeatherItems.isEmpty()) {
            // The weather-item XML comes from the subclass through getParseXml, while the city
            // list always comes from R.xml.cities.
            List<WeatherItem> weatherItems = SerializationHelper.XmlToBeans(getParseXml(), WeatherItem.class);
            if (weatherItems != null) {
                mWeatherItems.clear();
                mWeatherItems.addAll(weatherItems);
            }
        }
        if (mCityItems.isEmpty()) {
            List<CityItem> weatherItems = SerializationHelper.XmlToBeans(R.xml.cities, CityItem.class);
            if (weatherItems != null) {
                mCityItems.clear();
                mCityItems.addAll(weatherItems);
            }
        }
    }

    protected boolean isUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 8:00 ~ 19:59为白天
     */
    protected boolean isLightDay() {
        // The hour is read in the device's current default time zone.
        int hourOfDay = Calendar.getInstance(Locale.getDefault()).get(Calendar.HOUR_OF_DAY);
        return 8 <= hourOfDay && hourOfDay < 20;
    }

    protected  String getSpCityWeather() {
        String denUrl = null;
        // Each city has its own entry, keyed "cw_" plus the city name. A missing entry reads as
        // empty and yields null, which isUrl rejects, so a city URL request follows.
        String url = mView.getContext()
                .getSharedPreferences("obvinor_city_weather_sp", Context.MODE_PRIVATE)
                .getString("cw_" + mCityName, "");
        if (!TextUtils.isEmpty(url)) {
            TraceLog.start(TAG + "#getSpCityWeather");
            // The stored value is the AESUtils.encrypt output written by setSpCityWeather, so it
            // is decrypted before use.
            denUrl = AESUtils.decrypt(url);
            TraceLog.log(TAG + "#getSpCityWeather", "denUrl=" + denUrl);
        }
        return denUrl;
    }

    protected void setSpCityWeather() {
        TraceLog.start(TAG + "#setSpCityWeather");
        String url = AESUtils.encrypt(mCityWeatherUrl);

        TraceLog.log(TAG + "#setSpCityWeather", "url=" + mCityWeatherUrl);
        // Writes under the same "cw_" key that getSpCityWeather reads; apply() commits
        // asynchronously.
        mView.getContext()
                .getSharedPreferences("obvinor_city_weather_sp", Context.MODE_PRIVATE)
                .edit()
                .putString("cw_" + mCityName, url)
                .apply();
    }

    /**
     * 获取天气背景图，根据白天还是晚上
     */
    protected int getDayOrNightBackgroundResId(Context context, WeatherItem item) {
        if (isLightDay()) {
            return item.getBgDay();
        } else {
            // A night resource of 0 means none is set, so the day background is used instead.
            int bgRes = item.getBgNight();
            return bgRes != 0 ? bgRes : item.getBgDay();
        }
    }

    /**
     * 获取天气图标，根据白天还是晚上
     */
    protected int getDayOrNightWeatherIconResId(Context context, WeatherItem item) {
        if (isLightDay()) {
            return item.getIcon();
        } else {
            // A night icon of 0 means none is set, so the day icon is used instead.
            int nightRes = item.getWeatherNightIcon();
            return nightRes != 0 ? nightRes : item.getIcon();
        }
    }

    private void registeReceiver() {
        if (!mRegisted) {
            DebugLog.d(TAG, "register");
            mRegisted = true;

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // ACTION_DEVICE_IDLE_MODE_CHANGED exists only from API 23 (M), so it is listened for
            // only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intentFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
            }
            // The force-refresh action is listened for only when the build config enables it.
            if (AppBuildConfig.isForceRefreshEnabled()) {
                intentFilter.addAction("com.obvinor.action.FORCE_REFRESH_WEATHER");
            }

            // mReceiver is created by a field initializer, so it already exists when onAttach
            // reaches this call.
            mView.getContext().registerReceiver(mReceiver, intentFilter);
        }
    }

    private void unregisterReceiver() {
        if (mRegisted) {
            DebugLog.d(TAG, "unregister");
            mRegisted = false;
            mView.getContext().unregisterReceiver(mReceiver);
        }
    }

    private void error(Context context, boolean isRequest) {
        // isRequest picks the item with id 100000 when true and 100001 when false. If the XML has
        // no item with that id, the widget is not updated.
        int errorItemId = isRequest ? 100000 : 100001;
        CollectionStream.of(mWeatherItems)
                .filter(item -> item.getId() == errorItemId)
                .findFirst()
                .ifPresent(item -> {
                    onUpdateWidget(item, "", "");
                });
    }

    /**
     * Subclass hooks: onUpdateWidgetDateTime receives the formatted strings, onUpdateWidget may
     * receive a null item when no image matched, and getParseXml names the XML resource of weather
     * items.
     */
    protected abstract void onUpdateWidgetDateTime(@Nullable String timeText, @Nullable String dateText, @Nullable String dateWeekText);
    protected abstract void onUpdateWidget(WeatherItem item, @Nullable String weatherDescription, @Nullable String weatherTemperature);
    protected abstract int getParseXml(); // 天气图文件

    // 接收时钟更新广播
    private BroadcastReceiver mReceiver = new TimeUpdateReceiver();

    /**
     * Handles the actions registered in registeReceiver. The time and force-refresh branches fall
     * through to the 30-minute check at the end; the other branches return early.
     */
    public class TimeUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean isForceRefresh = false;

            // 更新时间相关
            if (Intent.ACTION_TIME_CHANGED.equals(action) ||
                    Intent.ACTION_TIME_TICK.equals(action) ||
                    Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {


                // 更新时钟
                if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) { // 时区改变
                    // The calendar and both formatters keep the zone they were created with, so
                    // each is pointed at the new default zone before the clock is redrawn.
                    mCalender.setTimeZone(TimeZone.getDefault());
                    mSdfTime.setTimeZone(TimeZone.getDefault());
                    mSdfDate.setTimeZone(TimeZone.getDefault());
                }
                doUpdateWidgetDateTime();
            } else if ("com.obvinor.action.FORCE_REFRESH_WEATHER".equals(action)) {
                doUpdateWidgetDateTime();
                isForceRefresh = true;
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) { // 网络状态改变
                // Only a failed previous request is retried here; a working widget waits for the
                // regular tick check.
                if (NetworkUtils.isNetworkAvailable(context) && isError) {
                    DebugLog.d(TAG, "onReceive net is available and is error, retry...doUpdateWidgetWeather");
                    doUpdateWidgetWeather();
                }
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED.equals(action)) { // 低功耗模式
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                DebugLog.d(TAG, "onReceive DEVICE_IDLE_MODE_CHANGED isDeviceIdleMode=" + (powerManager != null && powerManager.isDeviceIdleMode()) +
                        ", isConnected=" + NetworkUtils.isNetworkAvailable(context) +
                        ", isNetworkAvailable=" + NetworkUtils.isNetworkAvailable(context));
                // Leaving idle mode with a network available refreshes the weather at once,
                // skipping the 30-minute check.
                if (powerManager != null && !powerManager.isDeviceIdleMode() && NetworkUtils.isNetworkAvailable(context)) {
                    DebugLog.d(TAG, "onReceive DEVICE_IDLE_MODE_CHANGED, isAvailable...doUpdateWidgetWeather");
                    doUpdateWidgetWeather();
                }
                return;
            } else {
                return;
            }

            long now = SystemClock.elapsedRealtime();
            // && binds tighter than ||, so a forced refresh runs even without a network. A tick
            // needs a network plus either an earlier error or more than 1,800,000 ms since the
            // last request. For example, a request at 1,000,000 ms and a tick at 2,900,000 ms give
            // 1,900,000 > 1,800,000, so the weather refreshes.
            if ((isForceRefresh || (now - mLastGetWeatherTime > 30 * 60 * 1000 || isError) && NetworkUtils.isNetworkAvailable(context))) { // 30min刷新
                DebugLog.d(TAG, "Retry get widget weather...doUpdateWidgetWeather" +
                        "...forceRefresh=" + isForceRefresh +
                        ", isConnected=" + NetworkUtils.isNetworkAvailable(context) +
                        ", isNetworkAvailable=" + NetworkUtils.isNetworkAvailable(context));
                doUpdateWidgetWeather();
            }
        }
    }

    protected void doSetCity(String city) {
        // Passed as a method reference by isUpdateCitySuccess, which supplies the chosen city
        // text.
        mView.setCity(city);
    }

    /**
     * Returns true only when the entity's data differs from the current city name. In that case it
     * stores the new name and shows either the matching CityItem's non-empty display name or the
     * raw name. A null entity or an unchanged city returns false, so doUpdateWidgetWeather keeps
     * its current URL.
     */
    private boolean isUpdateCitySuccess() {
        boolean isUpdate = false;
        if (mEntity != null &&
                !TextUtils.equals(mCityName, mEntity.getData())) {
            isUpdate = true;
            mCityName = mEntity.getData();
            CollectionStream.of(mCityItems)
                    .filter(item -> item.getName().equals(mEntity.getData()))
                    .map(CityItem::getDisplayName)
                    .filterNot(TextUtils::isEmpty)
                    .findFirst()
                    .ifPresentOrElse(this::doSetCity,
                            () -> doSetCity(mEntity.getData()));
        }
        return isUpdate;
    }

}
