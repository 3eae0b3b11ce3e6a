package def;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The app's common dialog: a title, a message and buttons, or a plain progress spinner.
 */
public class CommonDialog {

    protected CommonDialog() {
    }

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /** Shows an indeterminate progress spinner as the dialog's content. */
        public Builder setProgressStyle() {
            ProgressBar progressBar = new ProgressBar(builder.getContext());
            progressBar.setIndeterminate(true);
            builder.setView(progressBar);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setItems(java.util.List<CharSequence> items, DialogInterface.OnClickListener listener) {
            builder.setItems(items.toArray(new CharSequence[0]), listener);
            return this;
        }

        public Builder setContentLayout(int layoutResId) {
            builder.setView(layoutResId);
            return this;
        }

        /** The width of the dialog's window in pixels, applied once the dialog is shown. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setView(View view) {
            builder.setView(view);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Dialog create() {
            return builder.create();
        }

        public Builder setIconRes(int iconId) {
            builder.setIcon(iconId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** The gravity of the message text, applied once the dialog is shown. */
        public Builder setMessageGravity(int gravity) {
            messageGravity = gravity;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            builder.setOnDismissListener(listener);
            return this;
        }

        public Dialog show() {
            Dialog dialog = builder.show();
            android.view.View message = dialog.findViewById(android.R.id.message);
            if (messageGravity != null && message instanceof android.widget.TextView) {
                ((android.widget.TextView) message).setGravity(messageGravity);
            }
            if (width != null && dialog.getWindow() != null) {
                dialog.getWindow().setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private Integer messageGravity;
        private Integer width;
    }
}
