/*
 * Search screen for news. The user types a keyword and submits it with the keyboard's search
 * action, and the presenter then reports back through showNews, showLoadFailed and
 * showLoadComplete. Those callbacks drive the adapter's loading, empty, failure and load-more
 * states. Tapping a result routes to the detail page with that item's news id, and dragging the
 * list hides the keyboard. Skin changes recolor the root view, status bar, search editor and list.
 */
package com.obvinor.mimikkoui.information_feature.activity;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obvinor.common.e.Route;
import com.obvinor.common.em.NewsSearchContract;
import com.obvinor.common.eo.NewsSearchPresenter;
import com.obvinor.common.gs.DensityUtils;
import com.obvinor.common.gs.KeyboardUtils;
import com.obvinor.common.gs.ResourceUtils;
import com.obvinor.common.gs.StatusBarUtils;
import com.obvinor.common.gs.ViewUtils;
import com.obvinor.common.gz.SkinManager;
import com.obvinor.common.di.SchemeRouter;
import com.obvinor.mimikkoui.information_feature.R;
import com.obvinor.mimikkoui.information_feature.adapter.NewsAdapter;
import com.obvinor.mimikkoui.information_feature.beans.NewsModel;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.LoadingBinder;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;

import java.util.List;

@Route(path = "/information/search")
public class NewsSearchActivity extends MvpActivity<NewsSearchPresenter> implements NewsSearchContract.SearchResultView {
    private static final String TAG = "NewsSearchActivity";

    private TextView cancelView;
    private EditText searchEditor;
    private RecyclerView mRecyclerView;
    private NewsAdapter newsAdapter;

    /**
     * Holds the last trimmed query; searchNews changes it on every submit, but starts a search
     * only when it is non-empty.
     */
    private String keyword;

    @Override
    protected NewsSearchPresenter createPresenter() {
        return new NewsSearchPresenter(this);
    }

    @Override
    protected boolean useImmersiveStatusBar() {
        return true;
    }

    @Override
    public boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_search;
    }

    @Override
    public void onInitView() {
        // titleBar comes from the base activity. onInitListener dereferences cancelView, so it
        // relies on this assignment having run first.
        cancelView = titleBar.getCancelTextView();
        searchEditor = findViewById(R.id.search_editor);
        // Focus starts in the editor so the user can type at once.
        searchEditor.requestFocus();


        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        newsAdapter = new NewsAdapter();
        newsAdapter.setLoadingEmptyBinder(new LoadingBinder());

        mRecyclerView.setAdapter(newsAdapter);
        // Puts 5 dp above every row; on a density-3 screen, for example, that is 15 px.
        mRecyclerView.addItemDecoration(new TopSpacingDecoration(DensityUtils.dip2px(this, 5)));

        newsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast relies on every item in this adapter being a NewsItemModel.
            final NewsModel.NewsItemModel newsModel = (NewsModel.NewsItemModel)
                    newsAdapter.getItem(position);
            SchemeRouter.getInstance().build("/information/detail")
                    .putExtra("key_newsid", newsModel.getNewsId())
                    .navigation(this);

        });

        newsAdapter.setOnLoadMoreListener(() -> {
            // The current row count goes to the presenter as the load-more argument; with 20 rows
            // loaded, it receives 20.
            presenter.loadMore(newsAdapter.getDataCount());
        }, mRecyclerView);

        // A refresh, such as a retry from the loading view, reruns the search with the editor's
        // current text.
        newsAdapter.setRefreshListener(this::searchNews);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The keyboard is hidden only when a user drag starts, not when scrolling settles
                // or is started from code.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hide(mRecyclerView);
                }
            }
        });
    }

    @Override
    public void onInitListener() {
        cancelView.setOnClickListener(view -> {
            KeyboardUtils.hide(searchEditor);
            finish();
        });

        searchEditor.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchNews();
                return true;
            }
            // Other editor actions return false, so they fall through to the default handling.
            return false;
        });

    }

    @Override
    public void onInitData() {

    }

    private void searchNews() {
        keyword = searchEditor.getText().toString().trim();
        // Empty or whitespace-only input is ignored: the old results stay and the keyboard remains
        // open.
        if (!TextUtils.isEmpty(keyword)) {
            // showNews appends, so the list is cleared first; otherwise results from the previous
            // keyword would mix with the new ones.
            newsAdapter.clearAll();
            newsAdapter.showLoading();
            presenter.search(keyword);
            KeyboardUtils.hide(searchEditor);
        }
    }

    @Override
    protected void onInsetsChanged(int left, int top, int right, int bottom) {

    }

    @Override
    public void showNews(List<NewsModel.NewsItemModel> models) {
        newsAdapter.addAll(models);
    }

    @Override
    public void showLoadFailed() {
        // A failure while rows already exist counts as a failed page append and keeps those rows.
        // With no rows, it shows the full failure view.
        if (newsAdapter.getDataCount() > 0) {
            newsAdapter.loadMoreFail();
        } else {
            newsAdapter.showLoadFailed();
        }
    }

    @Override
    public void showLoadComplete(boolean hasMore) {
        // If hasMore is true, the next page can be loaded. If it is false and there are no rows,
        // the search found nothing and the empty view shows. If it is false and rows exist, the
        // list is marked as ended.
        if (hasMore) {
            newsAdapter.loadMoreComplete();
        } else {
            if (newsAdapter.getDataCount() == 0) {
                newsAdapter.showLoadingEmpty();
            } else {
                newsAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void applySkin() {
        super.applySkin();
        applyThemeColors();
    }

    private void applyThemeColors() {
        final boolean isCustomTheme = !SkinManager.getInstance().isDefaultSkin();
        // A white root background is forced only under a custom skin; the default skin keeps the
        // layout's background.
        if (rootView != null && isCustomTheme) {
            rootView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        }
        // Light mode is turned on for custom skins and off for the default skin.
        StatusBarUtils.setLightMode(this, isCustomTheme);

        // These null checks cover skin application that happens before onInitView has assigned the
        // views.
        if (searchEditor != null) {
            @ColorInt int hintColor, textColor;
            // The hint color tints the search icon: dark gray under a custom skin, white under the
            // default skin.
            hintColor = ContextCompat.getColor(this, isCustomTheme ? R.color.textColorGrayDarkX : android.R.color.white);
            textColor = SkinManager.getInstance().getSkinThemeColor();
            searchEditor.setTextColor(textColor);

            Drawable drawable = ResourceUtils.getDrawable(this, R.drawable.ic_search_20dp);
            drawable = ViewUtils.tintDrawable(drawable, hintColor);
            searchEditor.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }

        if (newsAdapter != null) {
            newsAdapter.updateTheme(this);
        }
    }


    /**
     * Adds the same top offset to every item, including the first, so the list also starts below
     * that gap.
     */
    public static class TopSpacingDecoration extends RecyclerView.ItemDecoration {
        int topSpacing;

        public TopSpacingDecoration(int topSpacing) {
            this.topSpacing = topSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.top = topSpacing;
        }
    }
}
