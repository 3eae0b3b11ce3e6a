/*
 * A FrameLayout that shows search history as a vertical list with a "clear all" footer, and
 * forwards taps to one OnHistoryActionListener. The constructor inflates layout_common_list, then
 * wires the adapter, the footer and the click handlers. A row tap becomes onItemClick, a child tap
 * becomes onItemDelete and a footer tap becomes onClearAll. When no listener is set, taps are
 * dropped. setHistory replaces the whole list.
 */
package com.obvinor.common.ui.search_history;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.common.R;

import def.AccountSettings;
import def.TintUtils;

import java.util.List;

public class SearchHistoryView extends FrameLayout {

    private static final String TAG = "SearchHistoryView";
    RecyclerView mRecyclerView;
    SearchHistoryAdapter adapter;

    /**
     * The one receiver for all three actions; it stays null until setOnItemClickListener is
     * called.
     */
    OnHistoryActionListener listener;

    public interface OnHistoryActionListener {
        void onItemClick(String hisotory);

        void onItemDelete(String history);

        void onClearAll();
    }

    public SearchHistoryView(@NonNull Context context) {
        this(context, null);
    }

    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors both end here, so views created in code and views inflated from
     * XML are set up the same way.
     */
    public SearchHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_common_list, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Clears whatever padding the inflated layout gave the list.
        mRecyclerView.setPadding(0, 0, 0, 0);
        adapter = new SearchHistoryAdapter(context);
        mRecyclerView.setAdapter(adapter);
        // Inflated with this view as parent only for layout params and not attached, because the
        // adapter adds it as a footer.
        View footer = LayoutInflater.from(context).inflate(R.layout.item_search_history_clear_all, this, false);
        TextView text = (TextView) footer.findViewById(R.id.text);
        // The icon tint and the text color both use the skin's theme color, so the two stay in the
        // same hue.
        TintUtils.tintTextView(text, AccountSettings.getInstance().getSkinThemeColor());
        text.setTextColor(AccountSettings.getInstance().getSkinThemeColor());
        footer.setOnClickListener(this::onClearAllClicked);
        adapter.setFooterView(footer);
        adapter.setOnItemClickListener(this::onItemClicked);
        adapter.setOnItemChildClickListener(this::onItemChildClicked);
    }

    private void onClearAllClicked(View view) {
        if (listener != null) listener.onClearAll();
    }

    private void onItemClicked(BaseQuickAdapter quickAdapter, View view, int position) {
        String hisotory = (String) adapter.getItem(position);
        if (listener != null)
            listener.onItemClick(hisotory);
    }

    /**
     * The view argument is not checked, so every registered child click counts as a delete; in the
     * adapter that is only the delete icon.
     */
    private void onItemChildClicked(BaseQuickAdapter quickAdapter, View view, int position) {
        String history = (String) adapter.getItem(position);
        if (listener != null)
            listener.onItemDelete(history);
    }

    /**
     * Despite its name, this sets the listener for all three actions and replaces any earlier one.
     */
    public void setOnItemClickListener(OnHistoryActionListener l) {
        listener = l;
    }

    /**
     * Clears the list and then adds the keys, so the list shows exactly historyKeys in the given
     * order; an empty list leaves no rows.
     */
    public void setHistory(@NonNull List<String> historyKeys) {
        adapter.clearAll();
        adapter.addAll(historyKeys);
    }

}
