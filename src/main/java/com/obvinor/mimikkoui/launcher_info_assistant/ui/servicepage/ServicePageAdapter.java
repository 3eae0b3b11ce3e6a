package com.obvinor.mimikkoui.launcher_info_assistant.ui.servicepage;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.mimikkoui.launcher_info_assistent.providers.BaseServiceCardProvider;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCard;
import com.obvinor.mimikkoui.launcher_info_assistent.providers.ServiceCardHolder;

import java.util.ArrayList;
import java.util.List;

import def.R;

/**
 * The service page's list: the cards added in the card editor, in their saved order, each built
 * and bound by the provider of its type and spanning the columns the provider asks for.
 */
public class ServicePageAdapter extends RecyclerView.Adapter<ServiceCardHolder> {

    /** Columns of the page's grid. */
    private static final int SPAN_COUNT = 2;

    private final Context context;
    private final ServicePageManager pageManager;
    private final List<ServiceCard> cards = new ArrayList<>();

    public ServicePageAdapter(Context context) {
        this.context = context;
        this.pageManager = ServicePageManager.getInstance(context);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return Math.min(SPAN_COUNT, providerOf(cards.get(position)).getSpanCount());
            }
        });
        return layoutManager;
    }

    /** A gap below each card. */
    public RecyclerView.ItemDecoration getItemDecoration() {
        final int gap = context.getResources().getDimensionPixelSize(R.dimen.service_page_card_gap);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                outRect.set(0, 0, 0, gap);
            }
        };
    }

    /** Reloads the added cards and marks them as the shown ones. */
    public void refreshCards() {
        cards.clear();
        cards.addAll(pageManager.getAddedModules());
        ServiceCardManager.getInstance(context).attach(this);
        ServiceCardManager.getInstance(context).clearCardsChanged();
        notifyDataSetChanged();
    }

    private BaseServiceCardProvider providerOf(ServiceCard card) {
        return pageManager.getProvider(card.type);
    }

    @Override
    public int getItemViewType(int position) {
        return cards.get(position).type;
    }

    @NonNull
    @Override
    public ServiceCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return pageManager.getProvider(viewType).createCardView(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceCardHolder holder, int position) {
        ServiceCard card = cards.get(position);
        providerOf(card).bindCardView(holder, card);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
