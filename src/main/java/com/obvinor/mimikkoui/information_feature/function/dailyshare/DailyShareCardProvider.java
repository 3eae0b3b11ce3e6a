/*
 * Supplies the single daily-share service card: one cached ServiceCard, a DailyShareView inflated
 * for it, and refreshes of that view once the card has been shown. Binding keeps a weak reference
 * to the view so that markShown can refresh it right away. Binds after markShown refresh the view
 * directly. Nothing in this class clears the shown flag.
 */
package com.obvinor.mimikkoui.information_feature.function.dailyshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.mimikkoui.information_feature.R;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.BaseServiceCardProvider;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCard;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCardHolder;

import def.DebugLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 每日分享的卡片
 */

public class DailyShareCardProvider extends BaseServiceCardProvider {

    private static final String TAG = "DailyShareCardProvider";

    private List<ServiceCard> mCards;
    /**
     * Weak so the provider does not hold on to a view the list has dropped; it tracks only the
     * most recently bound DailyShareView.
     */
    private WeakReference<DailyShareView> viewRef;
    private boolean mHasShowed = false;

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public List<ServiceCard> buildCards(Context context) {
        // Built once; later calls reuse this list and the strings resolved from the first context.
        if (mCards == null) {
            // 创建卡片数据
            mCards = new ArrayList<>(1);

            ServiceCard card = new ServiceCard(getType(),
                    R.drawable.ic_service_card_amway_40dp,
                    context.getString(R.string.amway_service_card_share),
                    context.getString(R.string.amway_service_card_desc));
            mCards.add(card);
        }

        return mCards;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public ServiceCardHolder createCardView(Context context, ViewGroup parent) {
        DebugLog.d(TAG, "createCardView: ");
        View view = LayoutInflater.from(context).inflate(R.layout.layout_daily_share, parent, false);
        return new ServiceCardHolder(view);
    }

    @Override
    public void bindCardView(ServiceCardHolder holder, ServiceCard card) {
        DebugLog.d(TAG, "bindCardView: title=" + card.title + ", mHasShowed=" + mHasShowed);
        if (holder.cardView instanceof DailyShareView) {
            viewRef = new WeakReference<>((DailyShareView) holder.cardView);
            if (mHasShowed) {
                ((DailyShareView) holder.cardView).refresh();
            }
        }
    }

    @Override
    public void markShown() {
        // The refresh happens before the flag is set. For example, a bind stores the view,
        // markShown refreshes it, and a later rebind refreshes on its own. If no view has been
        // bound, or the view was collected, only the flag changes.
        DailyShareView dailyShareView = viewRef != null ? viewRef.get() : null;
        if (dailyShareView != null) {
            dailyShareView.refresh();
        }
        mHasShowed = true;
    }
}
