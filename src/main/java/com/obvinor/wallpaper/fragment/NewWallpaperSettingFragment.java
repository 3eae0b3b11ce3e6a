/*
 * Lets the user give each weekday its own wallpaper, open the gallery app and switch the weekly
 * wallpaper on or off. loadWeekdays fills mList from WallpaperHelper before the adapter is built
 * on that same list. A picked image comes back through onActivityResult, where the request code is
 * the weekday index. The path is then written into mList and saved through WallpaperHelper, and
 * the adapter is refreshed.
 */
package com.obvinor.wallpaper.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.common.BaseFragment;
import com.obvinor.common.utils.DisplayUtils;
import com.obvinor.mimikkoui.adapter.WeekWallpaperAdapter;
import com.obvinor.wallpaper.R;
import com.obvinor.wallpaper.beans.WeekdayWallpaper;
import com.obvinor.wallpaper.utils.WallpaperHelper;

import java.util.ArrayList;
import java.util.List;

public class NewWallpaperSettingFragment extends BaseFragment {

    private WeekWallpaperAdapter weekWallpaperAdapter;
    /**
     * Holds seven entries, with index 0 for Monday through 6 for Sunday, and is shared with the
     * adapter, so edits show after notifyDataSetChanged.
     */
    private List<WeekdayWallpaper> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mywallpaper;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // This must run before the adapter is constructed, or the adapter would receive a null
        // list.
        this.loadWeekdays();

        weekWallpaperAdapter = new WeekWallpaperAdapter(getActivity(), mList, this);
        recyclerView.setAdapter(weekWallpaperAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(2f)));

        ((TextView) findView(R.id.localwall)).setOnClickListener(view1 -> {
            try {
                // ACTION_MAIN with CATEGORY_APP_GALLERY launches the device's gallery app; if none
                // exists, startActivity throws, and the catch below shows a toast instead.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_APP_GALLERY);
                startActivity(intent);
            } catch (Exception e) {
                Log.e("localerror", e.getMessage());
                Toast.makeText(getContext(),"由于未知力量的阻碍，本地壁纸打开失败了呢~( >ˍ< )~", Toast.LENGTH_SHORT).show();
            }
        });

        SwitchButton switchButton = (SwitchButton) findView(R.id.weekwallswitch);
        // The switch is set from the stored setting without firing an event, and the listener is
        // attached only afterwards, so opening the screen never writes the setting back.
        switchButton.setCheckedImmediatelyNoEvent(WallpaperHelper.isWeeklyWallpaperEnabled(getActivity()));
        switchButton.setOnCheckedChangeListener((compoundButton, b) ->
                WallpaperHelper.setWeeklyWallpaperEnabled(getActivity(), b, true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every code except 10086 is taken as a weekday index. For example, code 2 updates
        // mList.get(2), which is Wednesday, so the code must be 0 to 6 or get throws.
        if (requestCode != 10086) {
            if (data != null) {
                // The request code is the index of the weekday whose picture was picked
                Uri dataUri = data.getData();
                String picturePath = WallpaperHelper.getPathFromUri(getActivity(), dataUri);
                mList.get(requestCode).setUrl(picturePath);
                WallpaperHelper.saveWeekdayWallpaper(getActivity(), requestCode, picturePath);
                weekWallpaperAdapter.notifyDataSetChanged();
            }
        }
        // The superclass is called for every result, including 10086 and results with null data.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds a left gap of the given pixels to each item, which in this horizontal list puts space
     * before the first item and between neighbours.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
        }
    }

    /**
     * This reads the stored paths and needs at least seven of them, because index i up to 6 is
     * read unchecked.
     */
    private void loadWeekdays() {
        mList = new ArrayList<>();
        String[] wallPapers = WallpaperHelper.getWeekdayWallpapers(getActivity());
        for (int i = 0; i < 7; i++) {
            WeekdayWallpaper categories = new WeekdayWallpaper();
            String title = null;
            switch (i) {
                case 0:
                    title = "星期一";
                    break;
                case 1:
                    title = "星期二";
                    break;
                case 2:
                    title = "星期三";
                    break;
                case 3:
                    title = "星期四";
                    break;
                case 4:
                    title = "星期五";
                    break;
                case 5:
                    title = "星期六";
                    break;
                case 6:
                    title = "星期日";
                    break;
            }

            categories.setDayName(title);
            // Entry i takes stored path i, the same index saveWeekdayWallpaper uses, so a saved
            // pick reloads onto the same day.
            categories.setUrl(wallPapers[i]);
            mList.add(categories);
        }
    }

}
