/*
 * Shows the help questions of one category, whose id and title come in as intent extras from the
 * category list. The injected fields are filled first. Then the title is set, and a list loads
 * pages of 20 questions for that type with pull-to-refresh and load-more. Tapping a question opens
 * the web screen with its answer as the content and its question as the title.
 */
package com.obvinor.mimikkoui.launcher.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.obvinor.common.BaseActivity;
import com.obvinor.common.beans.pojo.Help;
import com.obvinor.common.utils.network.ApiClient;
import com.obvinor.common.utils.network.ListAdapterBuilder;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.annotation.InjectedField;
import com.obvinor.mimikkoui.annotation.Route;
import com.obvinor.mimikkoui.decoration.SpacingItemDecoration;
import com.obvinor.mimikkoui.api.HelpApi;
import com.obvinor.mimikkoui.router.Router;

@Route(path = "/help/list")
public class HelpListActivity extends BaseActivity {

    private HelpApi helpApi;

    @InjectedField
    String typeId;
    @InjectedField
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_list);

        // Must run before setTitle and before the loader first runs, since both read the injected
        // fields. Without it both fields would be null.
        Router.getInstance().inject(this);
        setTitle(title);
        setHomeVisible(true);

        helpApi = ApiClient.getRetrofit(this).create(HelpApi.class);

        ListAdapterBuilder.Builder.with(this)
                .swipeRefreshLayout((SwipeRefreshLayout) findCachedView(R.id.swipe_refresh_layout))
                .recyclerView((RecyclerView) findCachedView(R.id.list))
                .itemLayout(R.layout.item_help)
                .bindText(R.id.help_question, Help::getQuestion)
                .autoLoad(true)
                .loadMore(true)
                .onItemClick((adapter, itemView, position) -> Router.getInstance()
                        .build("/launcher/web")
                        .withString("content", ((Help) adapter.getData().get(position)).getAnswer())
                        .withString("title", ((Help) adapter.getData().get(position)).getQuestion())
                        .navigation(this))
                .loader(page -> helpApi.getHelpsByType(typeId, page, 20))
                .build();

        ((RecyclerView) findCachedView(R.id.list)).addItemDecoration(new SpacingItemDecoration(this));
    }
}
