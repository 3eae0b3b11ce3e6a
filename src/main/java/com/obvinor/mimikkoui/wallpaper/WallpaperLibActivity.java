/*
 * Builds the wallpaper library home screen: one grid of categories and one grid of collections,
 * each filled by its own API request sent from onCreate. Tapping a category, a collection or
 * either button, or submitting a search query, opens the matching browse, detail or search screen
 * and passes tags, titles, ids or the query as intent extras. Each callback fills its adapter only
 * when rows arrive, so an empty adapter marks a grid that never loaded. onPause cancels every
 * pending request and raises the paused flag, and onResume re-sends only the requests whose grid
 * is still empty.
 */
package com.obvinor.mimikkoui.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.api.ApiCall;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.bean.Collection;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;

import java.io.Serializable;
import java.util.List;

public class WallpaperLibActivity extends BasicActivity implements ObvinorActionBar.ActionBarListener {

    private GridView tagGrid;

    private GridView updateGrid;

    private Button showAllButton;

    private Button showMoreButton;

    private CategoryAdapter categoryAdapter;

    private ObvinorActionBar actionBar;

    private CollectionAdapter collectionAdapter;

    private ApiRequest apiRequest;

    private SearchView searchView;

    private ProgressBar progressBar;

    private ProgressBar collectionProgressBar;

    private TextView errorText;

    private TextView errorTextView;

    /**
     * Set in onPause and cleared in onResume; it keeps the first onResume after onCreate from
     * sending both requests a second time.
     */
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiRequest = ApiRequest.newInstance(this);
        tagGrid = (GridView) findViewById(R.id.wallpaper_tag_gv);
        updateGrid = (GridView) findViewById(R.id.wallpaper_update_gv);
        showMoreButton = (Button) findViewById(R.id.wallpaper_show_more);
        showAllButton = (Button) findViewById(R.id.wallpaper_show);
        actionBar = (ObvinorActionBar) findViewById(R.id.wallpaper_bar);
        progressBar = (ProgressBar) findViewById(R.id.pb_circle);
        collectionProgressBar = (ProgressBar) findViewById(R.id.pro_circle);

        categoryAdapter = new CategoryAdapter(this);
        tagGrid.setAdapter(categoryAdapter);

        errorText = (TextView) findViewById(R.id.text_err);
        errorTextView = (TextView) findViewById(R.id.tv_err);

        searchView = (SearchView) findViewById(R.id.wallpaper_searchview);

        collectionAdapter = new CollectionAdapter(this);
        updateGrid.setAdapter(collectionAdapter);

        // Both requests go out before any listener is attached; their results reach the adapters
        // through CategoryCallback and CollectionCallback.
        requestCategories();
        requestCollections();
        // Opens the full category list with no extras.
        showMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setFocusable(false);
                Intent intent = new Intent(WallpaperLibActivity.this, WallpaperCategoryActivity.class);
                startActivity(intent);
            }
        });
        // Opens the same collection screen as a category tap, but without tags or title, so
        // nothing narrows what it shows.
        showAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setFocusable(false);
                Intent intent = new Intent(WallpaperLibActivity.this, WallpaperCollectionActivity.class);
                startActivity(intent);
            }
        });
        tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchView.setFocusable(false);
                Intent intent = new Intent(WallpaperLibActivity.this, WallpaperCollectionActivity.class);
                // The cast to Serializable selects the Serializable overload of putExtra and
                // throws ClassCastException if the tags object is not Serializable. The position
                // indexes whatever category list the callback last set.
                intent.putExtra("tags", (Serializable) WallpaperLibActivity.this.categoryAdapter.getCategory(position).getTags());
                intent.putExtra("title", WallpaperLibActivity.this.categoryAdapter.getCategory(position).getTitle());
                startActivity(intent);
            }
        });

        updateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchView.setFocusable(false);
                Intent intent = new Intent(WallpaperLibActivity.this, WallpaperActivity.class);
                intent.putExtra("collectionId", WallpaperLibActivity.this.collectionAdapter.getCollection(position).getId());
                intent.putExtra("title", WallpaperLibActivity.this.collectionAdapter.getCollection(position).getTitle());
                startActivity(intent);

            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //点击键盘搜索按钮时，调用
                Intent intent = new Intent(WallpaperLibActivity.this, WallpaperSearchActivity.class);
                // The query travels under searchStr, the key WallpaperSearchActivity reads in its
                // onCreate.
                intent.putExtra("searchStr", query);
                startActivity(intent);
                // Returning false lets the SearchView also run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    private void requestCategories() {
        // The call goes to apiRequest under a tag distinct from the collection request, with a
        // callback bound to the category progress bar.
        final ApiCall apiCall = ApiTool.getApiService(WallpaperLibActivity.this).listWallpaperCategory();
        apiRequest.request(apiCall, "wallpaperLib_request", new CategoryCallback(progressBar));
    }

    private void requestCollections() {
        // The collection call is built with the argument 6; its own tag and progress bar keep it
        // apart from the category request.
        final ApiCall apiCall = ApiTool.getApiService(
                WallpaperLibActivity.this).listWallpaperCollections(6);
        apiRequest.request(apiCall, "wallpaperLibS_request", new CollectionCallback(
                collectionProgressBar));
    }

    @Override
    public int layoutId() {
        return R.layout.wallpaper_lib;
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
            // Pending requests are also cancelled in onPause; onResume sends again any request
            // whose grid is still empty on return.
            apiRequest.cancleAll();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (apiRequest != null) {
            apiRequest.cancleAll();
        }
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: leaving while categories are still loading cancels that call, so
        // categoryAdapter.getCount() is 0 here and only categories are requested again; a
        // collection grid that already loaded (count above 0) is not refreshed.
        if (paused) {
            paused = false;
            if (categoryAdapter.getCount() == 0) {
                requestCategories();
            }
            if (collectionAdapter.getCount() == 0) {
                requestCollections();
            }
        }
    }

    /**
     * The base SimpleCallback receives the category progress bar; this subclass only decides what
     * a successful response does.
     */
    class CategoryCallback extends ApiRequest.SimpleCallback {

        public CategoryCallback(
                ProgressBar progressBar) {
            super(progressBar);
        }

        @Override
        public void onSuccess(Object response) {
            // The response must be a Collection of categories; any other object throws
            // ClassCastException here.
            final Collection<WallpaperCategory> collection = (Collection<WallpaperCategory>) response;
            showCategories(collection);
        }

        public void showCategories(Collection<WallpaperCategory> collection) {
            final List<WallpaperCategory> categories = collection.getRows();
            // A null or empty row list leaves the adapter as it was, so on a first load it stays
            // at zero items and onResume asks again after a pause.
            if (categories != null && categories.size() != 0) {
                categoryAdapter.setData(categories);
            }
        }
    }

    class CollectionCallback extends ApiRequest.SimpleCallback {
        public CollectionCallback(
                ProgressBar progressBar) {
            super(progressBar);
        }

        @Override
        public void onSuccess(Object response) {
            final Collection<WallpaperCollection> collection = (Collection<WallpaperCollection>) response;
            showCollections(collection);
        }

        public void showCollections(Collection<WallpaperCollection> collection) {
            final List<WallpaperCollection> collections = collection.getRows();
            // Same rule as for categories: only a non-empty row list replaces what the collection
            // grid shows.
            if (collections != null && collections.size() != 0) {
                collectionAdapter.setData(collections);
            }
        }
    }

}
