/*
 * Shows the wallpapers of one collection in a grid and opens the setting screen for a tapped
 * wallpaper. onCreate reads the collection id and optional title from the launching intent, then
 * loads wallpapers through ApiRequest; the callback fills the adapter only when rows arrive. A tap
 * sends the tapped position along with the adapter's full URL array, so the setting screen gets
 * every URL plus the index of the chosen one.
 */
package com.obvinor.mimikkoui.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvinor.feature.wallpaper.repo.entity.Wallpaper;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.api.ApiCall;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.bean.Collection;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;

import java.util.List;

/**
 * 壁纸预览浏览页，点击进去设置壁纸
 */

public class WallpaperActivity extends BasicActivity implements ObvinorActionBar.ActionBarListener {

    private ObvinorActionBar actionBar;
    private GridView gridView;
    private ProgressBar progressBar;
    private TextView errorText;

    private WallpaperAdapter adapter;
    private ApiRequest apiRequest;

    /**
     * Taken from the "collectionId" extra; it is null when the extra is absent and is passed to
     * the list request as is.
     */
    private String collectionId;

    /**
     * Set whenever onPause cancels requests; onResume clears it and reloads only when nothing is
     * shown.
     */
    private boolean requestCancelled;

    @Override
    public int layoutId() {
        return R.layout.wallpaper_update;
    }

    @Override
    public void onActionBarBackClicked(View view) {
        finish();
    }

    @Override
    public void onActionBarMenuClicked(View view) {

    }

    @Override
    public void onActionBarTitleClicked(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiRequest = ApiRequest.newInstance(this);

        actionBar = (ObvinorActionBar) findViewById(R.id.wallpaper_bar_update);
        gridView = (GridView) findViewById(R.id.wallpaper_gv_update);
        progressBar = (ProgressBar) findViewById(R.id.progress_circle);
        errorText = (TextView) findViewById(R.id.t_err);

        adapter = new WallpaperAdapter(this);
        gridView.setAdapter(adapter);

        // 处理Intent中的数据，比如TitleBar标题等
        Intent intent = getIntent();
        if (intent != null) {
            collectionId = intent.getStringExtra("collectionId");

            String title = intent.getStringExtra("title");
            // A missing or empty title leaves the action bar's own title in place.
            if (title != null && !"".equals(title)) {
                actionBar.setTitle(title);
            }
        }

        loadWallpapers();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent settingIntent = new Intent(WallpaperActivity.this, WallpaperSettingActivity.class);
                // The grid position, meant as an index into the urls array sent with it.
                settingIntent.putExtra("iconNum", position);
                Bundle bundle=new Bundle();
                bundle.putStringArray("urls", adapter.getUrls());
                settingIntent.putExtras(bundle);
                startActivity(settingIntent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (apiRequest != null) {
            apiRequest.cancleAll();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (apiRequest != null) {
            // Pausing cancels the list request; onResume reloads if the grid is still empty.
            apiRequest.cancleAll();
            requestCancelled = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (requestCancelled) {
            requestCancelled = false;
            // A grid that already has items is kept; only an empty one, for example when the pause
            // cut the first load short, triggers a new request.
            if (adapter.getCount() == 0) {
                loadWallpapers();
            }
        }
    }

    private void loadWallpapers() {
        // Asks the service with the fixed argument 1000 and the collection id, and registers the
        // call under its tag so cancleAll can stop it.
        ApiCall apiCall = ApiTool.getApiService(this).listWallpapers(1000, collectionId);
        apiRequest.request(apiCall, "wallpaper_request", new WallpaperCallback(progressBar));
    }


    class WallpaperCallback extends ApiRequest.SimpleCallback<Collection<Wallpaper>> {

        public WallpaperCallback(ProgressBar progressBar) {
            super(progressBar);
        }

        @Override
        public void onSuccess(Collection<Wallpaper> data) {
            onWallpapersLoaded(data);
        }

        public void onWallpapersLoaded(Collection<Wallpaper> data) {

            // A null or empty row list returns early, so the adapter keeps what it had and an
            // empty grid stays empty.
            List<Wallpaper> rows = data.getRows();
            if (rows == null || rows.size() == 0) {
                return;
            }
            adapter.setData(rows);
        }

    }
}
