/*
 * Supplies the single daily-suggestion service card. It builds and caches one ServiceCard and
 * inflates the suggestion layout for it. On each bind it asks a DailySuggestionsView to refresh,
 * but only after the card has been marked shown. markShown sets the shown flag and dispatchDestroy
 * clears it, so refreshes happen only between those two calls.
 */
package com.obvinor.mimikkoui.information_feature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.mimikkoui.information_feature.widgets.DailySuggestionsView;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.BaseServiceCardProvider;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCard;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCardHolder;

import def.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日安利的卡片
 */

public class AmwayCardProvider extends BaseServiceCardProvider {

    private static final String TAG = "AmwayCardProvider";

    // 缓存下，避免重新生成
    private List<ServiceCard> mCards;
    /**
     * Set by markShown and cleared by dispatchDestroy; binds that come before markShown leave the
     * view as it was inflated.
     */
    private boolean mHasShowed = false;

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public List<ServiceCard> buildCards(Context context) {
        // Built once per provider instance. Later calls return the same list and ignore the
        // context passed in, so the title and description stay the ones resolved on the first
        // call.
        if (mCards == null) {
            // 创建卡片数据
            mCards = new ArrayList<>(1);

            ServiceCard card = new ServiceCard(getType(),
                    R.drawable.ic_service_card_amway_40dp,
                    context.getString(R.string.amway_service_card_title),
                    context.getString(R.string.amway_service_card_desc));
            mCards.add(card);
        }

        return mCards;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public ServiceCardHolder createCardView(Context context, ViewGroup parent) {
        DebugLog.d(TAG, "createCardView: ");
        View view = LayoutInflater.from(context).inflate(R.layout.layout_daily_suggestion, parent, false);
        return new ServiceCardHolder(view);
    }

    @Override
    public void bindCardView(ServiceCardHolder holder, ServiceCard card) {
        DebugLog.d(TAG, "bindCardView: title=" + card.title + ", mHasShowed=" + mHasShowed);
        // The instanceof check skips any holder whose card view is not a DailySuggestionsView. For
        // example, a first bind before markShown does nothing, and a bind after markShown
        // refreshes the suggestions.
        if (holder.cardView instanceof DailySuggestionsView && mHasShowed) {
            ((DailySuggestionsView) holder.cardView).refreshSuggestions();
        }
    }

    @Override
    public void markShown() {
        mHasShowed = true;
    }

    @Override
    public void dispatchDestroy() {
        mHasShowed = false;
    }

    @Override
    public boolean onCardClick(ServiceCard card) {
        return false;
    }
}
