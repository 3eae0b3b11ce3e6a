package com.obvinor.mimikkoui.ui_toolkit_library.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collection;
import java.util.List;

/**
 * The toolkit's list adapter: one item layout over a list, with the list edits its screens call
 * (clear all, add all). {@link #initWithContext} runs once, when the first row is created.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private boolean contextReady;

    public BaseRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public BaseRecyclerAdapter(@Nullable List<T> data) {
        super(data);
    }

    /** Called with the list's context before the first row is created. */
    public void initWithContext(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (!contextReady) {
            contextReady = true;
            initWithContext(parent.getContext());
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void clearAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addAll(@NonNull Collection<? extends T> items) {
        addData(items);
    }
}
