package def;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The app's common dialog: a title, a message and buttons, or a plain progress spinner; or, built
 * with {@link Builder#build()}, a content layout whose tagged views are its buttons, sized as parts
 * of the screen.
 */
public class CommonDialog extends Dialog {

    /** Hears a click on a view of the content layout that carries a tag. */
    public interface OnButtonClickListener {
        void onClick(View view, CommonDialog dialog);
    }

    private float widthRatio;
    private float heightRatio;
    private int gravity = Gravity.CENTER;

    protected CommonDialog(Context context) {
        super(context);
    }

    /** Sizes the window as the set parts of the screen (a part of 0 wraps the content). */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            window.setLayout(widthRatio > 0 ? (int) (metrics.widthPixels * widthRatio) : ViewGroup.LayoutParams.WRAP_CONTENT,
                    heightRatio > 0 ? (int) (metrics.heightPixels * heightRatio) : ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(gravity);
        }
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
            this.cancelable = cancelable;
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

        /** The layout {@link #build()} shows; its views with a tag are the buttons. */
        public Builder setContentView(int layoutResId) {
            contentLayout = layoutResId;
            return this;
        }

        /** The dialog's width as a part of the screen's width. */
        public Builder setWidthRatio(float ratio) {
            widthRatio = ratio;
            return this;
        }

        /** The dialog's height as a part of the screen's height. */
        public Builder setHeightRatio(float ratio) {
            heightRatio = ratio;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Hears the tagged views of the content; the dialog closes after each such click. */
        public Builder setOnButtonClickListener(OnButtonClickListener listener) {
            buttonListener = listener;
            return this;
        }

        /** The dialog of the content layout, not yet shown. */
        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog(builder.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View content = LayoutInflater.from(dialog.getContext()).inflate(contentLayout, null);
            dialog.setContentView(content);
            dialog.setCancelable(cancelable);
            dialog.widthRatio = widthRatio;
            dialog.heightRatio = heightRatio;
            dialog.gravity = gravity;
            bindButtons(content, dialog);
            return dialog;
        }

        private void bindButtons(View view, CommonDialog dialog) {
            if (view.getTag() != null) {
                view.setOnClickListener(v -> {
                    if (buttonListener != null) {
                        buttonListener.onClick(v, dialog);
                    }
                    dialog.dismiss();
                });
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    bindButtons(group.getChildAt(i), dialog);
                }
            }
        }

        private Integer messageGravity;
        private Integer width;
        private boolean cancelable = true;
        private int contentLayout;
        private float widthRatio;
        private float heightRatio;
        private int gravity = Gravity.CENTER;
        private OnButtonClickListener buttonListener;
    }
}
