/*
 * Binds each AmwayArticle to a list row: its title, its formatted publish date, a cover image
 * loaded from a rebuilt URL, and a share icon tinted to suit the theme. It then registers the
 * cover and the icon wrapper as separately clickable child views.
 */
package com.obvinor.mimikkoui.information_feature.function.amway;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.information_feature.R;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageUrlBuilder;

import def.DateUtils;
import def.ThemeManager;
import def.TintUtils;

public class DailyAmwayAdapter extends BaseRecyclerAdapter<AmwayModel.AmwayArticle> {

    private Context mContext;
    private int mColor;

    public DailyAmwayAdapter(Context context) {
        super(R.layout.item_daily_amway);
        this.mContext = context;
        // Holds a color resource id, not a color. It is chosen once here from the dark-theme state
        // and resolved with ContextCompat on every bind, so a theme change after construction is
        // not picked up.
        this.mColor = ThemeManager.getInstance().isDarkTheme() ? R.color.white : R.color.news_date_color;
    }


    @Override
    protected void convert(BaseViewHolder helper, AmwayModel.AmwayArticle item) {
        helper.setText(R.id.item_amway_title, item.getTitle())
                .setText(R.id.item_amway_date, DateUtils.formatDate(item.getPublishTime()));
        String url = ImageUrlBuilder.build(item.getImageUrl(), 80);

        ImageLoader.getInstance().load(mContext, url, (ImageView) helper.getView(R.id.item_amway_bg));

        TintUtils.tint((ImageView) helper.getView(R.id.item_amway_share_icon), ContextCompat.getColor(mContext, mColor));

        // Child click listeners let the adapter's item-child click callback tell a tap on the
        // cover apart from a tap on the icon wrapper.
        helper.addOnClickListener(R.id.item_amway_bg);
        helper.addOnClickListener(R.id.item_amway_icon_wrapper);
    }
}
