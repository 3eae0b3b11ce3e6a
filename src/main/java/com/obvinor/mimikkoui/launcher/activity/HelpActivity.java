/*
 * Builds the help home screen from three server requests: a banner entry, the help categories and
 * the common questions. The banner callback keeps the returned Help, so a banner click can open
 * its answer. A category row opens the per-category list screen. A question row opens a web screen
 * with the answer as its content. Both lists load on their own, request pages of 20 and have
 * load-more turned off.
 */
package com.obvinor.mimikkoui.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvinor.common.BaseActivity;
import com.obvinor.common.beans.pojo.Help;
import com.obvinor.common.beans.pojo.HelpType;
import com.obvinor.common.beans.pojo.HttpResponseV2;
import com.obvinor.common.utils.network.ApiCallback;
import com.obvinor.common.utils.network.ApiClient;
import com.obvinor.common.utils.network.ListAdapterBuilder;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.annotation.Route;
import com.obvinor.mimikkoui.decoration.SpacingItemDecoration;
import com.obvinor.mimikkoui.api.HelpApi;
import com.obvinor.mimikkoui.router.Router;
import com.squareup.picasso.Picasso;

/**
 * 帮助主界面，展示横幅、问题分类和常见问题。
 */
@Route(path = "/help/main")
public class HelpActivity extends BaseActivity {

    private HelpApi helpApi;
    private ApiCallback<HttpResponseV2<Help>> helpCallback;
    private ListAdapterBuilder<Help> commonHelpList;
    private ListAdapterBuilder<HelpType> categoryList;
    private Help bannerHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Connects the banner click to bannerClick. This has to come after setContentView, which
        // creates the banner view.
        ButterKnife.bind(this);

        ((TextView) findCachedView(R.id.help_category_header).findViewById(android.R.id.title)).setText("问题分类");
        ((TextView) findCachedView(R.id.help_common_header).findViewById(android.R.id.title)).setText("常见问题");

        helpApi = ApiClient.getRetrofit(this).create(HelpApi.class);

        // Only onSuccess does anything, so a failed request leaves the banner empty and bannerHelp
        // null.
        helpCallback = new ApiCallback<HttpResponseV2<Help>>(this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HttpResponseV2<Help> response) {
                handleHelp(response);
            }

            @Override
            public void onFinish(boolean succeed) {
            }

            public void handleHelp(HttpResponseV2<Help> response) {
                // A null response or a null value leaves bannerHelp null, and banner clicks then
                // do nothing.
                if (response != null && response.getValue() != null) {
                    bannerHelp = response.getValue();
                    Picasso.with(HelpActivity.this)
                            .load(response.getValue().getInstructionPictureSource())
                            .into((ImageView) findCachedView(R.id.help_banner));

                }
            }
        };

        ApiClient.request(helpApi.getBannerHelp(), helpCallback);

        categoryList = ListAdapterBuilder.Builder.with(this)
                .recyclerView((RecyclerView) findCachedView(R.id.help_category))
                .loadMore(false)
                .autoLoad(true)
                .itemLayout(android.R.layout.simple_list_item_1)
                .bindText(android.R.id.text1, HelpType::getHelpEntryTypeName)
                .bindView(android.R.id.text1, entry -> ((TextView) entry.getValue()).setGravity(Gravity.CENTER))
                .loader(page -> helpApi.getHelpTypes(page, 20))
                .onItemClick((adapter, itemView, position) -> Router.getInstance()
                        .build("/help/list")
                        .withString("typeId", ((HelpType) adapter.getItem(position)).getHelpEntryTypeId())
                        .withString("title", ((HelpType) adapter.getItem(position)).getHelpEntryTypeName())
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation(this))
                .refreshable(false)
                .build();

        commonHelpList = ListAdapterBuilder.Builder.with(this)
                .recyclerView((RecyclerView) findCachedView(R.id.help_common))
                .autoLoad(true)
                .loadMore(false)
                .itemLayout(R.layout.item_help)
                .bindText(R.id.help_question, Help::getQuestion)
                .onItemClick((adapter, itemView, position) -> Router.getInstance()
                        .build("/launcher/web")
                        .withString("content", ((Help) adapter.getData().get(position)).getAnswer())
                        .withString("title", ((Help) adapter.getData().get(position)).getQuestion())
                        .navigation(this))
                .swipeRefreshLayout((SwipeRefreshLayout) findCachedView(R.id.swipe_refresh_layout))
                .loader(page -> helpApi.getCommonHelps(page, 20))
                .build();

        ((RecyclerView) findCachedView(R.id.help_common)).addItemDecoration(new SpacingItemDecoration(this));
    }

    @OnClick(R.id.help_banner)
    public void bannerClick() {
        // Clicks are ignored until the banner request has stored a Help.
        if (bannerHelp != null) {
            Router.getInstance()
                    .build("/launcher/web")
                    .withString("content", bannerHelp.getAnswer())
                    .withString("title", bannerHelp.getQuestion())
                    .navigation(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // helpCallback is assigned in onCreate, so this check only matters if onCreate stopped
        // before that point.
        if (helpCallback != null) {
            helpCallback.cancel(true);
        }
    }
}
