/*
 * Builds the wallpaper library home screen as a six-column grid of titled sections: categories,
 * one special category, each category marked to show on top with its collections, and a library
 * section of collections. loadWallpapers requests categories, and categoryCallback clears the
 * shared items list and appends its sections. Its onFinish always chains the collections request,
 * whose callback appends the library section and then replaces the adapter's rows with items. The
 * shared position counter numbers items inside the section being built so the first two get larger
 * cover images, and GridSpanSizeLookup derives the same in-section index from the adapter's rows
 * to choose spans. Taps route to other screens by item type.
 */
package com.obvinor.wallpaper.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.feature.wallpaper.repo.entity.PagedData;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.task.TaskManager;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.NoMoreItem;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageUrlBuilder;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.wallpaper.adapters.WallpaperMainAdapter;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCategory;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollectionWrapper;
import com.obvinor.wallpaper.beans.WallpaperLibItem;

import def.ClickUtils;
import def.DisplayUtils;
import com.annimon.stream.Stream;
import def.R;
import def.Route;
import def.Router;
import def.ScreenUtils;
import com.obvinor.common.skin.SkinManager;
import def.SpaceItemDecoration;
import def.WallpaperService;
import def.WallpaperGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * initData and initListeners use adapter and refreshLayout, which initViews creates, so initViews
 * has to run before either of them.
 */
@Route(path = "/wallpaper/main")
public class WallpaperMainActivity extends BaseSkinActivity {

    private RecyclerView mRecyclerView;
    private WallpaperMainAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private WallpaperService service;
    /**
     * Screen width from ScreenUtils, set in initData; cover sizes are fractions of it, e.g. a
     * width of 1080 gives 540 for the first two items of a section and 360 for the rest.
     */
    private int itemSize;

    /**
     * Running index within the section being built; each builder resets it to 0 before a section,
     * and the toItem methods post-increment it, so the count carries across the lambda calls of
     * one stream.
     */
    private int position;

    /**
     * Caps how many entries each section takes from a response, and is also passed to both API
     * requests.
     */
    private final int pageSize = 5;
    /**
     * Rows assembled across the two chained callbacks; the adapter receives them only when the
     * collections request finishes.
     */
    private List<WallpaperLibItem> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycleview;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases image loading tied to this activity so pending loads do not outlive it.
        ImageLoader.getInstance().release(this);
    }

    @Override
    public void initViews() {
        // Six spans per row; GridSpanSizeLookup decides how many spans each row takes.
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        refreshLayout = $(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(SkinManager.getInstance().getSkinThemeColor());
        mRecyclerView = $(R.id.common_rcv);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // This local list shadows the field, so the adapter starts with its own empty list rather
        // than the one the callbacks fill.
        List<WallpaperLibItem> items = new ArrayList<>();
        adapter = new WallpaperMainAdapter(this, items);
        adapter.setSpanSizeLookup(new GridSpanSizeLookup());
        adapter.setNoMoreItem(new NoMoreItem());
        mRecyclerView.setAdapter(adapter);
        // Four dp of spacing, converted to pixels for this display, between grid cells.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(this, 4)));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // The service must exist before loadWallpapers, which calls it straight away.
        service = ApiClient.getRetrofit(this).create(WallpaperService.class);
        adapter.initWithContext(this);
        loadWallpapers();
        itemSize = ScreenUtils.getScreenWidth(this);
    }

    @Override
    public void initListeners() {
        // Retrying from the error view shows the spinner and reloads every section.
        adapter.setOnErrorRetryListener(() -> refreshData());
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        setRightIcon(R.drawable.ic_search_20dp, view -> onSearchClick(view));
        addActionBarAction(R.drawable.ic_setting_white_20dp, view -> onSettingClick(view));
        // Pull to refresh reloads the whole screen through the same chained requests.
        refreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    private void refreshData() {
        // Shows the spinner at once; categoryCallback.onStart sets it again when the request
        // starts.
        refreshLayout.setRefreshing(true);
        loadWallpapers();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        openItem(position);
    }

    private void onSearchClick(View view) {
        Router.getInstance().build("/wallpaper/search").navigation(this);
    }

    private void onSettingClick(View view) {
        Router.getInstance().build("/wallpaper/setting").navigation(this);
    }

    private void onRefresh() {
        loadWallpapers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posting to the decor view defers the tutorial to a later turn of the main loop, after
        // onStart has returned.
        getWindow().getDecorView().post(() -> showTutorial());
    }

    private void showTutorial() {
        WallpaperGuide.showTutorial(this);
    }

    @Override
    public void onBackPressed() {
        // TaskManager gets the first chance at back; when it reports the press as handled, the
        // activity stays open.
        if (TaskManager.getInstance().handleBackPress(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Loads the categories first; the category callback then requests the collections.
     */
    private void loadWallpapers() {
        // bindToLifecycle ties the request to this activity's lifecycle; pageSize is passed as the
        // last argument.
        ApiClient.request(service.getCategories(0, 0, 99, pageSize), categoryCallback, bindToLifecycle());
    }

    private void openItem(final int position) {
        // Reads from the adapter's rows, which match what was tapped, not from the items field
        // that a reload may be rebuilding.
        WallpaperLibItem item = adapter.getItemAt(position);
        if (item == null) {
            return;
        }
        // A repeated tap that ClickUtils.isFastClick reports for the 1000 window is ignored, so
        // one tap opens one screen.
        if (ClickUtils.isFastClick(1000)) {
            return;
        }
        switch (item.getType()) {
            // Collections open the wallpaper list by id, title and cover, tagged with ctype
            // "collection".
            case COLLECTION:
                WallpaperCollection collection = new WallpaperCollection();
                collection.setTitle(item.getTitle());
                collection.setId(item.getId());
                Router.getInstance()
                        .build("/wallpaper/list")
                        .withString("cid", item.getId())
                        .withString("cname", item.getTitle())
                        .withString("cover", item.getCover())
                        .withString("ctype", "collection")
                        .navigation(this);
                break;
            // Categories open the collections screen with a category object carrying only title
            // and id.
            case CATEGORY:
                WallpaperCategory category = new WallpaperCategory();
                category.setTitle(item.getTitle());
                category.setId(item.getId());
                Router.getInstance()
                        .build("/wallpaper/collections")
                        .withObject("category", category)
                        .navigation(this);
                break;
            // A special category opens the same wallpaper list as a collection, but tagged with
            // ctype "category".
            case SPECIAL:
                WallpaperCategory categorySpecial = new WallpaperCategory();
                categorySpecial.setTitle(item.getTitle());
                categorySpecial.setId(item.getId());
                Router.getInstance().build("/wallpaper/list")
                        .withString("cid", item.getId())
                        .withString("cname", item.getTitle())
                        .withString("cover", item.getCover())
                        .withString("ctype", "category")
                        .navigation(this);
                break;
            case TITLE:
                // Section titles open the full list of their content type
                switch (item.getContentType()) {
                    case CATEGORY:
                        Router.getInstance().build("/wallpaper/categories").navigation(this);
                        break;
                    // For a top category's heading the title item carries that category's id; the
                    // library heading carries a null id.
                    case COLLECTION:
                        WallpaperCategory titleCategory = new WallpaperCategory();
                        titleCategory.setTitle(item.getTitle());
                        titleCategory.setId(item.getId());
                        Router.getInstance().build("/wallpaper/collections")
                                .withObject("category", titleCategory)
                                .navigation(this);
                        break;
                    case SPECIAL:
                        Router.getInstance().build("/wallpaper/special").navigation(this);
                        break;
                }
                break;
        }


    }

    /**
     * Second stage of a load: appends the library section, then publishes items to the adapter in
     * onFinish.
     */
    private ApiCallback<PagedData<WallpaperCollection>> collectionCallback = new ApiCallback<PagedData<WallpaperCollection>>(this) {
        @Override
        public void onSuccess(PagedData<WallpaperCollection> result) {
            addLibCollections(result);
        }

        public void addLibCollections(PagedData<WallpaperCollection> result) {
            // An empty result leaves items as categoryCallback built it; onFinish still publishes
            // them.
            if (result == null || result.getRows() == null) {
                return;
            }
            items.add(new WallpaperLibItem(null,
                    null,
                    getString(R.string.wallpaper_lib),
                    WallpaperLibItem.Type.TITLE,
                    WallpaperLibItem.Type.COLLECTION, -1));

            position = 0;
            // Sorted by index descending, e.g. indexes 3, 9, 5 become 9, 5, 3; at most pageSize
            // are kept, and any whose title already appears in items is dropped.
            Stream.of(result.getRows())
                    .sorted((w1, w2) -> compareCollectionsDesc(w1, w2))
                    .map(c -> collectionToItem(c))
                    .limit(pageSize)
                    .forEach(i -> addItemIfNew(i));
        }

        // The first two items of a section are shown larger than the rest
        private WallpaperLibItem collectionToItem(WallpaperCollection c) {
            // Example with itemSize 1080: positions 0 and 1 request a 540 by 540 cover, and
            // position 2 onward 360 by 360.
            return new WallpaperLibItem(c.getId(),
                    ImageUrlBuilder.build(c.getCover(),
                            position >= 2 ? itemSize / 3 : itemSize / 2,
                            position >= 2 ? itemSize / 3 : itemSize / 2),
                    c.getTitle(),
                    WallpaperLibItem.Type.COLLECTION,
                    WallpaperLibItem.Type.WALLPAPER,
                    position++);
        }

        private void addItemIfNew(WallpaperLibItem i) {
            if (isNewItem(items, i)) {
                items.add(i);
            }
        }

        private int compareCollectionsDesc(WallpaperCollection w1, WallpaperCollection w2) {
            // Negating Integer.compare, which returns -1, 0 or 1, turns ascending into descending
            // with no overflow.
            return -Integer.compare(w1.getIndex(), w2.getIndex());
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish(boolean success) {
            // The spinner stops whether or not the request succeeded.
            refreshLayout.setRefreshing(false);
            if (success) {
                // Categories and the library can both come back empty, leaving nothing to show.
                if (items.size() == 0) {
                    adapter.showEmptyView();
                } else {
                    // Clearing first makes a reload replace the rows instead of appending a second
                    // copy.
                    adapter.clearAll();
                    adapter.addData(items);
                    WallpaperGuide.showItemTutorial(WallpaperMainActivity.this);
                }
            } else {
                // With rows already on screen a failure keeps them and only marks loading as
                // failed; with none the error view is shown.
                if (adapter.getDataCount() > 0) {
                    adapter.loadMoreFail();
                } else {
                    adapter.showErrorView();
                }
            }
        }
    };

    /**
     * First stage of a load: builds every section except the library one, then chains the
     * collections request.
     */
    private ApiCallback<PagedData<WallpaperCategory>> categoryCallback = new ApiCallback<PagedData<WallpaperCategory>>(this) {
        @Override
        public void onStart() {
            refreshLayout.setRefreshing(true);
            // Clearing here lets each load rebuild items from scratch; the rows on screen stay
            // until the collections callback publishes.
            items.clear();
        }

        @Override
        public void onSuccess(PagedData<WallpaperCategory> response) {
            addCategories(response);
        }

        public void addCategories(PagedData<WallpaperCategory> result) {
            if (result == null || result.getRows() == null) {
                return;
            }
            // The title item's second Type names what the section holds, and openItem routes taps
            // on the heading by it.
            items.add(new WallpaperLibItem(null,
                    null,
                    getString(R.string.wallpaper_category_name),
                    WallpaperLibItem.Type.TITLE,
                    WallpaperLibItem.Type.CATEGORY, -1));

            position = 0;
            // Blocked and special categories are removed and the rest sorted by index descending;
            // the first pageSize are mapped, so position counts only those, though a mapped item
            // can still be dropped as a duplicate title.
            Stream.of(result.getRows())
                    .filterNot(c -> isHiddenCategory(c))
                    .sorted((w1, w2) -> compareCategoriesDesc(w1, w2))
                    .limit(pageSize)
                    .map(c -> categoryToItem(c))
                    .forEach(i -> addItemIfNew(i));

            // The special heading is added even when the response has no special category.
            items.add(new WallpaperLibItem(null,
                    null,
                    getString(R.string.wallpaper_special),
                    WallpaperLibItem.Type.TITLE,
                    WallpaperLibItem.Type.SPECIAL, -1));
            position = 0;
            // Because limit(1) comes before the sort, only the first special category in response
            // order is taken.
            Stream.of(result.getRows())
                    .filter(c -> c.isSpecial())
                    .limit(1)
                    .sorted((w1, w2) -> compareSpecialDesc(w1, w2))
                    .map(c -> specialToItem(c))
                    .forEach(i -> addSpecialItem(i));

            position = 0;
            // Every non-special category marked to show on top adds its own section, in descending
            // index order.
            Stream.of(result.getRows())
                    .filterNot(c -> c.isSpecial())
                    .filter(c -> c.isShownTop())
                    .sorted((w1, w2) -> compareCategoryOrder(w1, w2))
                    .forEach(c -> addCategoryCollections(c));
        }

        private void addCategoryCollections(WallpaperCategory c) {
            // The heading is added without a duplicate check and carries the category id, which
            // openItem passes on when the heading is tapped.
            items.add(new WallpaperLibItem(c.getId(),
                    null,
                    c.getTitle(),
                    WallpaperLibItem.Type.TITLE, WallpaperLibItem.Type.COLLECTION, -1));
            position = 0;
            // Wrappers without a collection are skipped; the remaining collections are sorted by
            // index descending and capped at pageSize.
            Stream.of(c.getCollections())
                    .filter(w -> hasCollection(w))
                    .map(w -> w.getCollection())
                    .sorted((w1, w2) -> compareCollectionsDesc(w1, w2))
                    .limit(pageSize)
                    .map(w -> collectionToItem(w))
                    .forEach(i -> addCollectionItem(i));
        }

        private int compareCollectionsDesc(WallpaperCollection w1, WallpaperCollection w2) {
            return -Integer.compare(w1.getIndex(), w2.getIndex());
        }

        private int compareCategoriesDesc(WallpaperCategory w1, WallpaperCategory w2) {
            return -Integer.compare(w1.getIndex(), w2.getIndex());
        }

        private int compareCategoryOrder(WallpaperCategory w1, WallpaperCategory w2) {
            return -Integer.compare(w1.getIndex(), w2.getIndex());
        }

        private int compareSpecialDesc(WallpaperCategory w1, WallpaperCategory w2) {
            return -Integer.compare(w1.getIndex(), w2.getIndex());
        }

        private boolean isHiddenCategory(WallpaperCategory c) {
            // Special categories are left out here because they get their own section.
            return c.isBlocked() || c.isSpecial();
        }

        private WallpaperLibItem collectionToItem(WallpaperCollection c) {
            return new WallpaperLibItem(c.getId(),
                    ImageUrlBuilder.build(c.getCover(),
                            position >= 2 ? itemSize / 3 : itemSize / 2,
                            position >= 2 ? itemSize / 3 : itemSize / 2),
                    c.getTitle(),
                    WallpaperLibItem.Type.COLLECTION,
                    WallpaperLibItem.Type.WALLPAPER,
                    position++);
        }

        private WallpaperLibItem specialToItem(WallpaperCategory c) {
            // Example with itemSize 1080: the special cover is requested at 1080 by 540, and its
            // index is -1 since it is not counted.
            return new WallpaperLibItem(c.getId(),
                    ImageUrlBuilder.build(c.getCover(),
                            itemSize,
                            itemSize / 2),
                    c.getTitle(),
                    WallpaperLibItem.Type.SPECIAL,
                    WallpaperLibItem.Type.COLLECTION,
                    -1);
        }

        private WallpaperLibItem categoryToItem(WallpaperCategory c) {
            return new WallpaperLibItem(c.getId(),
                    ImageUrlBuilder.build(c.getCover(),
                            position >= 2 ? itemSize / 3 : itemSize / 2,
                            position >= 2 ? itemSize / 3 : itemSize / 2),
                    c.getTitle(),
                    WallpaperLibItem.Type.CATEGORY,
                    WallpaperLibItem.Type.COLLECTION,
                    position++);
        }

        private void addItemIfNew(WallpaperLibItem i) {
            // A candidate whose title matches any item already in the list, headings included, is
            // skipped.
            if (isNewItem(items, i)) {
                items.add(i);
            }
        }

        private void addSpecialItem(WallpaperLibItem i) {
            if (isNewItem(items, i)) {
                items.add(i);
            }
        }

        private void addCollectionItem(WallpaperLibItem i) {
            if (isNewItem(items, i)) {
                items.add(i);
            }
        }

        private boolean hasCollection(WallpaperCollectionWrapper w) {
            return w.getCollection() != null;
        }

        @Override
        public void onFinish(boolean success) {
            // On failure the error view replaces the grid, but the collections request below still
            // runs.
            if (!success) {
                {
                    refreshLayout.setRefreshing(false);
                    adapter.showErrorView();
                }
            }
            // Runs after success and failure alike, so the library section is requested even when
            // categories failed; its onFinish decides what the screen finally shows.
            ApiClient.request(service.getCollections(0, 0, pageSize), collectionCallback, bindToLifecycle());
        }
    };

    /**
     * This returns false as soon as any existing item has the candidate's title, and true when the
     * list is empty or no title matches. getTitle() must not be null on existing items.
     */
    private boolean isNewItem(List<WallpaperLibItem> items, WallpaperLibItem i) {
        // Titles are compared across all sections, so a collection titled like an earlier category
        // or heading is skipped.
        for (WallpaperLibItem item : items) {
            if (item.getTitle().equals(i.getTitle())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Spans are computed against the adapter's data, the rows on screen, which stay in place while
     * the activity's items list is cleared and rebuilt by a reload.
     */
    private class GridSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {
        @Override
        public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
            List<WallpaperLibItem> items = adapter.getData();
            if (position < 0 || position >= items.size()) {
                // Positions outside the adapter's data get a span of 0.
                return 0;
            }

            WallpaperLibItem item = items.get(position);
            if (item.getType() == WallpaperLibItem.Type.CATEGORY
                    || item.getType() == WallpaperLibItem.Type.COLLECTION) {
                // Span depends on the item's index within its section, counted from the preceding title
                int i = position - 1;
                // When no heading precedes the item the loop ends at -1, and the in-section index
                // then equals position.
                for (; i >= 0; i--) {
                    if (items.get(i).getType() == WallpaperLibItem.Type.TITLE) {
                        break;
                    }
                }

                // Example: heading at 4 and item at 7 give 7 - 4 - 1 = 2, so the item is sized as
                // the third of its section.
                return item.getType().getSpan(position - i - 1);
            }
            // Headings and the special item use their type's fixed span, whatever their position.
            return item.getType().getSpan();
        }
    }
}
