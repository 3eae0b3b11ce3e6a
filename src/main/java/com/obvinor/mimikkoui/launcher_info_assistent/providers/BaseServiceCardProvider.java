package com.obvinor.mimikkoui.launcher_info_assistent.providers;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Supplies the cards of one type for the service page: their data, their views, and whether the
 * user may remove them in the card editor.
 */
public abstract class BaseServiceCardProvider {

    /** The type that the provider's cards carry; the page and the editor find the provider by it. */
    public abstract int getType();

    /** The columns one card takes on the page. */
    public abstract int getSpanCount();

    public abstract ServiceCardHolder createCardView(Context context, ViewGroup parent);

    public abstract void bindCardView(ServiceCardHolder holder, ServiceCard card);

    /** The provider's cards; providers build them in {@link #buildCards} or answer here. */
    public List<ServiceCard> getServiceCards(Context context) {
        return buildCards(context);
    }

    protected List<ServiceCard> buildCards(Context context) {
        return Collections.emptyList();
    }

    /** A fixed card has no add or delete button in the editor. */
    public boolean isFixed(ServiceCard card) {
        return false;
    }

    /** Whether the card is offered at all. */
    public boolean isCardEnabled(ServiceCard card) {
        return true;
    }

    /** The page has shown the provider's cards; later binds may refresh them. */
    public void markShown() {
    }

    /** The page is gone: the cards count as not shown. */
    public void dispatchDestroy() {
    }

    /** Whether the provider took the tap on its card itself. */
    public boolean onCardClick(ServiceCard card) {
        return false;
    }
}
