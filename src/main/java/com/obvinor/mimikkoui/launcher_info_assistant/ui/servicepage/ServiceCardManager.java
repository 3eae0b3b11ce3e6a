package com.obvinor.mimikkoui.launcher_info_assistant.ui.servicepage;

import android.content.Context;

import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells whether the cards saved in the card editor differ from those the service page shows, and
 * refreshes the page's list when the page scrolls in after such a change.
 */
public class ServiceCardManager {

    private static ServiceCardManager instance;

    private final ServicePageManager pageManager;
    private List<ServiceCard> shownCards = new ArrayList<>();
    private ServicePageAdapter adapter;

    public static synchronized ServiceCardManager getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceCardManager(context);
        }
        return instance;
    }

    private ServiceCardManager(Context context) {
        pageManager = ServicePageManager.getInstance(context);
    }

    void attach(ServicePageAdapter adapter) {
        this.adapter = adapter;
    }

    /** Whether the saved cards or their order differ from the shown ones. */
    public boolean isCardsChanged() {
        return !shownCards.equals(pageManager.getAddedModules());
    }

    /** Takes the saved cards as the shown ones. */
    public void clearCardsChanged() {
        shownCards = new ArrayList<>(pageManager.getAddedModules());
    }

    /** The page scrolled in: cards changed meanwhile are shown. */
    public void onScrollIn() {
        if (adapter != null && isCardsChanged()) {
            adapter.refreshCards();
        }
    }

    /** Drops the page's list; the next page starts a new manager. */
    public void release() {
        synchronized (ServiceCardManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
        adapter = null;
    }
}
