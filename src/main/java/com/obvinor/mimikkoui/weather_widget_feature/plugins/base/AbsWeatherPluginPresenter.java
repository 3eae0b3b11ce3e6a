/*
 * Abstract presenter for a weather widget plugin that keeps a clock display current and fetches
 * weather for a chosen city in two steps. attachView builds the API client, loads a table of
 * weather items from storage and registers one receiver for system and local broadcasts; onDestroy
 * clears pending requests and unregisters it. updateWeather first checks whether the plugin item
 * names a new city, then either looks up the city's URL, whose success chains into the weather
 * fetch, or fetches weather at once when a valid URL is held. Subclasses supply the request
 * observables, item type, pref key prefix, date pattern and the rendering of time, city and
 * weather. The flags hasError and requesting, set by the callbacks and read by the receiver and
 * shouldRetry, drive retries.
 */
package com.obvinor.mimikkoui.weather_widget_feature.plugins.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obvinor.common.bean.ApiResponse;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.common.network.ErrorCode;
import com.obvinor.common.utils.CipherUtils;
import com.obvinor.mimikkoui.weather_widget_feature.R;
import com.obvinor.mimikkoui.weather_widget_feature.beans.Weather;
import com.obvinor.mimikkoui.weather_widget_feature.beans.WeatherItem;
import com.obvinor.mimikkoui.weather_widget_feature.beans.models.WeatherPluginItemEntity;

import def.AppBuildConfig;
import def.DebugLog;
import def.NetworkUtils;
import def.TimingLog;
import def.WeatherApi;
import def.WeatherStorage;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Des: presenter基类 包含基本逻辑和复用代码 .
 */
public abstract class AbsWeatherPluginPresenter<V extends WeatherPluginContract.View, T> implements WeatherPluginContract.Presenter {
    private static final String TAG = "AbsWeatherPluginPresenter";

    protected V view;

    /**
     * Cleared before every new request and in onDestroy; the callbacks add to it on start and
     * remove from it on end.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected WeatherApi weatherApi;

    /**
     * Last city read from pluginItem; also forms part of the preference key for the cached URL.
     */
    protected String cityName;
    /**
     * Null or invalid makes the next updateWeather do a city lookup first; set only when a lookup
     * returns a valid URL.
     */
    private String cityUrl;

    /**
     * Keyed by item id; besides real weather codes, ids 100000 and 100001 are looked up as
     * fallbacks for server and other failures.
     */
    private SparseArray<WeatherItem> weatherItems = new SparseArray<>();
    /**
     * Both callbacks are created lazily on first use and the same instance is reused for every
     * later request.
     */
    private ApiCallback<String> cityUrlCallback;
    private ApiCallback<T> weatherCallback;

    //用于检查城市变更
    protected WeatherPluginItemEntity pluginItem;

    /**
     * Volatile so writes made in the callbacks are seen by shouldRetry and the receiver.
     */
    protected volatile boolean requesting = false;
    protected volatile boolean hasError = false;
    private volatile boolean refreshPending = false;

    /**
     * Shared by updateTimeDisplay and the receiver; its time zone is replaced when the system zone
     * changes.
     */
    private Calendar calendar = Calendar.getInstance();
    //时间格式
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * getDateFormatPattern runs during base-class construction, so an override must not depend on
     * subclass fields, which are not yet set.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(getDateFormatPattern());
    //用于weekday的显示
    protected int[] weekdayNameIds = {
            R.string.sunday,
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday
    };
    //白天还是夜晚
    protected boolean isLightDay = true;
    // 上次发起请求的时间
    private long lastRequestTime = Long.MIN_VALUE;

    /**
     * One instance serves both the system registration and the LocalBroadcastManager registration,
     * so both are undone together.
     */
    private BroadcastReceiver timeUpdateReceiver = new TimeUpdateReceiver();

    public class TimeUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //时间改变
            boolean timeChanged = Intent.ACTION_TIME_CHANGED.equals(action);
            //时间流逝,1分钟
            boolean onTimeTick = Intent.ACTION_TIME_TICK.equals(action);
            //当前时区改变
            boolean timezoneChanged = Intent.ACTION_TIMEZONE_CHANGED.equals(action);
            //强制刷新
            boolean forceRefresh = "com.obvinor.action.FORCE_REFRESH_WEATHER".equals(action);

            // All four actions refresh the clock, but only the force-refresh action also fetches
            // weather.
            if (timeChanged || onTimeTick || timezoneChanged || forceRefresh) {
                // The calendar and both formats keep the zone they were created with, so the new
                // default must be applied to each by hand.
                if (timezoneChanged) {
                    calendar.setTimeZone(TimeZone.getDefault());
                    timeFormat.setTimeZone(TimeZone.getDefault());
                    dateFormat.setTimeZone(TimeZone.getDefault());
                }

                updateTimeDisplay();
                if (forceRefresh) {
                    DebugLog.d(TAG, "Retry get widget weather..."
                            + "doUpdateWidgetWeather..."
                            + "forceRefresh=" + forceRefresh +
                            ", isConnected=" + NetworkUtils.isConnected(context) +
                            ", isNetworkAvailable=" + NetworkUtils.isNetworkAvailable(context)
                    );
                    // Unlike the other branches, this fetch does not depend on connectivity; the
                    // state is only logged.
                    updateWeather();
                }
                //小部件恢复显示调用
            } else if ("com.obvinor.action.WIDGET_RESUME_ACTION".equals(action)) {
                // 小部件恢复也需要更新一下最新的时间
                updateTimeDisplay();

                // Resume refetches only when no request has been started yet or more than 120000 ms
                // (two minutes) of elapsed realtime have passed since the last one, and only when connected.
                if (lastRequestTime == Long.MIN_VALUE || SystemClock.elapsedRealtime() - lastRequestTime > 120000L) {
                    // Example: last request at 1,000,000 ms elapsed; a resume at 1,100,000 gives
                    // 100,000, not above the limit, so nothing is fetched; a resume at 1,130,000
                    // gives 130,000 and fetches.
                    if (NetworkUtils.isConnected(context)) {
                        DebugLog.d(TAG, "Retry get widget weather...doUpdateWidgetWeather...WIDGET_RESUME_ACTION");
                        updateWeather();
                    }
                }
                //监听网络连接是否改变
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                //上次出错且网络可用时重试
                if (NetworkUtils.isConnected(context) && hasError) {
                    // A connectivity change alone does nothing; only a failed last request is
                    // retried.
                    DebugLog.d(TAG, "onReceive net is available and is error, retry...doUpdateWidgetWeather");
                    updateWeather();
                }

                //支持6.0 deep sleep模式
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED.equals(action)) {
                    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    DebugLog.d(TAG, "onReceive DEVICE_IDLE_MODE_CHANGED" +
                            " isDeviceIdleMode=" + (powerManager != null && powerManager.isDeviceIdleMode()) +
                            ", isConnected=" + NetworkUtils.isConnected(context) +
                            ", isNetworkAvailable=" + NetworkUtils.isNetworkAvailable(context));
                    // Any other action reaches this branch on API 23 and above, but only a change
                    // out of idle mode with a network available fetches weather.
                    if (powerManager != null && !powerManager.isDeviceIdleMode() && NetworkUtils.isNetworkAvailable(context)) {
                        DebugLog.d(TAG, "onReceive DEVICE_IDLE_MODE_CHANGED, isAvailable...doUpdateWidgetWeather");
                        updateWeather();
                    }
                }
            }
        }
    }

    @Override
    public void bindView(Object view) {
        // The cast is unchecked, so a view of the wrong type is not caught here.
        this.attachView((V) view);
    }

    /**
     * The view must be set first, since the API client, item loading and receiver registration all
     * use its context; items already loaded are not read again.
     */
    public void attachView(V view) {
        this.view = view;
        weatherApi = ApiClient.getClient(this.view.getContext()).create(WeatherApi.class);
        loadWeatherItems();
        registerReceivers();
    }

    @Override
    public void onDestroy() {
        // Pending requests are dropped before the receivers go, so no result arrives for a
        // presenter being torn down.
        disposables.clear();
        unregisterReceivers();
    }

    @Override
    public void setPluginItem(WeatherPluginItemEntity pluginItem) {
        this.pluginItem = pluginItem;
    }

    @Override
    public boolean shouldRetry() {
        DebugLog.d(TAG, " is error = " + hasError + " is request api = " + requesting);
        // requesting is set only by the weather callback, so an in-flight city lookup does not
        // block a retry.
        return hasError && !requesting;
    }

    @Override
    public void updateTimeDisplay() {
        // With no view attached there is nowhere to render, so nothing is computed.
        if (view == null) {
            return;
        }

        // update time
        Date date = new Date(System.currentTimeMillis());
        String time = timeFormat.format(date);
        String dateTime = dateFormat.format(date);
        //更新日偏好
        calendar.setTimeInMillis(date.getTime());
        // onLightDayChanged runs before showTime, so subclasses see the new isLightDay when they
        // redraw.
        boolean lightDay = isDaytime(calendar);
        if (lightDay != isLightDay) {
            isLightDay = lightDay;
            onLightDayChanged();
        }
        // DAY_OF_WEEK runs 1 (Sunday) to 7; e.g. Wednesday gives 4 - 1 = 3, the wednesday string.
        // Values below 0 are clamped to Sunday.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }
        String weekday = view.getContext().getResources().getString(weekdayNameIds[dayOfWeek]);
        showTime(time, dateTime, weekday);
    }

    protected void onLightDayChanged() {
        DebugLog.d(TAG, "doLightDayChange: isLightDay=" + isLightDay);
    }

    @Override
    public void updateWeather() {
        // A new city clears the URL so the lookup below runs for it.
        if (checkCityChanged()) {
            DebugLog.d(TAG, "doUpdateWidgetWeather, city changed cityName=" + cityName);
            //城市变更后需要重新获取城市url
            cityUrl = null;
        }

        //如果没有cityUrl或者第一次启动的时候,需要请求一次
        if (!isValidUrl(cityUrl)) {
            // A callback created by an earlier lookup is cancelled before the new lookup starts.
            if (cityUrlCallback != null) {
                cityUrlCallback.cancel(true);
            }
            requestCityUrl();
        } else {
            //请求实时天气
            requestWeather();
        }
    }

    protected abstract void showTime(@Nullable String time, @Nullable String dateTime, @Nullable String weekday);

    /**
     * Both request methods stamp lastRequestTime when the request is sent, not when it finishes;
     * the resume throttle measures from here.
     */
    private void requestCityUrl() {
        disposables.clear();
        ApiClient.execute(fetchCityUrl(cityName), cityUrlCallback());
        lastRequestTime = SystemClock.elapsedRealtime();
    }

    private void requestWeather() {
        disposables.clear();
        ApiClient.execute(fetchWeather(cityUrl), weatherCallback());
        lastRequestTime = SystemClock.elapsedRealtime();
    }

    protected abstract Observable<ApiResponse<String>> fetchCityUrl(String cityName);

    protected abstract Observable<ApiResponse<T>> fetchWeather(String cityUrl);

    private ApiCallback<String> cityUrlCallback() {
        // If the context is null and no callback exists yet, null is returned and passed to
        // execute.
        final Context context = view.getContext();

        if (cityUrlCallback == null&&context!=null) {
            // Raw ApiCallback, so onSuccess gets an Object that is cast to String.
            cityUrlCallback = new ApiCallback() {
                @Override
                public void onStart() {
                    DebugLog.d(TAG, "CityUrlRequest onStart ");
                    disposables.add(requestDisposable());
                }

                @Override
                public void onSuccess(Object data) {
                    handleCityUrl((String)data);
                }

                public void handleCityUrl(String data) {
                    DebugLog.d(TAG, "CityUrlRequest onSuccess data=" + data);
                    // A valid URL goes straight into the weather request; an invalid one shows the
                    // non-server fallback and leaves cityUrl unchanged, so the next update looks
                    // up again.
                    if (isValidUrl(data)) {
                        cityUrl = data;
                        requestWeather();
                    } else {
                        showFallback(context, false);
                    }
                }

                @Override
                public void onEnd(boolean success) {
                    DebugLog.d(TAG, "CityUrlRequest onEnd success=" + success);
                    // hasError follows only this lookup's outcome; failure shows the server-error
                    // fallback, item 100000.
                    hasError = !success;
                    if (!success) {
                        showFallback(context, true);
                    }
                    disposables.remove(requestDisposable());                }
            };
        }
        return cityUrlCallback;
    }

    private ApiCallback<T> weatherCallback() {
        final Context context = view.getContext();
        if (weatherCallback == null&&context!=null) {
            weatherCallback = new ApiCallback<T>() {

                @Override
                public void onStart() {
                    DebugLog.d(TAG, "getWeatherRequestObserver onStart ");
                    // requesting goes true on start and back to false on error or end.
                    requesting = true;
                    disposables.add(requestDisposable());
                }

                @Override
                public void onSuccess(T data) {
                    DebugLog.d(TAG, "WeatherRequest onSuccess data=" + data);
                    if (data != null) {
                        onWeatherLoaded(data);
                    } else {
                        // A successful response with null data is treated as a non-server failure,
                        // item 100001.
                        showFallback(context, false);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    // Transport or other errors use fallback 100001; server errors below use
                    // 100000.
                    hasError = true;
                    requesting = false;
                    showFallback(context, false);
                    DebugLog.e(TAG, "WeatherRequest onError error=" + error);
                }

                @Override
                public void onErrorServer(ErrorCode.Error error) {
                    hasError = true;
                    requesting = false;
                    showFallback(context, true);
                    DebugLog.e(TAG, "WeatherRequest onErrorServer error=" + error);
                }

                @Override
                public void onEnd(boolean success) {
                    DebugLog.d(TAG, "WeatherRequest onEnd success=" + success);
                    requesting = false;
                    hasError = !success;
                    disposables.remove(requestDisposable());
                }

            };
        }
        return weatherCallback;
    }

    private void loadWeatherItems() {
        // Loads only into an empty table. A null list leaves it empty, so every getWeatherItem
        // returns null and fallbacks draw nothing; a repeated id replaces the earlier item.
        if (weatherItems.size() == 0) {
            TimingLog.start("parseWeatherItem");
            List<WeatherItem> list = WeatherStorage.getWeatherItems(view.getContext(),getWeatherItemsType() );
            if (list != null) {
                for (WeatherItem item : list) {
                    weatherItems.put(item.getId(), item);
                }
            }
            TimingLog.end("parseWeatherItem");
        }
    }

    protected abstract int getWeatherItemsType();

    protected WeatherItem getWeatherItem(int code) {
        // Returns null for any code with no item.
        return weatherItems.get(code);
    }

    protected boolean isValidUrl(String cityUrl) {
        return !TextUtils.isEmpty(cityUrl) && (cityUrl.startsWith("http://") || cityUrl.startsWith("https://"));
    }

    protected abstract void onWeatherLoaded(T data);

    protected abstract void bindWeather(@Nullable WeatherItem weather, @NonNull Weather data);

    protected boolean isDaytime(Calendar calendar) {
        //判断日夜偏好,8点后,20点前
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 8 through 19 count as day: 7:59 is night, 8:00 day, 19:59 day, 20:00 night.
        return 8 <= hourOfDay && hourOfDay < 20;
    }

    protected abstract String getPrefKeyPrefix();

    protected String getCachedWeatherUrl() {
        //城市url加密保存在sp里
        String encryUrl = WeatherStorage.getPrefs(view.getContext()).getString(getPrefKeyPrefix() + cityName, "");
        if (!TextUtils.isEmpty(encryUrl)) {
            TimingLog.start("AbsWeatherPluginPresenter#getSpCityWeather");
            // The decrypted value is returned without an isValidUrl check.
            encryUrl = CipherUtils.decrypt(encryUrl);
            TimingLog.log("AbsWeatherPluginPresenter#getSpCityWeather", "denUrl=" + encryUrl);
            return encryUrl;
        }
        return null;
    }

    protected void saveCachedWeatherUrl() {
        TimingLog.start("AbsWeatherPluginPresenter#setSpCityWeather");
        // Written under the same key getCachedWeatherUrl reads; apply writes asynchronously.
        String encryUrl = CipherUtils.encrypt(cityUrl);
        TimingLog.log("AbsWeatherPluginPresenter#setSpCityWeather", "url=" + cityUrl);
        WeatherStorage.getPrefs(view.getContext()).edit()
                .putString(getPrefKeyPrefix() + cityName, encryUrl)
                .apply();
    }

    protected int getBackground(Context context, WeatherItem weatherItem) {
        if (isLightDay) {
            // At night a night resource of 0 falls back to the day one; getIconRes below follows
            // the same rule.
            return weatherItem.getBgDay();
        } else {
            final int bgNight = weatherItem.getBgNight();
            return bgNight == 0 ? weatherItem.getBgDay() : bgNight;
        }
    }

    protected int getIconRes(Context context, WeatherItem weatherItem) {
        if (isLightDay) {
            return weatherItem.getIcon();
        } else {
            final int icon = weatherItem.getWeatherNightIcon();
            return icon == 0 ? weatherItem.getIcon() : icon;
        }
    }

    private void registerReceivers() {
        DebugLog.d(TAG, "register");

        IntentFilter filter = new IntentFilter();
        //时间流逝 一分钟
        filter.addAction(Intent.ACTION_TIME_TICK);
        //时区改变
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        //时间改变(系统)
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        //网络改变
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Idle-mode broadcasts exist only from API 23, matching the receiver's version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        }

        // The force-refresh action is only listened for when the build flag allows it.
        if (AppBuildConfig.isForceRefreshEnabled()) {
            //强制刷新天气命令
            filter.addAction("com.obvinor.action.FORCE_REFRESH_WEATHER");
        }
        view.getContext().registerReceiver(timeUpdateReceiver, filter);

        IntentFilter localFilter = new IntentFilter();
        //小部件恢复显示命令
        localFilter.addAction("com.obvinor.action.WIDGET_RESUME_ACTION");
        // The resume action is received only through the local broadcast manager, so only
        // in-process senders reach it.
        LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(timeUpdateReceiver, localFilter);
    }

    private void unregisterReceivers() {
        DebugLog.d(TAG, "unregister");
        try {
            // If the system unregister throws, for example because the receiver was not
            // registered, the local unregister is skipped and the exception is only logged.
            view.getContext().unregisterReceiver(timeUpdateReceiver);
            LocalBroadcastManager.getInstance(view.getContext()).unregisterReceiver(timeUpdateReceiver);
        } catch (Exception e) {
            DebugLog.e(TAG, "unregisterReceiver: ", e);
        }
    }

    protected final Weather createWeather() {
        return new Weather();
    }

    private final void showFallback(Context context, boolean isServerError) {
        // 100000 is the server-error item and 100001 the other-failure item; if the table lacks
        // it, nothing is rendered.
        WeatherItem item = getWeatherItem(isServerError ? 100000 : 100001);
        if (item != null) {
            bindWeather(item, createWeather());
        }
    }

    protected String getDateFormatPattern() {
        // Month and day with Chinese unit characters; subclasses may return another pattern.
        return "MM月dd日";
    }

    private boolean checkCityChanged() {
        if (pluginItem == null) {
            return false;
        }
        // On the first call cityName is null, so any non-null city counts as a change; a null
        // pluginItem never does.
        if (!TextUtils.equals(cityName, pluginItem.getData())) {
            cityName = pluginItem.getData();
            // The stored display name for the city is shown, not the raw plugin data.
            showCity(WeatherStorage.getCityName(view.getContext(), cityName));
            return true;
        }
        return false;
    }

    protected void showCity(String city) {
        view.setCity(city);
    }
}
