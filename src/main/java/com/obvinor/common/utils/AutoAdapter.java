package com.obvinor.common.utils;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.function.EntryConsumer;
import com.obvinor.common.function.Mapper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter over data in hand: one row layout, whose views are filled by the texts and view
 * actions given to its {@link Builder} (texts first, then actions), in the order given.
 *
 * @param <T> data type
 * @param <V> the row holder
 */
public class AutoAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    /**
     * A click on a row, with the adapter whose item it shows.
     */
    public interface OnItemClick<T> {
        void onItemClick(AutoAdapter<T, ?> adapter, View view, int position);
    }

    private final Map<Integer, Mapper<T, String>> textActions;
    private final Map<Integer, EntryConsumer<Map.Entry<T, View>>> viewActions;

    AutoAdapter(@LayoutRes int layoutResId, List<T> data, Map<Integer, Mapper<T, String>> textActions,
                Map<Integer, EntryConsumer<Map.Entry<T, View>>> viewActions) {
        super(layoutResId, data);
        this.textActions = textActions;
        this.viewActions = viewActions;
    }

    @Override
    protected void convert(V helper, T item) {
        for (Map.Entry<Integer, Mapper<T, String>> text : textActions.entrySet()) {
            helper.setText(text.getKey(), text.getValue().apply(item));
        }
        for (Map.Entry<Integer, EntryConsumer<Map.Entry<T, View>>> action : viewActions.entrySet()) {
            View view = helper.getView(action.getKey());
            action.getValue().accept(new AbstractMap.SimpleEntry<>(item, view));
        }
    }

    public static class Builder<T, V extends BaseViewHolder> {
        private final Context context;
        private RecyclerView recyclerView;
        @LayoutRes
        private int layout;
        private List<T> data = new ArrayList<>();
        private OnItemClick<T> itemClick;
        private final Map<Integer, Mapper<T, String>> textActions = new LinkedHashMap<>();
        private final Map<Integer, EntryConsumer<Map.Entry<T, View>>> viewActions = new LinkedHashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        public static <T, V extends BaseViewHolder> Builder<T, V> on(Context context) {
            return new Builder<>(context);
        }

        public Builder<T, V> withRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder<T, V> withLayout(@LayoutRes int layoutResId) {
            this.layout = layoutResId;
            return this;
        }

        public Builder<T, V> withData(List<T> data) {
            this.data = new ArrayList<>(data);
            return this;
        }

        public Builder<T, V> setText(@IdRes int id, Mapper<T, String> action) {
            textActions.put(id, action);
            return this;
        }

        public Builder<T, V> setView(@IdRes int id, EntryConsumer<Map.Entry<T, View>> action) {
            viewActions.put(id, action);
            return this;
        }

        public Builder<T, V> setOnItemClick(OnItemClick<T> itemClick) {
            this.itemClick = itemClick;
            return this;
        }

        /**
         * Makes the adapter and sets it on the recycler view (given before).
         */
        public AutoAdapter<T, V> build() {
            AutoAdapter<T, V> adapter = new AutoAdapter<>(layout, data, textActions, viewActions);
            if (itemClick != null) {
                adapter.setOnItemClickListener((quickAdapter, view, position) -> itemClick.onItemClick(adapter, view, position));
            }
            recyclerView.setAdapter(adapter);
            return adapter;
        }
    }
}
