package com.obvinor.mimikkoui.launcher_info_assistant.ui.servicepage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obvinor.mimikkoui.information_feature.AmwayCardProvider;
import com.obvinor.mimikkoui.information_feature.function.dailyshare.DailyShareCardProvider;
import com.obvinor.mimikkoui.launcher_info_assistant.ui.quickmenu.QuickMenuCardProvider;
import com.obvinor.mimikkoui.launcher_info_assistant.ui.usercard.UserCardProviderImpl;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.BaseServiceCardProvider;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The service page's cards: every card its providers offer, and the cards the user added, in the
 * user's order. The added cards are kept in preferences by their keys; until the user saves a
 * choice, every card counts as added.
 */
public class ServicePageManager {

    private static final String PREFS_NAME = "service_page";
    private static final String KEY_ADDED = "added_cards";

    private static ServicePageManager instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final SparseArray<BaseServiceCardProvider> providers = new SparseArray<>();

    public static synchronized ServicePageManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new ServicePageManager(app);
        }
        return instance;
    }

    private ServicePageManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        addProvider(new UserCardProviderImpl());
        addProvider(new AmwayCardProvider());
        addProvider(new QuickMenuCardProvider());
        addProvider(new DailyShareCardProvider());
    }

    private void addProvider(BaseServiceCardProvider provider) {
        providers.put(provider.getType(), provider);
    }

    public BaseServiceCardProvider getProvider(int type) {
        return providers.get(type);
    }

    /** Every enabled card of every provider, providers by type. */
    public List<ServiceCard> getAllModules() {
        List<ServiceCard> cards = new ArrayList<>();
        for (int i = 0; i < providers.size(); i++) {
            BaseServiceCardProvider provider = providers.valueAt(i);
            for (ServiceCard card : provider.getServiceCards(context)) {
                if (provider.isCardEnabled(card)) {
                    cards.add(card);
                }
            }
        }
        return cards;
    }

    /** The added cards in the saved order; saved keys of cards no longer offered are skipped. */
    public List<ServiceCard> getAddedModules() {
        List<ServiceCard> all = getAllModules();
        if (!prefs.contains(KEY_ADDED)) {
            return all;
        }
        List<ServiceCard> added = new ArrayList<>();
        for (String key : TextUtils.split(prefs.getString(KEY_ADDED, ""), ",")) {
            for (ServiceCard card : all) {
                if (card.getKey().equals(key)) {
                    added.add(card);
                }
            }
        }
        return added;
    }

    /** Keeps the cards as the added ones, in this order. */
    public void saveModules(List<ServiceCard> cards) {
        List<String> keys = new ArrayList<>();
        for (ServiceCard card : cards) {
            keys.add(card.getKey());
        }
        prefs.edit().putString(KEY_ADDED, TextUtils.join(",", keys)).apply();
    }
}
