/*
 * Supplies the quick menu service cards, each linking to a route path, and the views that show
 * them. getServiceCards builds the list once and caches it, adding the game news entry only if
 * FeatureSwitch.gameNewsEnabled is set at that first call. createCardView inflates a holder with
 * one title view. bindCardView fills it with the card's combined title and icon and sets a click
 * that navigates through Router to the card's path. isFixed returns false for every card, so all
 * of them can be removed on the edit screen.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.ui.quickmenu;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvinor.mimikkoui.launcher_info_assistent.providers.BaseServiceCardProvider;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCard;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCardHolder;

import def.FeatureSwitch;
import def.R;
import def.ResourceUtils;
import def.Router;
import def.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷菜单卡片
 */

public class QuickMenuCardProvider extends BaseServiceCardProvider {
    private static final String TAG = "QuickMenuCardProvider";

    public static final int TYPE_NEWS = 0;  //新闻
    public static final int TYPE_WALLPAPER = 1;  //壁纸
    public static final int TYPE_BANGUMI = 2;   //番剧
    public static final int TYPE_SCHEDULE = 3;  //日程
    public static final int TYPE_GAME_NEWS = 4;   //游戏资讯

    /**
     * Built on the first getServiceCards call and reused afterwards, so strings are resolved with
     * the first context only.
     */
    private List<ServiceCard> cachedCards;

    @Override
    public int getSpanCount() {
        return 2;
    }

    @Override
    public int getType() {
        // Becomes the type of every card created here through createItem, which is how the edit
        // screen looks up this provider for a card.
        return 2;
    }

    @Override
    public List<ServiceCard> getServiceCards(Context context) {
        // Later calls return the same list object, so all callers share it.
        if (cachedCards == null) {
            cachedCards = new ArrayList<>();
            cachedCards.add(createItem(context, TYPE_NEWS, R.drawable.ic_card_entry_news,
                    R.string.service_card_quick_menu_news, R.string.service_card_quick_menu_news_desc,
                    "/information/newscenter", true));
            cachedCards.add(createItem(context, TYPE_WALLPAPER, R.drawable.ic_card_entry_wallpaper,
                    R.string.service_card_quick_menu_wallpaper, R.string.service_card_quick_menu_wallpaper_desc,
                    "/wallpaper/main", true));
            cachedCards.add(createItem(context, TYPE_BANGUMI, R.drawable.ic_card_entry_bangumi,
                    R.string.service_card_quick_menu_bangumi, R.string.service_card_quick_menu_bangumi_desc,
                    "/bangumi/main", true));
            // The schedule entry is the only one opened without a new task.
            cachedCards.add(createItem(context, TYPE_SCHEDULE, R.drawable.ic_card_entry_schedule,
                    R.string.service_card_quick_menu_schedule, R.string.service_card_quick_menu_schedule_desc,
                    "/schedule/alltasks", false));
            if (FeatureSwitch.gameNewsEnabled) {
                cachedCards.add(createItem(context, TYPE_GAME_NEWS, R.drawable.ic_card_entry_game_news,
                        R.string.service_card_quick_menu_game_news, R.string.service_card_quick_menu_game_news_desc,
                        "/information/games", true));
            }
        }
        return cachedCards;
    }

    @Override
    public boolean isFixed(ServiceCard item) {
        // The edit screen therefore shows an action icon for every quick menu card.
        return false;
    }

    @Override
    public ServiceCardHolder createCardView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_service_card_quick_menu, parent, false);
        DebugLog.d(TAG, "createCardView: ");
        return new QuickMenuHolder(view);
    }

    @Override
    public void bindCardView(ServiceCardHolder holder, ServiceCard item) {
        DebugLog.d(TAG, "bindCardView: " + "title=" + item.title);
        Context context = holder.itemView.getContext();
        QuickMenuHolder quickMenuHolder = (QuickMenuHolder) holder;
        // Shows the combined title, not the plain name that the edit list shows, with the icon
        // drawn to the left of the text.
        quickMenuHolder.titleView.setText(item.title);
        quickMenuHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(context, item.iconResId),
                null, null, null);
        // Every card this provider creates is a QuickMenuItem from createItem, which this cast
        // relies on.
        QuickMenuItem menuItem = (QuickMenuItem) item;
        holder.itemView.setOnClickListener(view -> openMenuTarget(menuItem, context, view));
    }

    private static void openMenuTarget(QuickMenuItem menuItem, Context context, View view) {
        // With newTask set, the target starts in a new task that clears any existing one;
        // otherwise -1 is passed as the flags.
        int flag = menuItem.newTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK : -1;
        // Navigates to the card's own route path with the open enter and exit animations.
        Router.getInstance().build(menuItem.path)
                .withFlags(flag)
                .withTransition(R.anim.activity_open_enter, R.anim.activity_open_exit)
                .navigation(context);
    }

    private ServiceCard createItem(@NonNull Context context, int id, @DrawableRes int iconRes,
                                   @StringRes int name, @StringRes int desc, String path, boolean newTask) {
        // Joins the shared quick menu string and the entry name with " - ": for strings "A" and
        // "N" the title is "A - N", while name stays "N".
        String title = context.getString(R.string.service_card_quick_menu_title) + " - " + context.getString(name);
        return new QuickMenuItem(getType(), id, iconRes, context.getString(name),
                title, context.getString(desc), path, newTask);
    }

    // 自定义VH
    static class QuickMenuHolder extends ServiceCardHolder {

        /**
         * Private, yet read by bindCardView in the enclosing class, which Java allows for nested
         * classes.
         */
        private TextView titleView;

        public QuickMenuHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.icon_title);
        }

    }

    // 自定义item
    static class QuickMenuItem extends ServiceCard {
        /**
         * Route path opened on click, and whether to open it in a new, cleared task.
         */
        public final String path;
        public final boolean newTask;

        public QuickMenuItem(int type, int id, int iconRes, String name, String title, String desc, String path, boolean newTask) {
            super(type, id, iconRes, name, title, desc);
            this.path = path;
            this.newTask = newTask;
        }
    }


}
