/*
 * Shows a grid of wallpaper collections that match the query received under the searchStr extra,
 * and loads them one page at a time. mList holds every row received so far, and offset is the
 * value sent for the next page. SearchResultCallback advances both only when a non-empty page
 * arrives. Pull-to-refresh resets them and reloads from the start, while the load listener asks
 * for the next page. Each request first cancels whatever is still pending on apiRequest.
 */
package com.obvinor.mimikkoui.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.api.ApiCall;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.bean.Collection;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;
import com.obvinor.mimikkoui.common.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WallpaperSearchActivity extends BasicActivity implements ObvinorActionBar.ActionBarListener {
    private GridView resultGrid;

    private CollectionAdapter resultAdapter;

    private ObvinorActionBar actionBar;

    private ApiRequest apiRequest;

    private ProgressBar progressBar;

    private String searchKeyword;

    /**
     * Rows asked for per page, and the step by which offset grows after each non-empty page.
     */
    private int pageSize = 12;

    private int offset = 0;

    private List<WallpaperCollection> mList = new ArrayList<>();

    private TextView errorText;

    private RefreshLayout refreshLayout;

    /**
     * Marks that onPause cancelled work, so onResume re-requests only after a real pause and not
     * on the first resume after onCreate.
     */
    private boolean requestCancelled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiRequest = ApiRequest.newInstance(this);
        actionBar = (ObvinorActionBar) findViewById(R.id.wallpaper_search_tag);
        resultGrid = (GridView) findViewById(R.id.wallpaper_search_gv_tag);
        progressBar = (ProgressBar) findViewById(R.id.progress_search_circle);
        errorText = (TextView) findViewById(R.id.search_err);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);

        resultAdapter = new CollectionAdapter(this);

        resultGrid.setAdapter(resultAdapter);
        Intent intent = getIntent();
        searchKeyword = intent.getStringExtra("searchStr");

        requestSearchResults();

        resultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WallpaperSearchActivity.this, WallpaperActivity.class);
                intent.putExtra("collectionId", WallpaperSearchActivity.this.resultAdapter.getCollection(position).getId());
                intent.putExtra("title", WallpaperSearchActivity.this.resultAdapter.getCollection(position).getTitle());
                startActivity(intent);

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting offset and clearing mList makes the reload start from the first page
                // instead of appending to old rows; setData with the now empty list clears the
                // grid at once.
                offset = 0;
                mList.clear();
                resultAdapter.setData(mList);
                requestSearchResults();
                // Both refresh indicators are turned off right after sending, not when the
                // response arrives.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.LoadListener() {

            @Override
            public void onLoad() {
                // Load-more shows the progress bar and then requests with the current offset, so
                // the new page is appended to mList.
                progressBar.setVisibility(View.VISIBLE);
                requestSearchResults();
                refreshLayout.setLoading(false);
            }
        });
    }

    private void requestSearchResults() {
        final ApiCall apiCall =
                ApiTool.getApiService(WallpaperSearchActivity.this).listWallpaperSearchCollection(pageSize, searchKeyword, offset);
        // The call is built with the current offset first; cancelling before sending means a
        // refresh replaces a load-more still in flight.
        apiRequest.cancleAll();
        apiRequest.request(apiCall, "wallpapersearch_request", new SearchResultCallback(progressBar));
    }

    @Override
    public int layoutId() {
        return R.layout.wallpaper_search;
    }

    @Override
    public void onActionBarBackClicked(View view) {
        this.finish();
    }

    @Override
    public void onActionBarTitleClicked(View view) {

    }

    @Override
    public void onActionBarMenuClicked(View view) {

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
            requestCancelled = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (requestCancelled) {
            requestCancelled = false;
            // Only an empty grid triggers a new request. If a later page was cancelled, offset has
            // not moved, so the next load-more asks for that same page.
            if (resultAdapter.getCount() == 0) {
                requestSearchResults();
            }
        }
    }

    class SearchResultCallback extends ApiRequest.SimpleCallback {

        public SearchResultCallback(
                ProgressBar progressBar) {
            super(progressBar);
        }

        @Override
        public void onSuccess(Object response) {
            final Collection<WallpaperCollection> collection = (Collection<WallpaperCollection>) response;
            appendResults(collection);
        }

        public void appendResults(Collection<WallpaperCollection> collection) {
            final List<WallpaperCollection> collections = collection.getRows();
            // An empty page only shows a toast and leaves offset unchanged, so another load-more
            // repeats the same offset.
            if (collections == null || collections.size() == 0) {
                Toast.makeText(WallpaperSearchActivity.this, "没有更多相关壁纸了呢,阁下!", Toast.LENGTH_SHORT).show();
            } else {
                mList.addAll(collections);
                resultAdapter.setData(mList);
                // Example: with pageSize 12 the first page moves offset from 0 to 12 and the
                // second from 12 to 24.
                offset = offset + pageSize;
            }
        }
    }
}
