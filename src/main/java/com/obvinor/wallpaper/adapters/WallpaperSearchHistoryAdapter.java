/*
 * Binds search-history strings into rows and reports taps on the clean area and on the text as
 * child clicks to the adapter's listener. In the dark theme, each row's background becomes a
 * translucent white and its text and both icons turn white. In the light theme, the layout's own
 * colours stay. The first row hides its bottom divider line.
 */
package com.obvinor.wallpaper.adapters;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;

import def.TintUtils;
import def.R;
import def.ThemeManager;

import java.util.List;

public class WallpaperSearchHistoryAdapter extends BaseRecyclerAdapter {

    /**
     * Read once in the constructor, so all rows use the theme that was active when the adapter was
     * created.
     */
    private boolean darkTheme;

    public WallpaperSearchHistoryAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_wallpaper_search_history, data);
        this.mContext = context;
        darkTheme = ThemeManager.getInstance().isDarkTheme();
    }

    protected void bindHistory(BaseViewHolder helper, String item) {
        helper.setText(R.id.history_info, item);
        // Recolours the background, text, history icon and delete icon together so a dark-theme
        // row stays consistent.
        if (darkTheme) {
            helper.getView(R.id.search_history_item_bg).setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color_white_trans));
            ((TextView) helper.getView(R.id.history_info)).setTextColor(ContextCompat.getColor(mContext, R.color.white));

            TintUtils.tint((ImageView) helper.getView(R.id.history_logo), ContextCompat.getColor(mContext, R.color.white));
            TintUtils.tint((ImageView) helper.getView(R.id.history_delete), ContextCompat.getColor(mContext, R.color.white));
        }

        // Only the row at position 0 hides item_history_bottom_line.
        if (helper.getAdapterPosition() == 0) {
            helper.itemView.findViewById(R.id.item_history_bottom_line).setVisibility(View.GONE);
        }

        // The clean area and the history text each raise a child click, so one listener can tell
        // delete from select by view id.
        helper.addOnClickListener(R.id.clean_area)
                .addOnClickListener(R.id.history_info);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindHistory(holder, (String) item);
    }
}
