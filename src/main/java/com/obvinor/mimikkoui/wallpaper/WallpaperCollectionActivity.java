/*
 * Lists wallpaper collections and opens the wallpaper grid for a tapped one. The list is filtered
 * by tags passed from the category screen, or unfiltered when none are given. onCreate reads tags
 * and title from the intent and loads collections, and the callback fills the adapter only when
 * rows arrive. A tap passes the collection's id and title to WallpaperActivity. Unlike the sibling
 * screens, the reload decision is made in onPause from the adapter's count at that moment.
 */
package com.obvinor.mimikkoui.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.api.ApiCall;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.bean.Collection;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择了标签后，看此标签下有哪些壁纸系列
 */

public class WallpaperCollectionActivity extends BasicActivity implements ObvinorActionBar.ActionBarListener {

    private ObvinorActionBar actionBar;
    private GridView gridView;
    private ProgressBar progressBar;
    private TextView errorText;

    private CollectionAdapter adapter;
    private ApiRequest apiRequest;

    /**
     * Starts empty but is replaced by the "tags" extra, which is null when absent; loadCollections
     * treats null and empty alike.
     */
    private List<String> tags = new ArrayList<String>();
    private boolean reloadOnResume;

    @Override
    public int layoutId() {
        return R.layout.wallpaper_tag;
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
        setContentView(R.layout.wallpaper_tag);
        apiRequest = ApiRequest.newInstance(this);
        actionBar = (ObvinorActionBar) findViewById(R.id.wallpaper_bar_tag);
        gridView = (GridView) findViewById(R.id.wallpaper_gv_tag);
        progressBar = (ProgressBar) findViewById(R.id.progress_circle);
        errorText = (TextView) findViewById(R.id.t_err);

        adapter = new CollectionAdapter(this);
        gridView.setAdapter(adapter);

        //处理Intent中的数据，比如TitleBar标题等
        Intent intent = getIntent();
        if (intent != null) {
            tags = intent.getStringArrayListExtra("tags");
            String title = intent.getStringExtra("title");
            if (title != null && !"".equals(title)) {
                actionBar.setTitle(title);
            }
        }

        loadCollections();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(WallpaperCollectionActivity.this, WallpaperActivity.class);
                // WallpaperActivity reads this back with getStringExtra under the same key, so the
                // keys must match.
                intent.putExtra("collectionId", adapter.getCollectionAt(i).getId());
                intent.putExtra("title", adapter.getCollectionAt(i).getTitle());
                startActivity(intent);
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
            apiRequest.cancleAll();
            // Decided at pause time: an empty grid, such as a first load cut short, makes onResume
            // reload, while a filled one does not.
            reloadOnResume = adapter.getCount() == 0;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reloadOnResume) {
            reloadOnResume = false;
            loadCollections();
        }
    }

    private void loadCollections() {
        ApiCall apiCall;

        // With no tags the unfiltered listing call is used; otherwise the tags go to the filtered
        // call. Both pass the same fixed argument 1000.
        if (tags == null || tags.isEmpty()) {
            apiCall = ApiTool.getApiService(this).listWallpaperCollections(1000);
        } else {
            apiCall = ApiTool.getApiService(this).listWallpaperCollection(1000, tags);
        }

        apiRequest.request(apiCall, "wallpapercollection_request", new CollectionCallback(progressBar));
    }


    class CollectionCallback extends ApiRequest.SimpleCallback<Collection<WallpaperCollection>> {

        public CollectionCallback(ProgressBar progressBar) {
            super(progressBar);
        }

        @Override
        public void onSuccess(Collection<WallpaperCollection> data) {
            onCollectionsLoaded(data);
        }

        public void onCollectionsLoaded(Collection<WallpaperCollection> data) {

            List<WallpaperCollection> rows = data.getRows();
            // Null or empty rows return early, leaving the grid as it was.
            if (rows == null || rows.size() == 0) {
                return;
            }
            adapter.setData(rows);
        }

    }
}
