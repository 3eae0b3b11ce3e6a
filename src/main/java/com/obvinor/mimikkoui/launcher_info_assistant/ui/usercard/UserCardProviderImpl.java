/*
 * Supplies the user card to the service card system. It describes one card of type 0 with an icon,
 * title and description, and inflates its view from the card_user layout. Binding only logs,
 * because the card data carries nothing to apply. The card is always enabled and takes a span
 * count of 1.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.ui.usercard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvinor.mimikkoui.launcher_info_assistent.providers.BaseServiceCardProvider;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCard;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCardHolder;

import def.DebugLog;
import def.R;

import java.util.ArrayList;
import java.util.List;

public class UserCardProviderImpl extends BaseServiceCardProvider {
    private static final String TAG = "UserCardProviderImpl";
    private List<ServiceCard> cards;

    @Override
    public List<ServiceCard> getServiceCards(Context context) {
        // The card list is built on the first call and cached. Its strings use the first context
        // passed, and later calls return the same list.
        if (cards == null) {
            final ServiceCard serviceCard = new ServiceCard(
                    getType(),
                    R.drawable.ic_service_card_obvinor_40dp,
                    context.getString(R.string.service_card_user_card_title),
                    context.getString(R.string.service_card_user_card_desc)
            );
            cards = new ArrayList<>(1);
            cards.add(serviceCard);
        }
        return cards;
    }

    @Override
    public ServiceCardHolder createCardView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_user, parent, false);
        DebugLog.d(TAG, "createCardView: ");
        // The holder only wraps the inflated view, and no per-card state is set on it.
        return new ServiceCardHolder(view);
    }

    @Override
    public void bindCardView(ServiceCardHolder holder, ServiceCard card) {
        DebugLog.d(TAG, "bindCardView: title=" + card.title);
    }

    @Override
    public boolean isCardEnabled(ServiceCard cardB) {
        return true;
    }

    @Override
    public int getType() {
        // Type 0 is also the type stored in the card created by getServiceCards.
        return 0;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }
}
