/*
 * Shows a fixed set of entry cards in a two-column grid and opens a card's route when it is
 * tapped. Every constructor calls init, which builds the card list from drawable and string
 * resources before inflation finishes. onFinishInflate then finds the inner recycler_view, gives
 * it a grid layout, spacing and a CardExAdapter over that list, and registers this view as the
 * click listener. onItemClick reads the tapped CardExModel back from the adapter and hands its
 * path to SchemeRouter, with task flags chosen from the card's newTask field.
 */
package com.obvinor.mimikkoui.information_feature.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.config.AppConfig;
import com.obvinor.common.decoration.SpacingItemDecoration;
import com.obvinor.common.log.Logger;
import com.obvinor.common.router.SchemeRouter;
import def.DisplayUtils;
import com.obvinor.common.tools.ResourceUtils;
import com.obvinor.mimikkoui.information_feature.R;
import com.obvinor.mimikkoui.information_feature.beans.CardExModel;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView for displaying card extension.
 */
public class CardExListView extends RecyclerView implements BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "CardExListView";

    /**
     * The adapter is given this list; init must fill it before onFinishInflate hands it over.
     */
    private List<CardExModel> mData;

    RecyclerView mRecyclerView;

    CardExAdapter adapter;

    public CardExListView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CardExListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CardExListView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Capacity 4 is only a starting size: with the game news card enabled the list holds five
        // cards and grows.
        mData = new ArrayList<>(4);
        mData.add(createNewTaskCard(R.drawable.ic_card_entry_news, R.string.entry_obvinor_news,
                "/information/newscenter"));
        mData.add(createNewTaskCard(R.drawable.ic_card_entry_wallpaper, R.string.entry_obvinor_wallpaper,
                "/wallpaper/main"));
        // Read once, at construction, so changing the flag later does not add or remove the card
        // in an existing view.
        if (AppConfig.gameNewsEnabled) {
            mData.add(createNewTaskCard(R.drawable.ic_card_entry_game_news, R.string
                    .entry_obvinor_news_game, "/information/games"));
        }
        mData.add(createNewTaskCard(R.drawable.ic_card_entry_bangumi, R.string.entry_obvinor_bangumi,
                "/bangumi/main"));
        // The schedule card is the only one built with newTask false, so it opens without the
        // new-task and clear-task flags.
        mData.add(createCard(R.drawable.ic_card_entry_schedule, R.string.entry_obvinor_schedule,
                "/schedule/alltasks", false));

    }

    private CardExModel createCard(@DrawableRes int iconRes, @StringRes int titleRes, String
            route, boolean newTask) {
        CardExModel model = new CardExModel();
        model.icon = ResourceUtils.getDrawable(getContext(), iconRes);
        model.title = getContext().getString(titleRes);
        model.path = route;
        model.newTask = newTask;
        return model;
    }

    private CardExModel createNewTaskCard(@DrawableRes int iconRes, @StringRes int titleRes,
                                          String
                                                  route) {
        return createCard(iconRes, titleRes, route, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = findViewById(R.id.recycler_view);
        // With four cards the grid has two full rows; with five, the last row holds a single card.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The same 4dp value, converted to pixels for the screen density, is passed as both
        // spacing arguments.
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(DisplayUtils.dip2px
                (getContext(), 4), DisplayUtils.dip2px
                (getContext(), 4)));
        adapter = new CardExAdapter(mData);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter field, not from the listener parameter of the same name; a null
        // item is only logged and nothing opens.
        CardExModel model = (CardExModel) this.adapter.getItem(position);
        if (model == null) {
            Logger.e(TAG, "null click");
        } else {
            // Cards with newTask get NEW_TASK combined with CLEAR_TASK so the route starts in a
            // fresh task; other cards pass -1 as the flag value.
            int mask = model.newTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK : -1;
            SchemeRouter.getInstance()
                    .build(model.path)
                    .withFlags(mask)
                    .withTransition(R.anim.activity_open_enter, R.anim.activity_open_exit)
                    .navigation(getContext());
        }
    }

    /**
     * Binds items to the item_card_ex layout; convert casts every item to CardExModel, so the list
     * it is given must hold only that type.
     */
    static class CardExAdapter extends BaseRecyclerAdapter {
        public CardExAdapter(@Nullable List<?> data) {
            super(R.layout.item_card_ex, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindCard(helper, (CardExModel) item);
        }

        protected void bindCard(BaseViewHolder holder, CardExModel card) {
            TextView title = holder.getView(R.id.icon_title);
            title.setText(card.title);
            // The icon sits at the start side of the title text at its intrinsic size, so the row
            // needs no separate image view.
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(card.icon, null, null, null);
        }
    }
}
