/*
 * Supplies a card of type 1 whose view is inflated from the user card layout. It implements both
 * card-provider interfaces, but the only method it defines is the one that builds that card.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.ui.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obvinor.common.card.Card;
import com.obvinor.common.card.CardProvider;
import com.obvinor.mimikkoui.launcher_info_assistant.R;
import com.obvinor.mimikkoui.launcher_info_assistent_service.IUserCardProvider;

public class UserCardProvider implements CardProvider, IUserCardProvider {

    @Override
    public Card getCard() {
        return new Card() {
            @Override
            public View createView(Context cxt) {
                // Inflating with a null parent leaves attaching the view to whoever calls
                // createView.
                return LayoutInflater.from(cxt).inflate(R.layout.card_user, null);
            }

            @Override
            public int getCardType() {
                return 1;
            }
        };
    }
}
