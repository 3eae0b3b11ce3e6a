/*
 * Shows a list of styled text lines inside a dialog layout, with an empty view when there are no
 * entries. The constructor copies the given strings, inflates the layout and binds an inner
 * adapter. That adapter reads the copied list by position.
 */
package com.obvinor.mimikkoui.toolkit.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvinor.mimikkoui.toolkit.R;

import java.util.ArrayList;
import java.util.List;

public class ShareMessageView extends LinearLayout {

    private View view;
    /**
     * Holds its own copy of the references, so later changes to the caller's list do not reach
     * this view.
     */
    private List<SpannableString> messages = new ArrayList<>();
    /**
     * Created in a field initializer, which runs after super(context), so the adapter's
     * getContext() call already has a context.
     */
    private MessageAdapter messageAdapter = new MessageAdapter();

    public ShareMessageView(@NonNull Context context, @NonNull List<SpannableString> spannableStrings) {
        super(context);
        messages.addAll(spannableStrings);
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_share_message, this, true);
        ListView listView = (ListView) view.findViewById(R.id.list);
        // ListView shows this empty view whenever getCount() returns 0.
        listView.setEmptyView(view.findViewById(R.id.empty));
        listView.setAdapter(messageAdapter);
    }

    private class MessageAdapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(getContext());

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return getMessage(position);
        }

        public SpannableString getMessage(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View root;
            // Reuses a recycled row when one is given and inflates a new row only otherwise;
            // either way the text is reset for this position.
            if (convertView == null) {
                root = inflater.inflate(R.layout.dialog_item_share_message, parent, false);
            } else {
                root = convertView;
            }
            TextView operate = (TextView) root.findViewById(R.id.list_item_text);
            operate.setText(messages.get(position));
            return root;
        }
    }

}
