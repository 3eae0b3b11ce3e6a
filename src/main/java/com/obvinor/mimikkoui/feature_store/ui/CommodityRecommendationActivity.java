/*
 * Web page for a commodity recommendation. The banner id from the launching intent goes into the
 * query string of AppConfig.commodityRecommendationUrl, which is loaded once the base view is set
 * up.
 */
package com.obvinor.mimikkoui.feature_store.ui;

import com.obvinor.mimikkoui.web_library.web.BaseWebViewActivity;

import def.AppConfig;
import def.Autowired;
import def.R;
import def.Route;
import def.atr;

/**
 * Commodity's Recommendation page
 */
@Route(path = "/store/commodityRecommendation")
public class CommodityRecommendationActivity extends BaseWebViewActivity {


    /**
     * Banner uuid passed to the commodity detail page
     */
    @Autowired(name = "commodityBannerId")
    String commodityBannerId = null;


    @Override
    protected int getLoadingFailedLayoutId() {
        return R.layout.include_loading_failed;
    }

    @Override
    public void initView() {
        atr.XJ().inject(this);
        super.initView();

        showBackButton(true);
        loadUrl(buildUrl(commodityBannerId, false));
    }

    /**
     * For bannerUuid "b1" and isShare false, this yields the base URL followed by
     * "?commodityBannerId=b1&isShare=false".
     */
    private String buildUrl(String bannerUuid, boolean isShare){
        return AppConfig.commodityRecommendationUrl + "?commodityBannerId=" + bannerUuid + "&isShare=" + isShare;
    }

}
