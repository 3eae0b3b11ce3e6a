package def;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A settings page: a scrolling list of {@link PreferenceItem} rows that subclasses fill in
 * {@link #initPreferences()}, followed by the footer views of {@link #initFooter(ViewGroup)}.
 * A click on an enabled item or switch row goes to {@link #onPreferenceClick}.
 */
public abstract class BasePreferenceFragment extends Fragment {

    protected Context mContext;

    private final List<PreferenceItem> preferences = new ArrayList<>();
    private final List<View> rows = new ArrayList<>();
    private LinearLayout listView;
    private LinearLayout footerContainer;

    protected abstract void initPreferences();

    protected void onRefresh() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(mContext);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        listView = new LinearLayout(mContext);
        listView.setOrientation(LinearLayout.VERTICAL);
        footerContainer = new LinearLayout(mContext);
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        content.addView(listView);
        content.addView(footerContainer);
        scrollView.addView(content);
        preferences.clear();
        rows.clear();
        initPreferences();
        initFooter(footerContainer);
        return scrollView;
    }

    protected void initFooter(ViewGroup container) {
    }

    protected void addFooterView(View view) {
        footerContainer.addView(view);
    }

    public List<PreferenceItem> getPreferences() {
        return preferences;
    }

    public void addPreference(PreferenceItem item) {
        final int position = preferences.size();
        preferences.add(item);
        View row = createRow(item);
        row.setOnClickListener(v -> {
            if (item.isEnable()) {
                onPreferenceClick(v, item, position);
            }
        });
        rows.add(row);
        listView.addView(row);
        bindRow(row, item);
    }

    public boolean onPreferenceClick(@NonNull View v, @NonNull PreferenceItem item, int position) {
        return false;
    }

    /**
     * Shows the item's current title, summary, state and enabled flag on its row.
     */
    public void refreshPreference(PreferenceItem item) {
        int index = preferences.indexOf(item);
        if (index >= 0) {
            bindRow(rows.get(index), item);
        }
    }

    public void notifyPreferenceChanged(PreferenceItem item) {
        refreshPreference(item);
    }

    private View createRow(PreferenceItem item) {
        if (item.type == PreferenceItem.TYPE_DIVIDER) {
            View divider = new View(mContext);
            divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
            divider.setBackgroundColor(0x1F000000);
            return divider;
        }
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(12), dp(16), dp(12));
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(mContext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.type == PreferenceItem.TYPE_CATEGORY ? 13 : 16);
        texts.addView(title);
        TextView summary = new TextView(mContext);
        summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        texts.addView(summary);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (item instanceof SwitchPreferenceItem) {
            Switch button = new Switch(mContext);
            button.setTag(SwitchPreferenceItem.SWITCH_TAG);
            button.setClickable(false);
            button.setFocusable(false);
            row.addView(button);
        }
        return row;
    }

    private void bindRow(View row, PreferenceItem item) {
        row.setEnabled(item.isEnable());
        if (!(row instanceof LinearLayout)) {
            return;
        }
        ViewGroup texts = (ViewGroup) ((LinearLayout) row).getChildAt(0);
        TextView title = (TextView) texts.getChildAt(0);
        TextView summary = (TextView) texts.getChildAt(1);
        title.setText(item.title);
        summary.setText(item.summary);
        summary.setVisibility(item.summary == null ? View.GONE : View.VISIBLE);
        title.setEnabled(item.isEnable());
        summary.setEnabled(item.isEnable());
        View button = row.findViewWithTag(SwitchPreferenceItem.SWITCH_TAG);
        if (button instanceof Switch) {
            ((Switch) button).setChecked(((SwitchPreferenceItem) item).checked);
            button.setEnabled(item.isEnable());
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
