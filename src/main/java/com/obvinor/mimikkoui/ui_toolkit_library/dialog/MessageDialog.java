package com.obvinor.mimikkoui.ui_toolkit_library.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Message dialog of the toolkit: a title, an icon, a message or a content view of the caller, and
 * up to two buttons. A negative button given without a listener just closes the dialog.
 */
public class MessageDialog {

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private int iconId;
        private View contentView;
        private boolean customContent;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * The content view alone fills the body: the message is not shown.
         */
        public Builder useCustomContent() {
            this.customContent = true;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId) {
            return setNegativeButton(context.getText(textId), null);
        }

        public Builder setNegativeText(CharSequence text) {
            return setNegativeButton(text, null);
        }

        public Dialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
            if (iconId != 0) {
                builder.setIcon(iconId);
            }
            if (!customContent) {
                builder.setMessage(message);
            }
            if (contentView != null) {
                builder.setView(contentView);
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener != null
                        ? negativeListener : (dialog, which) -> dialog.dismiss());
            }
            return builder.create();
        }

        public Dialog create() {
            return build();
        }
    }
}
