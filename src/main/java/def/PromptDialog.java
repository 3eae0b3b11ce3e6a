package def;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A prompt: an icon, a message and up to two buttons.
 */
public class PromptDialog {

    protected PromptDialog() {
    }

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setIcon(int iconId) {
            builder.setIcon(iconId);
            return this;
        }

        public Builder setMessage(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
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

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            builder.setOnDismissListener(listener);
            return this;
        }

        public Dialog show() {
            return builder.show();
        }
    }
}
