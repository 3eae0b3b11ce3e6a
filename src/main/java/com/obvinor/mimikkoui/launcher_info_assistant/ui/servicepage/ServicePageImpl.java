/*
 * Builds the service page: it inflates a ServicePageView, wires its RecyclerView to a
 * ServicePageAdapter that supplies its own layout manager and item decoration, and registers on
 * the RxBus for page scroll-in events. On resume it reloads cards only when ServiceCardManager
 * reports a change, then clears that flag and scrolls back to the top. createView must run first,
 * because it sets mContext and the other callbacks skip their work while mContext is null.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.ui.servicepage;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.common.utils.eventbus.EventThread;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.IServicePage;

import def.DebugLog;
import def.R;

/**
 * Class  ServicePageImpl
 * Description 服务页
 */
public class ServicePageImpl implements IServicePage {
    private static final String TAG = "ServicePageImpl";
    /**
     * 服务页服务类名
     */
    public static final String SERVICE_PAGE_SERVICE = "com.obvinor.mimikkoui.servicepage_service.ServicePageService";
    private ServicePageView pageView ;
    private RecyclerView mRecyclerView;
    ServicePageAdapter adapter;
    private Context mContext ;

    @Override
    public ViewGroup createView(Context context, ViewGroup parent) {
        mContext = context ;
        pageView = (ServicePageView) LayoutInflater.from(mContext).inflate(R.layout.service_page,parent,false) ;
        setupRecyclerView();
        // Registration lets onScrollInAction receive bus events. onDestroy undoes it, so the bus
        // does not keep calling a destroyed page.
        RxBus.getInstance().register(this);
        return pageView ;
    }

    private void setupRecyclerView(){
        mRecyclerView = (RecyclerView)pageView.findViewById(R.id.recycler_view) ;
        adapter = new ServicePageAdapter(mContext) ;
        mRecyclerView.setLayoutManager( adapter.getLayoutManager());
        mRecyclerView.addItemDecoration(adapter.getItemDecoration());
        mRecyclerView.setAdapter(adapter);
        // Initial load. Later reloads happen only in onResume, when the manager's changed flag is
        // set.
        adapter.refreshCards();
    }

    @Override
    public void onResume() {
        if(mContext != null) {
            // A non-null mContext means createView has run, so adapter is also set here.
            if (ServiceCardManager.getInstance(mContext).isCardsChanged()) {
                DebugLog.d(TAG, "onResume: cards changed");
                adapter.refreshCards();
                // The flag is cleared only after the refresh, so the next resume does not reload
                // the same cards again.
                ServiceCardManager.getInstance(mContext).clearCardsChanged();
            }
            if (mRecyclerView != null) {
                // Posting defers the scroll until work already queued on the UI thread has run,
                // such as layout triggered by the refresh above.
                mRecyclerView.post(() -> scrollToTop());
            }
        }
    }

    /**
     * 滑动到卡片顶部
     */
    private void scrollToTop() {
        CardScroller.scroll(mContext,mRecyclerView);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        if(mContext != null) {
            // Lets the card manager drop what it holds for this context before the bus
            // registration is removed.
            ServiceCardManager.getInstance(mContext).release();
        }
        RxBus.getInstance().unRegister(this);
    }

    /**
     * 服务页滑入事件
     * @param getId 滑入页面的服务类名
     */
    @Subscribe(tag = 196626, thread = EventThread.MAIN_THREAD)
    public void onScrollInAction(String getId) {
        // Tag 196626 events carry the class name of the page that slid in. Only this page's name
        // triggers the card manager.
        if (TextUtils.equals(getId, SERVICE_PAGE_SERVICE)) {
            DebugLog.d(TAG, "scrollInAction: service page");
            if (mContext != null) {
                ServiceCardManager.getInstance(mContext).onScrollIn();
            }
        }
    }

}
