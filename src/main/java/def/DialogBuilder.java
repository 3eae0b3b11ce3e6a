package def;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the app's plain prompt dialogs: a title, a message and up to two buttons; a list of
 * labels; or a single choice list (of labels, or of labels each in its own colour) whose labels
 * can be replaced while it shows.
 */
public class DialogBuilder {

    /**
     * Replaces the labels of a single choice list that a {@link Builder} made.
     */
    public static void setItems(Dialog dialog, List<String> items) {
        if (!(dialog instanceof AlertDialog)) {
            return;
        }
        ListView listView = ((AlertDialog) dialog).getListView();
        ListAdapter adapter = listView != null ? listView.getAdapter() : null;
        if (adapter instanceof ArrayAdapter) {
            @SuppressWarnings("unchecked")
            ArrayAdapter<String> labels = (ArrayAdapter<String>) adapter;
            labels.setNotifyOnChange(false);
            labels.clear();
            labels.addAll(items);
            labels.notifyDataSetChanged();
        }
    }

    public static class Builder extends AlertDialog.Builder {

        private int messageGravity = -1;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setTitle(int titleId) {
            super.setTitle(titleId);
            return this;
        }

        @Override
        public Builder setIcon(int iconId) {
            super.setIcon(iconId);
            return this;
        }

        public Builder setMessageRes(int messageId) {
            super.setMessage(messageId);
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            messageGravity = gravity;
            return this;
        }

        public Builder setItems(List<String> items, DialogInterface.OnClickListener listener) {
            super.setItems(items.toArray(new String[0]), listener);
            return this;
        }

        public Builder setSingleChoiceItems(List<String> items, int checkedItem, DialogInterface.OnClickListener listener) {
            super.setSingleChoiceItems(new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_list_item_single_choice, new ArrayList<>(items)), checkedItem, listener);
            return this;
        }

        /**
         * A single choice list whose label at each place is drawn in the colour at the same place.
         */
        public Builder setColorItems(List<String> items, List<Integer> colors, int checkedItem, DialogInterface.OnClickListener listener) {
            super.setSingleChoiceItems(new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_list_item_single_choice, new ArrayList<>(items)) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    if (position < colors.size()) {
                        view.setTextColor(colors.get(position));
                    }
                    return view;
                }
            }, checkedItem, listener);
            return this;
        }

        @Override
        public AlertDialog show() {
            AlertDialog dialog = super.show();
            TextView message = dialog.findViewById(android.R.id.message);
            if (messageGravity != -1 && message != null) {
                message.setGravity(messageGravity);
            }
            return dialog;
        }
    }
}
