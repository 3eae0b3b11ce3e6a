/*
 * Lets the user pick a city and returns its name to the caller. The full city list comes from the
 * local city database and has a side letter bar for jumping to a letter's section. Typing in the
 * search box queries the same database and shows matches in a second list. One location fix is
 * requested on start, and another each time the locate entry is tapped; the result updates the
 * adapter's locate row. Picking a city from either list puts its name under EXTRA_PICKED_CITY and
 * finishes with RESULT_OK, while the back button finishes without setting a result.
 */
package com.obvinor.mimikkoui.launcher.plugins.weather;

import android.content.Intent;
import android.os.Bundle;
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
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.adapter.CityListAdapter;
import com.obvinor.mimikkoui.adapter.SearchResultAdapter;
import com.obvinor.mimikkoui.database.CityDatabase;
import com.obvinor.mimikkoui.model.CityEntry;
import com.obvinor.mimikkoui.utils.CityUtils;
import com.zaaach.citypicker.view.SideLetterBar;

import java.util.List;

public class CityPickerActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView mListView;

    private CityDatabase cityDatabase;
    private CityListAdapter cityAdapter;
    private SearchResultAdapter searchAdapter;
    private List<CityEntry> cityList;
    private EditText searchEditText;
    private ListView searchResultList;
    private ImageView clearButton;
    private ImageView backButton;
    private ViewGroup emptyView;

    private SideLetterBar sideLetterBar;

    private AMapLocationClient locationClient;

    /**
     * Result key read by the caller; WeatherTimePlugin returns it from getResultKey.
     */
    public static final String EXTRA_PICKED_CITY = "picked_city";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_activity_city_list);

        // Cities and adapters are built first because initView attaches cityAdapter and
        // searchAdapter. Location starts last because its listener writes to cityAdapter.
        initCities();
        initView();
        startLocation();
    }

    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per startLocation call. The locate click calls startLocation again on the same
        // client to retry.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null) {
                    // locate state: 888 success, 666 failure
                    if (location.getErrorCode() == 0) {
                        // An error code of 0 means the fix succeeded. The shown name is extracted
                        // from the city and district fields.
                        String city = CityUtils.extractCityName(location.getCity(), location.getDistrict());
                        cityAdapter.updateLocateState(888, city);
                    } else {
                        cityAdapter.updateLocateState(666, null);
                    }
                }
            }
        });
        locationClient.startLocation();
    }

    private void initCities() {
        cityDatabase = new CityDatabase(this);
        // prepare is called once, before getAllCities and before any search.
        cityDatabase.prepare();
        cityList = cityDatabase.getAllCities();

        cityAdapter = new CityListAdapter(this, cityList);
        cityAdapter.setListener(new CityListAdapter.Listener() {
            @Override
            public void onCityClick(String city) {
                finishWithCity(city);
            }

            @Override
            public void onLocateClick() {
                // locate state: 111 locating
                cityAdapter.updateLocateState(111, null);
                locationClient.startLocation();
            }
        });

        // Starts with no data; the search watcher fills it through changeData.
        searchAdapter = new SearchResultAdapter(this, null);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listview_all_city);
        mListView.setAdapter(cityAdapter);
        TextView tvLetterOverlay = (TextView) findViewById(R.id.tv_letter_overlay);
        sideLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        sideLetterBar.setOverlay(tvLetterOverlay);
        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Scrolls the full list so the first city under the touched letter is at the top.
                int position = cityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });

        searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button, empty view and result list used here are assigned further down
                // in initView. The watcher only runs on later edits, after they are set.
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    clearButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.VISIBLE);
                    List<CityEntry> result = cityDatabase.searchCity(keyword);
                    // A null or empty result shows the empty view and leaves the adapter's data as
                    // it was. Otherwise the new matches replace the adapter's data.
                    if (result == null || result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        searchAdapter.changeData(result);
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
                CityEntry entry = searchAdapter.getCity(position);
                finishWithCity(entry.getName());
            }
        });

        clearButton = (ImageView) findViewById(R.id.iv_search_clear);
        backButton = (ImageView) findViewById(R.id.back);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 返回点击的城市名
     */
    private void finishWithCity(String name) {
        // Reuses the launching intent as the result data, so any extras the caller put there come
        // back alongside the picked name.
        Intent data = getIntent();
        data.putExtra(EXTRA_PICKED_CITY, name);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_search_clear) {
            // Setting empty text also fires the watcher, which hides the same views; they are
            // hidden here directly as well.
            searchEditText.setText("");
            clearButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
        } else if (id == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any pending location request before the activity is torn down.
        locationClient.stopLocation();
        super.onDestroy();
    }
}
