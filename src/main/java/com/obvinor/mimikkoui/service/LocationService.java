/*
 * An Android service that turns network location fixes into a city name and current weather, and
 * broadcasts both. On creation it registers a minute-tick receiver that relays each tick as a
 * widget update-all broadcast. If coarse location is allowed, it then geocodes the last known
 * network fix and subscribes to further network fixes. Each fix passes through getCityName, which
 * stores the coordinates, starts an asynchronous weather request whose result is broadcast
 * separately, and reverse-geocodes the point. A non-empty city name is broadcast on the location
 * action.
 */
package com.obvinor.mimikkoui.service;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.obvinor.mimikkoui.common.bean.WidgetWeather;
import com.obvinor.mimikkoui.common.network.ApiTool;

import java.io.IOException;
import java.util.List;

public class LocationService extends Service {

    /**
     * Created in onCreate before the first getCityName call, which depends on it.
     */
    private Geocoder geocoder;
    /**
     * Set only in onCreate and may be null when no cached network fix exists; onStartCommand
     * reuses it.
     */
    private Location lastLocation;
    /**
     * Application context, used both to register and to unregister the tick receiver so the two
     * calls match.
     */
    private Context mContext;
    private TimeTickReceiver timeTickReceiver;

    private final String updateAllAction = "com.obvinor.widget.UPDATE_ALL";

    //间隔两小时更新一次，单位毫秒
    private long updateInterval = 60 * 60 * 2 * 1000;

    /**
     * Updated only when a non-null location passes through getCityName; otherwise they stay 0.0.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Passed to requestLocationUpdates in onCreate; cityName is overwritten by every callback
     * rather than kept per call.
     */
    private final LocationListener locationListener = new LocationListener() {

        String cityName;

        /**
         * 当位置改变时获取经度、纬度并反向解析座标，获取对应的城市，发送广播
         */
        @Override
        public void onLocationChanged(Location location) {

            //判断传递过来的位置，如果是空的，就调用getCityName(null)，在这个方法对座标进行处理
            cityName = getCityName(location);

            // An empty name means geocoding failed or found no usable locality, so nothing is
            // broadcast.
            if (cityName != null && cityName.length() != 0) {

                sendLocationBroadcast(cityName);
                Log.d("Location", cityName);
            }

        }

        /**
         * 当位置提供者被关闭时，以默认座标获取城市，发送广播
         */
        @Override
        public void onProviderDisabled(String provider) {
            // A null location makes getCityName geocode (0.0, 0.0) and skip the weather request.
            cityName = getCityName(null);
            if (cityName != null && cityName.length() != 0) {

                sendLocationBroadcast(cityName);
                Log.d("Location", cityName);

            }
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {


        }
    };

    private void sendLocationBroadcast(String cityName) {

        // onStartCommand also treats this action string as a command to this service.
        Intent intent = new Intent("com.obvinor.mimikkoui.location");
        intent.putExtra("cityname",cityName);
        sendBroadcast(intent);

    }

    /**
     * 根据经度，纬度，反向解析地址，获取城市
     */
    private String getCityName(Location location) {
        // Stays null if getFromLocation throws, which skips the loop and returns "".
        List<Address> addList = null;
        double lat;
        double lng;
        //如果传递过来的位置信息不是空的，则直接从中取出经纬度，如果传递过来的经纬度是空的，则把位置设置为默认的（0.0，0.0）
        if (location != null) {
            lat = location.getLatitude();
            latitude = lat;
            lng = location.getLongitude();
            longitude = lng;
            //获取天气数据
            fetchWeather(String.valueOf(longitude), String.valueOf(latitude));
        } else {
            System.out.println("无法获取地理信息");
            lat = 0.0;
            lng = 0.0;
        }
        String cityName = "";
        //获取经纬度对应的地址
        try {
            // maxResults is 1, so the list holds at most one address.
            addList = geocoder.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }


        //如果获得的列表不为空，就把每个地址的城市名拼接为字符串
        if (addList != null && addList.size() > 0) {
            for (int i = 0; i < addList.size(); i++) {
                // getLocality() can return null; such addresses are skipped.
                String locality = addList.get(i).getLocality();
                // The trim below drops one character, so a one-character locality becomes ""
                // (substring(0, 0)), and callers treat it as no city.
                if (locality != null) {
                    cityName += locality;
                }
            }

        }
        //取出地址字符串最后一个字（"县"、“市”、“区”）以外的字，比如“海淀区”变成“海淀”
        return cityName.length() != 0 ? cityName.substring(0, cityName.length() - 1) : cityName;
    }




    /**
     * The request runs asynchronously through Retrofit, so its result arrives after getCityName
     * has already returned.
     */
    private void fetchWeather(String longitude , String latitude){

        Log.d("Location1", "222222");

        // The area is asked for by its coordinates, longitude first.
        ApiTool.getThirdPartyApiService().getWidgetWeather(longitude + "," + latitude).enqueue(new Callback<WidgetWeather>() {
            @Override
            public void onResponse(Call<WidgetWeather> call, Response<WidgetWeather> response) {

                WidgetWeather widgetWeather = response.body();

                // Only a non-null body with result code 0 produces a broadcast.
                if (widgetWeather != null && widgetWeather.getShowapi_res_code()==0){
                    String temperature = widgetWeather.getShowapi_res_body().getNow().getTemperature();
                    String area = widgetWeather.getShowapi_res_body().getNow().getAqiDetail().getArea();
                    String weather_code = widgetWeather.getShowapi_res_body().getNow().getWeather_code();
                    String temperature_time = widgetWeather.getShowapi_res_body().getNow().getTemperature_time();

                    Log.d("Location1", "temperature = "+temperature + "area ="+ area + "weather=  " + weather_code);

                    // Sends four string extras: temperature, area, weather (the weather code) and
                    // time.
                    Intent intent=new Intent("com.obvinor.widget.START_WEATHER");
                    Bundle bundle=new Bundle();
                    bundle.putString("temperature",temperature);
                    bundle.putString("area",area);
                    bundle.putString("weather",weather_code);
                    bundle.putString("time",temperature_time);
                    intent.putExtras(bundle);
                    mContext.sendBroadcast(intent);
                }

            }

            // A failed request is dropped; the next fix is what triggers another attempt.
            @Override
            public void onFailure(Call<WidgetWeather> call, Throwable t) {

            }
        });

    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service is used only by starting it.
        return null;
    }

    @Override
    public void onCreate() {


        super.onCreate();

        geocoder = new Geocoder(this);

        mContext = getApplicationContext();

        //注册时间广播接收器
        timeTickReceiver = new TimeTickReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK fires once a minute and only reaches receivers registered at runtime,
        // as here.
        mContext.registerReceiver(timeTickReceiver, filter);

        //获取系统地理位置管理器
        LocationManager locationManager = (LocationManager) getSystemService(
                Context.LOCATION_SERVICE);

        //设置定位条件
        Criteria criteria = new Criteria();

        //设置精度为粗略
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        //是否获取海拔
        criteria.setAltitudeRequired(false);
        //是否需要获取方向
        criteria.setBearingRequired(false);
        //是否允许产生费用
        criteria.setCostAllowed(false);
        //设置能源需求等级
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        //有定位权限时使用网络定位
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            //获取最后已知的地理位置（座标）
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            // With a null lastLocation this geocodes (0.0, 0.0) and no weather is fetched.
            String cityName = getCityName(lastLocation);

            Log.d("Location",""+cityName);
            if (cityName != null && cityName.length() != 0) {
                sendLocationBroadcast(cityName);
            }

            // minTime is 2 × 60 × 60 × 1000 = 7,200,000 ms and minDistance is 0. Without the
            // permission, no updates are requested and no initial broadcast is sent.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, updateInterval, 0,
                    locationListener);

        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate on the same context.
        mContext.unregisterReceiver(timeTickReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            String action = intent.getAction();
            if (action != null && !action.isEmpty()) {

                if ("com.obvinor.mimikkoui.location".equals(action)) {

                    // The returned name is discarded, so this path sends no location broadcast. A
                    // non-null lastLocation still starts a weather request and its broadcast.
                    getCityName(lastLocation);
                }
            }
        }

        // The system does not recreate the service after killing it unless another start arrives.
        return START_NOT_STICKY;
    }

    /**
     * Relays each system minute tick as the widget update-all broadcast.
     */
    private class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (Intent.ACTION_TIME_TICK.equals(action)) {
                Intent updateIntent = new Intent(updateAllAction);

                mContext.sendBroadcast(updateIntent);
            }
        }
    }
}
