/*
 * Binds bangumi entries into cards showing title, episode text, cover image, an alarm marker and
 * an optional selection checkbox. Cover images are requested at a size computed once from the
 * screen width. Select mode and a map of checked flags keyed by id decide each checkbox, and both
 * setters redraw the whole list.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.bangumi.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.bean.BangumiEntry;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageUrlBuilder;

import def.AccountSettings;
import def.R;
import def.ScreenUtils;
import def.TintUtils;

import java.util.List;

public class BangumiListAdapter extends BaseRecyclerAdapter {

    /**
     * The base adapter passes untyped items here, and each one is cast to BangumiEntry.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (BangumiEntry) o);
    }

    private Context mContext;
    private Point coverSize = new Point();
    private boolean selectMode = false;
    /**
     * Checked flags keyed by entry id; they are read only while selectMode is on and filled only
     * by updateCheckedStates.
     */
    private ArrayMap<String, Boolean> checkedStates = new ArrayMap<>();
    private String episodeLabel;
    private String episodeLabelAll;
    private int themeColor;

    public BangumiListAdapter(@NonNull Context context) {
        super(R.layout.item_ban_followed);
        mContext = context;
        episodeLabel = context.getString(R.string.bangumi_episode_text);
        episodeLabelAll = context.getString(R.string.bangumi_episode_text_all);
        Resources res = mContext.getResources();
        // Half of the screen width minus the list padding and the item gap, for two columns. With
        // a 1080 px screen, 32 px padding and a 16 px gap, the width is (1080-32-16)/2 = 516 and
        // the height is 232 after truncation.
        int coverWidth = (ScreenUtils.getScreenWidth(mContext) - res.getDimensionPixelOffset(R.dimen.bangumi_list_padding_h)
                - res.getDimensionPixelOffset(R.dimen.bangumi_list_padding_item_h)) / 2;
        int coverHeight = (int) (coverWidth * 0.45f); // 宽高比 20 : 9
        coverSize.set(coverWidth, coverHeight);

        themeColor = AccountSettings.getInstance().getSkinThemeColor();
    }

    protected void bindItem(BaseViewHolder holder, BangumiEntry data) {
        // Outside select mode any stored flag is ignored, and an id missing from the map counts as
        // unchecked.
        Boolean stored = selectMode ? checkedStates.get(data.getId()) : null;
        boolean checked = stored != null && stored;
        TintUtils.setCheckBoxTint((CheckBox) holder.getView(R.id.cb_select), themeColor);
        // Status 0 picks episodeLabel and any other status picks episodeLabelAll, followed by the
        // episode count.
        holder.setText(R.id.title, data.getTitle())
                .setText(R.id.episode, (data.getStatus() == 0 ? episodeLabel : episodeLabelAll)
                        + data.getEpisodeCount())
                .setGone(R.id.cb_select, selectMode)
                .setChecked(R.id.cb_select, checked)
                .setGone(R.id.iv_alarm_followed, !selectMode && data.isAlarmOn());

        String url = ImageUrlBuilder.buildUrl(data.getCover(), coverSize.x, coverSize.y, 100);
        ImageLoader.getInstance().load(mContext, url, (ImageView) holder.getView(R.id.cover));
    }

    public void setSelectMode(boolean selectMode) {
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;
            notifyDataSetChanged();
        }
    }

    public void updateCheckedStates(@NonNull List<String> checkedState) {
        for (Object item : mData) {
            BangumiEntry data = (BangumiEntry) item;
            checkedStates.put(data.getId(), checkedState.contains(data.getId()));
        }
        notifyDataSetChanged();
    }
}
