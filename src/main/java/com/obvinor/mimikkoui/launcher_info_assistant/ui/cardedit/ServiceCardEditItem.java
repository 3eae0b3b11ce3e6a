package com.obvinor.mimikkoui.launcher_info_assistant.ui.cardedit;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCard;

/**
 * One row of the card editor: a section title (added cards, cards that can be added) or a card
 * in one of the two sections. Titles show with view type 1, cards with view type 2.
 */
public class ServiceCardEditItem implements MultiItemEntity {

    public static final int TYPE_ADDED_TITLE = 16;
    public static final int TYPE_CAN_ADD_TITLE = 32;
    public static final int TYPE_ADDED = 48;
    public static final int TYPE_CAN_ADD = 64;

    public final int editType;
    @StringRes
    public final int title;
    public final ServiceCard card;
    /** A fixed added card can't be removed or moved. */
    public boolean fixed;

    public ServiceCardEditItem(@StringRes int title, int editType) {
        this.title = title;
        this.editType = editType;
        this.card = null;
    }

    public ServiceCardEditItem(ServiceCard card, int editType) {
        this.title = 0;
        this.editType = editType;
        this.card = card;
    }

    public boolean isTitle() {
        return editType == TYPE_ADDED_TITLE || editType == TYPE_CAN_ADD_TITLE;
    }

    public boolean isContent() {
        return editType == TYPE_ADDED || editType == TYPE_CAN_ADD;
    }

    public boolean isAdded() {
        return editType == TYPE_ADDED;
    }

    @Override
    public int getItemType() {
        return isTitle() ? 1 : 2;
    }

    @NonNull
    @Override
    public String toString() {
        return "ServiceCardEditItem{" + editType + ", " + (card != null ? card : title) + "}";
    }
}
