/*
 * Builds a sectioned wallpaper library list for a RecyclerView grid and binds each row by its
 * type. When the adapter is attached, it requests categories. The category observer appends a
 * category section, a special section and one section per top-shown category into the shared items
 * list. Its onEnd then requests collections, and that observer appends a library section and only
 * then hands items to setNewData. TITLE rows mark where sections start, and the span lookup sizes
 * grid cells by their distance from the nearest preceding title. Any item whose title already
 * appears in the list is dropped.
 */
package com.obvinor.wallpaper.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.obvinor.common.beans.pojo.PagedDataSet;
import com.obvinor.common.image.ImageLoader;
import com.obvinor.common.api.WallpaperApi;
import com.obvinor.common.utils.network.ApiTool;
import com.obvinor.common.utils.network.BaseObserver;
import com.obvinor.common.stream.ListUtils;
import com.obvinor.wallpaper.R;
import com.obvinor.wallpaper.beans.WallpaperCategory;
import com.obvinor.wallpaper.beans.WallpaperCollection;
import com.obvinor.wallpaper.beans.WallpaperCollectionWrapper;
import com.obvinor.wallpaper.beans.WallpaperLibItem;

import java.util.ArrayList;
import java.util.List;

public class WallpaperLibAdapter extends BaseQuickAdapter<WallpaperLibItem, BaseViewHolder> {
    /**
     * Caps the entries in each section, and is also sent as the page-size argument of both
     * requests.
     */
    private final int pageSize = 5;
    private final int columnCount = 2;
    /**
     * Filled in place by both observers and published to the adapter only after the collection
     * request ends; the span lookup reads this list by position.
     */
    private List<WallpaperLibItem> items = new ArrayList();
    private Context context;
    private WallpaperApi wallpaperApi;
    private int screenWidth = 0;
    /**
     * Half the screen width in pixels, used for both sides of the square cover image in category
     * and collection cells.
     */
    private int coverSize = 0;
    private Drawable loadingDrawable;
    private Drawable defaultDrawable;

    public WallpaperLibAdapter(Context context) {
        super(null);
        this.context = context;
        wallpaperApi = ApiTool.getRetrofit(context).create(WallpaperApi.class);

        setSpanSizeLookup(new SpanSizeCalculator());
        // Maps each item to its Type ordinal, so the ordinals registered below pick the layout;
        // CATEGORY and COLLECTION share one layout.
        setMultiTypeDelegate(new MultiTypeDelegate<WallpaperLibItem>() {
            @Override
            protected int getItemType(WallpaperLibItem entity) {
                return getTypeOrdinal(entity);
            }

            protected int getTypeOrdinal(WallpaperLibItem entity) {
                return entity.getType().ordinal();
            }
        });
        getMultiTypeDelegate().registerItemType(WallpaperLibItem.Type.TITLE.ordinal(), R.layout.item_wallpaper_title)
                .registerItemType(WallpaperLibItem.Type.CATEGORY.ordinal(), R.layout.item_wallpaper_lib)
                .registerItemType(WallpaperLibItem.Type.COLLECTION.ordinal(), R.layout.item_wallpaper_lib)
                .registerItemType(WallpaperLibItem.Type.SPECIAL.ordinal(), R.layout.item_wallpaper_special_cover);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        coverSize = screenWidth / 2;

        loadingDrawable = context.getResources().getDrawable(R.drawable.blank_loading);
        defaultDrawable = context.getResources().getDrawable(R.drawable.ic_default_image);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Starts the load chain: categories first, then collections from the category observer's
        // onEnd; nothing reaches the adapter until the second request ends.
        ApiTool.apply(wallpaperApi.getCategories(0, 0, 99, pageSize), categoryObserver);
    }

    @Override
    protected void convert(BaseViewHolder helper, WallpaperLibItem item) {
        bindItemView(helper, item);
    }

    protected void bindItemView(BaseViewHolder helper, WallpaperLibItem item) {
        switch (item.getType()) {
            case TITLE:
                helper.setText(R.id.wallpapertitletext, item.getTitle());
                break;
            case CATEGORY:
            case COLLECTION:
                if (!TextUtils.isEmpty(item.getCover())) {
                    // The pattern is two backslash characters, so each such pair in the cover path
                    // becomes a slash; with an empty cover no load is issued and the view keeps
                    // what it showed before.
                    ImageLoader.getInstance().load(item.getCover().replace("\\\\", "/"), (ImageView) helper.getView(R.id.wallpaper_lib_img), coverSize, coverSize);
                }
                helper.setText(R.id.wallpaper_lib_item_name, item.getTitle());
                break;
            case SPECIAL:
                if (!TextUtils.isEmpty(item.getCover()))
                    ImageLoader.getInstance().load(item.getCover().replace("\\\\", "/"), (ImageView) helper.getView(R.id.specialCover), screenWidth, screenWidth / 2);
                break;
        }
    }

    @Override
    @Nullable
    public WallpaperLibItem getItem(int position) {
        // Goes through getLibItem, which calls the superclass's getItem, so this override never
        // calls itself.
        return getLibItem(position);
    }

    private class SpanSizeCalculator implements SpanSizeLookup {
        @Override
        public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
            // Positions outside items get a span of 0.
            int spanSize = 0;
            if (i >= 0 && i < items.size()) {
                WallpaperLibItem item = items.get(i);
                if (item.getType() == WallpaperLibItem.Type.CATEGORY || item.getType() == WallpaperLibItem.Type.COLLECTION) {
                    // the span depends on the item's position after the preceding title
                    int j = i - 1;
                    // Walks back to the nearest TITLE row; if there is none, j ends at -1.
                    while (j >= 0) {
                        if (items.get(j).getType() == WallpaperLibItem.Type.TITLE) {
                            break;
                        }
                        j--;
                    }
                    // Offset of the item inside its section: for items [TITLE, CATEGORY, CATEGORY,
                    // CATEGORY] and i = 3, j stops at 0, giving 3 - 0 - 1 = 2; with no title
                    // before the item the offset is i itself.
                    spanSize = item.getType().getSpan(i - j - 1);
                } else {
                    // Titles and specials take a span that does not depend on position.
                    spanSize = item.getType().getSpan();
                }
            }
            return spanSize;
        }
    }

    @Nullable
    public WallpaperLibItem getLibItem(int position) {
        return super.getItem(position);
    }

    /**
     * Runs first; each success appends to items without clearing it, so rows from this response
     * come before the library section that collectionObserver adds.
     */
    private BaseObserver<PagedDataSet<WallpaperCategory>> categoryObserver = new BaseObserver<PagedDataSet<WallpaperCategory>>(context) {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(PagedDataSet<WallpaperCategory> wallpaperCategoryPagedDataSet) {
            // A null response or null rows adds nothing, not even the section titles.
            if (wallpaperCategoryPagedDataSet != null && wallpaperCategoryPagedDataSet.getRows() != null) {
                // Section title rows carry no id or cover.
                items.add(new WallpaperLibItem(null, null, WallpaperLibAdapter.this.context.getString(R.string.wallpaper_category_name), WallpaperLibItem.Type.TITLE, WallpaperLibItem.Type.CATEGORY));
                // Regular categories: blocked and special ones are removed, the highest index
                // comes first, and at most pageSize are kept.
                ListUtils.of(wallpaperCategoryPagedDataSet.getRows())
                        .filterNot(category -> category.isBlocked() || category.isSpecial())
                        .sorted((o, o2) -> -Integer.compare(o.getIndex(), o2.getIndex()))
                        .limit(pageSize)
                        .map(o -> new WallpaperLibItem(o.getId(), o.getUrl(), o.getName(), WallpaperLibItem.Type.CATEGORY, WallpaperLibItem.Type.COLLECTION))
                        .forEach(item -> {
                            if (hasDifferentTitle(items, item)) {
                                items.add(item);
                            }
                        });

                items.add(new WallpaperLibItem(null, null, WallpaperLibAdapter.this.context.getString(R.string.wallpaper_special), WallpaperLibItem.Type.TITLE, WallpaperLibItem.Type.SPECIAL));
                // limit(1) runs before the sort, so only the first special category in response
                // order is kept, and the later sort and limit change nothing.
                ListUtils.of(wallpaperCategoryPagedDataSet.getRows())
                        .filter(WallpaperCategory::isSpecial)
                        .limit(1)
                        .sorted((o, o2) -> -Integer.compare(o.getIndex(), o2.getIndex()))
                        .limit(pageSize)
                        .map(o -> new WallpaperLibItem(o.getId(), o.getUrl(), o.getName(), WallpaperLibItem.Type.SPECIAL, WallpaperLibItem.Type.COLLECTION))
                        .forEach(item -> {
                            if (hasDifferentTitle(items, item)) {
                                items.add(item);
                            }
                        });

                // Each non-special category marked as shown on top gets its own title row,
                // followed by up to pageSize of its collections with the highest index first;
                // wrappers with no collection are skipped.
                ListUtils.of(wallpaperCategoryPagedDataSet.getRows())
                        .filterNot(WallpaperCategory::isSpecial)
                        .filter(WallpaperCategory::isShownTop)
                        .sorted((o, o2) -> -Integer.compare(o.getIndex(), o2.getIndex()))
                        .forEach(wallpaperCategory -> {
                            // The title is the category's name, so hasDifferentTitle drops any
                            // collection named the same as this row or any earlier row.
                            items.add(new WallpaperLibItem(wallpaperCategory.getId(), null, wallpaperCategory.getName(), WallpaperLibItem.Type.TITLE, WallpaperLibItem.Type.COLLECTION));
                            ListUtils.of(wallpaperCategory.getCollections())
                                    .filter(o -> o.getCollection() != null)
                                    .map(WallpaperCollectionWrapper::getCollection)
                                    .sorted((o, o2) -> -Integer.compare(o.getIndex(), o2.getIndex()))
                                    .limit(pageSize)
                                    .map(o -> new WallpaperLibItem(o.getId(), o.getUrl(), o.getName(), WallpaperLibItem.Type.COLLECTION, WallpaperLibItem.Type.WALLPAPER))
                                    .forEach(item -> {
                                        if (hasDifferentTitle(items, item)) {
                                            items.add(item);
                                        }
                                    });
                        });
            }
        }

        @Override
        public void onEnd(boolean success) {
            // Called whether or not the category request succeeded, so the collection request and
            // setNewData still run after a failure.
            ApiTool.apply(wallpaperApi.getCollections(0, 0, pageSize), collectionObserver);
        }
    };

    private BaseObserver<PagedDataSet<WallpaperCollection>> collectionObserver = new BaseObserver<PagedDataSet<WallpaperCollection>>(context) {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(PagedDataSet<WallpaperCollection> wallpaperCollectionPagedDataSet) {
            if (wallpaperCollectionPagedDataSet != null && wallpaperCollectionPagedDataSet.getRows() != null) {
                items.add(new WallpaperLibItem(null, null, WallpaperLibAdapter.this.context.getString(R.string.wallpaper_lib), WallpaperLibItem.Type.TITLE, WallpaperLibItem.Type.COLLECTION));
                // Here map runs before limit, unlike in the category chains; the result is still
                // the first pageSize collections by descending index.
                ListUtils.of(wallpaperCollectionPagedDataSet.getRows())
                        .sorted((o, o2) -> -Integer.compare(o.getIndex(), o2.getIndex()))
                        .map(o -> new WallpaperLibItem(o.getId(), o.getUrl(), o.getName(), WallpaperLibItem.Type.COLLECTION, WallpaperLibItem.Type.WALLPAPER))
                        .limit(pageSize)
                        .forEach(item -> {
                            if (hasDifferentTitle(items, item)) {
                                items.add(item);
                            }
                        });
            }
        }

        @Override
        public void onEnd(boolean success) {
            // The only point where the collected sections reach the adapter; it runs even if this
            // request failed and publishes whatever the category step added.
            setNewData(items);
        }
    };

    /**
     * True when the new item's title differs from the title of every item already in the list
     * (so for an empty list too); false as soon as one has the same title.
     */
    private boolean hasDifferentTitle(List<WallpaperLibItem> items, WallpaperLibItem item) {
        for (WallpaperLibItem libItem : items) {
            // Linear scan over every row, section titles included, so filling n rows costs about n
            // squared comparisons.
            if (libItem.getTitle().equals(item.getTitle())) {
                return false;
            }
        }
        return true;
    }

}
