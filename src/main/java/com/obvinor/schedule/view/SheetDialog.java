package com.obvinor.schedule.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvinor.schedule.R;

/**
 * A sheet at the bottom of the screen: a header with an icon, a title and a confirm button, over
 * the caller's own content view. The confirm button runs the confirm listener; the caller
 * dismisses the sheet.
 */
public class SheetDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView confirmView;
    private final FrameLayout contentContainer;
    private OnConfirmListener onConfirmListener;

    public SheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.schedule_sheet_dialog);
        iconView = (ImageView) findViewById(R.id.sheet_icon);
        titleView = (TextView) findViewById(R.id.sheet_title);
        confirmView = (TextView) findViewById(R.id.sheet_confirm);
        contentContainer = (FrameLayout) findViewById(R.id.sheet_content);
        confirmView.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void setCustomView(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    public void setHeader(int iconResId, String title, String confirmText) {
        iconView.setImageResource(iconResId);
        titleView.setText(title);
        setConfirmText(confirmText);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }
}
