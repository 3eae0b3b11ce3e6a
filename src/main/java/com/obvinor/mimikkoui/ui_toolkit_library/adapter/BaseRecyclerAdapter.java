package com.obvinor.mimikkoui.ui_toolkit_library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.ui_toolkit_library.R;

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
        if (viewType == STATE_VIEW) {
            return new BaseViewHolder(stateView);
        }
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

    /** Asked for when the user taps the failed-load state. */
    public interface OnReloadListener {
        void onReload();
    }

    private static final int STATE_VIEW = 0x00000555;

    private Context listContext;
    private View stateView;
    private OnReloadListener reloadListener;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        listContext = recyclerView.getContext();
    }

    public void setOnReloadListener(OnReloadListener listener) {
        reloadListener = listener;
    }

    /** Shows a loading state in place of the rows while the list is empty. */
    public void showLoading() {
        setStateView(new ProgressBar(listContext));
    }

    /** Shows that the load failed while the list is empty; a tap on it asks for a reload. */
    public void showLoadFailed() {
        TextView failed = new TextView(listContext);
        failed.setText(R.string.list_load_failed_retry);
        failed.setOnClickListener(v -> {
            if (reloadListener != null) {
                reloadListener.onReload();
            }
        });
        setStateView(failed);
    }

    public void hideLoading() {
        setStateView(null);
    }

    /** Rows are drawn again with the colors of the current skin. */
    public void applySkin(Context context) {
        notifyDataSetChanged();
    }

    private void setStateView(View view) {
        stateView = view;
        notifyDataSetChanged();
    }

    private boolean isStateShown() {
        return stateView != null && mData.isEmpty() && getFooterLayoutCount() == 0;
    }

    @Override
    public int getItemCount() {
        return isStateShown() ? 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isStateShown() ? STATE_VIEW : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder.getItemViewType() != STATE_VIEW) {
            super.onBindViewHolder(holder, position);
        }
    }
}
