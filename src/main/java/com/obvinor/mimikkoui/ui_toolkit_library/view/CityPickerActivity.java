/*
 * Shows a searchable list of cities read through CityDao and returns the chosen name to the
 * caller. onCreate runs initData, initView and startLocation in that order. initData builds the
 * adapters from the database, and the other two do nothing when that load failed, because finish()
 * alone does not stop onCreate. A pick from the full list or from the search results goes through
 * finishWithCity, which puts the name under EXTRA_PICKED_CITY with RESULT_OK. Location results
 * reach handleLocation through WeakLocationListener, and handleLocation updates the locate state
 * held by cityAdapter.
 */
package com.obvinor.mimikkoui.ui_toolkit_library.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obvinor.common.adapter.CityListAdapter;
import com.obvinor.common.adapter.SearchResultAdapter;
import com.obvinor.common.db.CityDao;
import com.obvinor.common.location.LocationUtils;
import com.obvinor.common.model.City;
import com.obvinor.common.permission.PermissionUtils;
import com.obvinor.common.stream.IntSequence;
import com.obvinor.common.utils.StatusBarUtils;
import com.obvinor.common.utils.ToastUtils;
import com.zaaach.citypicker.R;
import com.zaaach.citypicker.view.SideLetterBar;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <p>选择城市页面
 */

public class CityPickerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Key of the String extra that finishWithCity writes the picked name under.
     */
    public static final String EXTRA_PICKED_CITY = "picked_city";
    /**
     * Request code checked in onRequestPermissionsResult; only a result carrying this code leads
     * to calling locationClient.ed().
     */
    public static final int REQUEST_LOCATION_PERMISSION = 111;
    /**
     * 定位所需的权限
     */
    private static String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private ListView searchResultList;
    private SideLetterBar sideLetterBar;
    private EditText searchEditText;
    private ImageView searchClearView;
    private ImageView backView;
    private ViewGroup emptyView;
    private CityListAdapter cityAdapter;
    private SearchResultAdapter searchAdapter;
    private List<City> cityList;              //所有城市的列表
    private CityDao cityDao;
    /**
     * 高德地图定位
     */
    private AMapLocationClient locationClient;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_activity_city_list);
        StatusBarUtils.apply(this, true);
        initData();
        initView();
        startLocation();
    }

    /**
     * 开始定位，只有在cityList不为null时才进行
     */
    private void startLocation() {
        // A null list means initData has already called finish(). Skipping here keeps
        // locationClient null, which onDestroy and onRequestPermissionsResult both check for.
        if (cityList != null) {
            locationClient = new AMapLocationClient(this);

            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);         //高精度定位
            option.v(true);

            locationClient.setLocationOption(option);
            // The listener holds the activity only through a WeakReference, so the client keeps no
            // strong reference to it.
            locationClient.setLocationListener(new WeakLocationListener(this));

            // Without permission the request is sent instead, and onRequestPermissionsResult calls
            // locationClient.ed() once both permissions are granted.
            if (PermissionUtils.hasLocationPermission(this)) {                                      //检查定位权限
                locationClient.ed();
            } else {
                ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, REQUEST_LOCATION_PERMISSION);
            }
        }
    }

    /**
     * Package-private so WeakLocationListener can call it. A null location or a null adapter is
     * ignored. Error code 0 formats the city and district into one region string, and any other
     * code sets the failure state with no text.
     */
    void handleLocation(AMapLocation location) {
        if (location != null && cityAdapter != null) {
            if (location.getErrorCode() == 0) {
                String region = LocationUtils.formatCity(location.getCity(), location.getDistrict());
                cityAdapter.updateLocateState(888, region);  // 888成功
            } else {
                cityAdapter.updateLocateState(666, null);  // 666失败
            }
        }
    }

    private void initData() {
        //init db
        cityDao = new CityDao(this);
        cityDao.initDatabase();
        // loadCityList returns null if reading the database threw, and that null is the only
        // failure signal handled here.
        cityList = loadCityList();

        if (cityList == null) {
            ToastUtils.show(this, getResources().getString(com.obvinor.mimikkoui.ui_toolkit_library.R.string.city_pick_db_error));
            // finish() does not end onCreate, so initView and startLocation must check cityList
            // themselves.
            finish();
        } else {
            cityAdapter = new CityListAdapter(this, cityList);
            cityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {

                @Override
                public void onCityClick(String name) {
                    finishWithCity(name);
                }

                // Only reachable after onCreate has returned. By then startLocation has created
                // locationClient, since both it and this adapter depend on the same non-null
                // cityList.
                @Override
                public void onLocateClick() {
                    //重置定位状态
                    cityAdapter.updateLocateState(111, null);
                    //执行重新定位操作
                    locationClient.ed();
                }
            });
            // Starts with no data; afterTextChanged fills it on each non-empty search that finds
            // matches.
            searchAdapter = new SearchResultAdapter(this, null);
        }
    }

    private void initView() {
        if (cityList != null) {
            mListView = (ListView) findViewById(R.id.listview_all_city);
            mListView.setAdapter(cityAdapter);

            TextView overlay = (TextView) findViewById(R.id.tv_letter_overlay);
            sideLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
            sideLetterBar.setOverlay(overlay);
            sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
                @Override
                public void onLetterChanged(String letter) {
                    //根据字母定位
                    int position = cityAdapter.getLetterPosition(letter);

                    // Jumps the full list to the index that cityAdapter gives for the tapped
                    // letter's section.
                    mListView.setSelection(position);
                }
            });
            searchEditText = (EditText) findViewById(R.id.et_search);
            // The watcher uses searchClearView, emptyView and searchResultList, which are looked
            // up further down this method. All of them are set before onCreate returns, ahead of
            // any typing.
            searchEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String keyword = s.toString();
                    // An emptied field hides the clear button, the empty notice and the result
                    // list, leaving the full city list in view.
                    if (TextUtils.isEmpty(keyword)) {
                        searchClearView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        searchResultList.setVisibility(View.GONE);
                    } else {
                        searchClearView.setVisibility(View.VISIBLE);
                        searchResultList.setVisibility(View.VISIBLE);
                        List<City> result = cityDao.searchCity(keyword);
                        // A null or empty result shows the empty notice and leaves the adapter's
                        // data as it was.
                        if (result == null || result.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            //更新搜索列表
                            searchAdapter.setData(result);
                        }
                    }
                }
            });
            emptyView = (ViewGroup) findViewById(R.id.empty_view);
            searchResultList = (ListView) findViewById(R.id.listview_search_result);
            searchResultList.setAdapter(searchAdapter);
            searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes searchAdapter's current data, which is the last
                    // non-empty search result.
                    String name = searchAdapter.getCity(position).getName();
                    finishWithCity(name);
                }
            });
            searchClearView = (ImageView) findViewById(R.id.iv_search_clear);
            //添加返回按钮
            backView = (ImageView) findViewById(R.id.back);

            searchClearView.setOnClickListener(this);
            backView.setOnClickListener(this);
        }
    }

    /**
     * Any exception from the database read is printed and turned into a null return.
     */
    private List<City> loadCityList() {
        List<City> cityList = null;
        try {
            cityList = cityDao.getAllCities();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityList;
    }

    private void finishWithCity(String name) {
        // Reuses the launching intent, so its original extras travel back along with the picked
        // name.
        Intent intent = getIntent();
        intent.putExtra(EXTRA_PICKED_CITY, name);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_search_clear) {
            // Setting empty text also fires afterTextChanged, which hides these same views; the
            // calls below repeat that.
            searchEditText.setText("");
            searchClearView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
        } else if (id == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Any exception from locationClient.ee() is printed and swallowed, so super.onDestroy()
        // still runs.
        try {
            if (locationClient != null) {
                locationClient.ee();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Needs more than one result with every one granted. With the two LOCATION_PERMISSIONS,
        // that means both fine and coarse location were allowed. A denial, or an empty result from
        // a cancelled request, does nothing.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 1 && IntSequence.of(grantResults).allMatch(item -> item == PackageManager.PERMISSION_GRANTED)) {
            // The result can arrive after the activity is destroyed, so the client is used only
            // while the activity is alive.
            if (locationClient != null && !isDestroyed()) {
                locationClient.ed();
            }
        }
    }

    /**
     * Static, so it holds no implicit reference to the outer activity. The WeakReference lets the
     * activity be collected while the client still holds this listener.
     */
    private static class WeakLocationListener implements AMapLocationListener {

        private WeakReference<CityPickerActivity> activityRef;

        public WeakLocationListener(CityPickerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Once the activity has been collected, get() returns null and the location is
            // dropped.
            CityPickerActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity != null) {
                activity.handleLocation(loc);
            }
        }
    }
}
