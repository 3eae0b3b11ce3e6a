/*
 * Lists wallpaper categories in a grid and opens the collection screen for a tapped one.
 * Categories load in onCreate through ApiRequest, and the callback fills the adapter only when
 * rows arrive. A tap hands the category's tag list and title to WallpaperCollectionActivity as
 * intent extras. Pausing cancels the request and sets a flag, and onResume reloads if the grid is
 * still empty.
 */
package com.obvinor.mimikkoui.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.api.ApiCall;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.bean.Collection;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;

import java.io.Serializable;
import java.util.List;

/**
 *  壁纸标签（分类）界面，选择其标签，看此标签下有哪些壁纸系列
 */

public class WallpaperCategoryActivity extends BasicActivity implements ObvinorActionBar.ActionBarListener {

    private ObvinorActionBar actionBar;
    private GridView gridView;
    private ProgressBar progressBar;
    private TextView errorText;

    private CategoryAdapter adapter;
    private ApiRequest apiRequest;
    /**
     * Set by onPause after cancelling and cleared only when onResume actually reloads, so it stays
     * set while items are shown.
     */
    private boolean cancelledOnPause;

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
        apiRequest = ApiRequest.newInstance(this);

        actionBar = (ObvinorActionBar) findViewById(R.id.wallpaper_bar_tag);
        gridView = (GridView) findViewById(R.id.wallpaper_gv_tag);
        progressBar = (ProgressBar) findViewById(R.id.progress_circle);
        errorText = (TextView) findViewById(R.id.t_err);

        adapter = new CategoryAdapter(this);
        gridView.setAdapter(adapter);

        loadCategories();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(WallpaperCategoryActivity.this, WallpaperCollectionActivity.class);
                // The tags are put as a Serializable extra, so their runtime type must implement
                // Serializable or the cast throws ClassCastException; the collection screen reads
                // them back as a string ArrayList.
                intent.putExtra("tags", (Serializable) adapter.getCategoryAt(i).getTags());
                intent.putExtra("title",adapter.getCategoryAt(i).getTitle());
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
            cancelledOnPause = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when a pause cancelled requests and nothing is shown, for example when the
        // first load was cut off before its rows arrived.
        if (cancelledOnPause && adapter.getCount() == 0) {
            cancelledOnPause = false;
            loadCategories();
        }
    }

    private void loadCategories() {
        ApiCall apiCall = ApiTool.getApiService(this).listWallpaperCategorys(1000);
        // Registered under its tag so the cancleAll calls in onPause and onDestroy can stop it.
        apiRequest.request(apiCall, "wallpapercategoty_request", new CategoryCallback(progressBar));
    }


    class CategoryCallback extends ApiRequest.SimpleCallback<Collection<WallpaperCategory>> {

        public CategoryCallback(ProgressBar progressBar) {
            super(progressBar);
        }


        @Override
        public void onSuccess(Collection<WallpaperCategory> data) {
            onCategoriesLoaded(data);
        }

        public void onCategoriesLoaded(Collection<WallpaperCategory> data) {
            List<WallpaperCategory> rows = data.getRows();
            // Null or empty rows leave the adapter as it was.
            if (rows == null || rows.size() == 0) {
                return;
            }
            adapter.setData(rows);
        }

    }
}
