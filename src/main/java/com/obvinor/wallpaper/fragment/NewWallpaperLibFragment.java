/*
 * Shows the wallpaper library as a six-column grid and turns taps into navigation through Router.
 * Tapping the search bar opens the search screen. Tapping a grid item switches on its item type: a
 * category opens the collections screen with a WallpaperCategory extra, and a special or a
 * collection opens the list screen with string extras. A section title opens the full listing that
 * matches its title type.
 */
package com.obvinor.wallpaper.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvinor.common.BaseFragment;
import com.obvinor.common.utils.DisplayUtils;
import com.obvinor.mimikkoui.adapter.WallpaperLibAdapter;
import com.obvinor.mimikkoui.quickadapter.QuickAdapter;
import com.obvinor.mimikkoui.router.Router;
import com.obvinor.wallpaper.R;
import com.obvinor.wallpaper.beans.WallpaperCategory;
import com.obvinor.wallpaper.beans.WallpaperLibItem;
import com.obvinor.wallpaper.utils.CustomSearchView;
import com.obvinor.wallpaper.utils.GridSpacingItemDecoration;
import com.obvinor.wallpaper.utils.SearchViewUtils;

public class NewWallpaperLibFragment extends BaseFragment {

    private RecyclerView wallpaperRecyclerView;
    private WallpaperLibAdapter wallpaperAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_wallpaper_lib;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // The search view does no searching here; any tap on it only routes to the search screen.
        SearchViewUtils.setOnSearchClickListener((CustomSearchView) findView(R.id.searchedit_layout), view1 ->
                Router.getInstance().build("/wallpaper/search").navigation(getActivity()));

        // Each grid row is divided into six spans.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        wallpaperRecyclerView = (RecyclerView) findView(R.id.wallpaperre);
        wallpaperRecyclerView.setLayoutManager(layoutManager);
        // This promises RecyclerView that adapter content changes never change the list's own
        // size, so it can skip re-measuring itself when items change.
        wallpaperRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, this list does not pass scroll deltas to a nested-scrolling
        // parent.
        wallpaperRecyclerView.setNestedScrollingEnabled(false);

        wallpaperAdapter = new WallpaperLibAdapter(getContext());
        // The cast picks the QuickAdapter click-listener interface for this lambda; the position
        // is looked up in the same adapter.
        wallpaperAdapter.setOnItemClickListener((QuickAdapter.OnItemClickListener) (adapter, view1, position) -> {
            WallpaperLibItem item = wallpaperAdapter.getItem(position);
            // A position with no item is ignored, so no navigation happens.
            if (item != null) {
                switch (item.getItemType()) {
                    case CATEGORY:
                        // The collections screen receives a WallpaperCategory built only from this
                        // item's title and id.
                        WallpaperCategory category = new WallpaperCategory();
                        category.setName(item.getTitle());
                        category.setId(item.getId());
                        Router.getInstance().build("/wallpaper/collections").withExtra("category", category).navigation(getActivity());
                        break;
                    case SPECIAL:
                        // Special and collection items open the same list screen with the same
                        // extras, differing only in ctype: "category" here and "collection" below.
                        Router.getInstance().build("/wallpaper/list").withString("cid", item.getId())
                                .withString("cname", item.getTitle()).withString("cover", item.getCover())
                                .withString("ctype", "category").navigation(getActivity());
                        break;
                    case COLLECTION:
                        Router.getInstance().build("/wallpaper/list").withString("cid", item.getId())
                                .withString("cname", item.getTitle()).withString("cover", item.getCover())
                                .withString("ctype", "collection").navigation(getActivity());
                        break;
                    case TITLE:
                        // Section headers open the full listing of the section they head
                        switch (item.getTitleType()){
                            case CATEGORY:
                                Router.getInstance().build("/wallpaper/categories").navigation(getActivity());
                                break;
                            case SPECIAL:
                                Router.getInstance().build("/wallpaper/special").navigation(getActivity());
                                break;
                            case COLLECTION:
                                // A collection header routes like a category item, using the
                                // header's own title and id as the category.
                                WallpaperCategory category1 = new WallpaperCategory();
                                category1.setName(item.getTitle());
                                category1.setId(item.getId());
                                Router.getInstance().build("/wallpaper/collections").withExtra("category", category1).navigation(getActivity());
                                break;
                        }
                        break;
                }
            }
        });
        wallpaperRecyclerView.setAdapter(wallpaperAdapter);
        // The 4dp spacing is converted to pixels before it is passed to the decoration.
        wallpaperRecyclerView.addItemDecoration
                (new GridSpacingItemDecoration(DisplayUtils.dpToPx(4f), true));
    }
}
