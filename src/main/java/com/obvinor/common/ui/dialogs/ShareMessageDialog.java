/*
 * Shows a fixed list of styled text messages inside a view that a Dialog can host. The constructor
 * copies the caller's messages into its own list, inflates the layout, and connects a ListView to
 * an inner adapter that reads that copy. An empty list makes the layout's empty view show instead.
 * The owning Dialog is stored through setDialog so later code can get it back with getDialog.
 */
package com.obvinor.common.ui.dialogs;

import android.app.Dialog;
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

import com.obvinor.common.R;

import java.util.ArrayList;
import java.util.List;

public class ShareMessageDialog extends LinearLayout implements DialogHost {

    private Dialog dialog;
    private View view;

    /**
     * Filled once in the constructor. The adapter reads this list directly, so later changes to
     * the caller's list do not reach the dialog.
     */
    private List<SpannableString> messages = new ArrayList<>();
    /**
     * Field initializers run after super(context), so the adapter's call to getContext already
     * sees the context.
     */
    private MessageAdapter messageAdapter = new MessageAdapter();

    public ShareMessageDialog(@NonNull Context context, @NonNull List<SpannableString> messages) {
        super(context);
        this.messages.addAll(messages);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot set to true, inflate adds the layout under this LinearLayout and
        // returns this view itself, so view and this are the same object.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_share_message, this, true);

        ListView list = (ListView) view.findViewById(R.id.list);
        // When getCount returns 0, the ListView hides itself and shows this empty view instead.
        list.setEmptyView(view.findViewById(R.id.empty));
        list.setAdapter(messageAdapter);
    }

    @Override
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    private class MessageAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MessageAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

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
            // A recycled row keeps its inflated layout and only gets new text. New rows are
            // inflated with a null parent, so the ListView applies no layout params at inflate
            // time.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dialog_item_share_message, null, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.list_item_text);
            textView.setText(messages.get(position));
            return convertView;
        }
    }
}
