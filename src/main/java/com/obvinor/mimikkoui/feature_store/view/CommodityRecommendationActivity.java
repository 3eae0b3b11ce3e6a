package com.obvinor.mimikkoui.feature_store.view;

import com.obvinor.common.annotation.Param;
import com.obvinor.common.annotation.Route;
import com.obvinor.common.config.AppConfig;
import com.obvinor.common.di.SchemeRouter;
import com.obvinor.common.log.Logger;
import com.obvinor.mimikkoui.feature_store.R;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseX5WebViewActivity;

/**
 * Description : 商品活动详情
 */
@Route(path = "/store/commodityRecommendation")
public class CommodityRecommendationActivity extends BaseX5WebViewActivity {


    /**
     * 活动id
     */
    @Param(name = "commodityBannerId")
    String commodityBannerId = null;


    @Override
    protected int getLayoutId2() {
        return R.layout.include_loading_failed;
    }

    @Override
    public void onInitView() {
        SchemeRouter.getInstance().inject(this);
        super.onInitView();

        setLoadingEnabled(true);
        refresh();
    }

    @Override
    protected void refresh() {
        if (commodityBannerId != null) {
            String url = buildUrl(commodityBannerId, false);
            Logger.d("CommodityRecommendationActivity url=" + url + ", commodityBannerId=" +
                    commodityBannerId);
            loadUrl(url);
        } else {
            showErrorPage(-1);

        }
    }

    private String buildUrl(String commodityBannerId, boolean isShare) {
        return AppConfig.shopStoreDetailUrl + "?commodityBannerId="
                + commodityBannerId
                + "&isShare=" + isShare;
    }
}
