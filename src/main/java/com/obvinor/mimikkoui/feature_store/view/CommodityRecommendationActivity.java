/*
 * Opens a product promotion page in a web view for the banner id received in the launching intent.
 * Routing reaches it by path, and injection copies the id into a field. refresh then builds the
 * page address from the configured detail URL and loads it, or shows the error layout when no id
 * arrived.
 */
package com.obvinor.mimikkoui.feature_store.view;

import com.obvinor.common.log.Logger;
import com.obvinor.mimikkoui.feature_store.R;
import com.obvinor.mimikkoui.web_library.X5web.BaseX5WebViewActivity;

import def.AppConfig;
import def.Autowired;
import def.Route;
import def.Router;

/**
 * Description : 商品活动详情
 */
@Route(path = "/store/commodityRecommendation")
public class CommodityRecommendationActivity extends BaseX5WebViewActivity {


    /**
     * 活动id
     */
    @Autowired(name = "commodityBannerId")
    String commodityBannerId = null;


    @Override
    protected int getErrorLayoutId() {
        return R.layout.include_loading_failed;
    }

    @Override
    public void initViews() {
        // Injection must come before super.initViews() and refresh(), so that commodityBannerId is
        // set before refresh reads it.
        Router.getInstance().inject(this);
        super.initViews();

        refresh();
    }

    @Override
    protected void refresh() {
        // A missing id gives the error view, shown with the code -1, instead of a request.
        if (commodityBannerId != null) {
            String url = buildUrl(commodityBannerId, false);
            Logger.d("CommodityRecommendationActivity url=" + url + ", commodityBannerId=" +
                    commodityBannerId);
            loadUrl(url);
        } else {
            showErrorView(-1);

        }
    }

    /**
     * Builds the address from the configured base and the id. With base B and id 42 it returns
     * B?commodityBannerId=42&isShare=false.
     */
    private String buildUrl(String commodityBannerId, boolean isShare) {
        return AppConfig.shopStoreDetailUrl + "?commodityBannerId="
                + commodityBannerId
                + "&isShare=" + isShare;
    }
}
