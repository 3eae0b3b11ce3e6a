/*
 * Data-binding adapters that map layout attributes onto setters of custom views and onto short
 * count-up animations. Each progress adapter starts a new 200 ms ValueAnimator from the value
 * currently shown to the bound value, updating the view on every frame.
 */
package com.obvinor.common.processor.binding;

import android.animation.ValueAnimator;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvinor.common.ui.image.CircleBackgroundImageView;
import com.obvinor.common.ui.settinglist.ListItem;

public class BindingFeatures {
    @BindingAdapter("bgColor")
    public static void setBgColor(CircleBackgroundImageView view, int color) {
        view.setBgColor(color);
    }

    @BindingAdapter("animateProgress")
    public static void setAnimateProgress(ProgressBar view, int progress) {
        if (view != null) {
            // Starts from the bar's current progress, so a rebind from 30 to 80 animates through
            // the values between them rather than jumping. A bind during a running animation
            // starts another animator from wherever the bar is then.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getProgress(), progress);
            valueAnimator.addUpdateListener(animation -> {
                int animatedValue = (int) animation.getAnimatedValue();
                view.setProgress(animatedValue);
            });
            valueAnimator.setDuration(200);
            valueAnimator.start();
        }
    }
    @BindingAdapter("progressText")
    public static void setProgressText(TextView view,int progress) {
        if (view!= null) {
            // Falls back to 0 when the text is empty or not an integer, so a first bind of 75
            // counts up from 0 to 75. If the text is "40", it counts from 40 to 75.
            int start = 0;
            try {
                start = Integer.parseInt(view.getText().toString());
            } catch (NumberFormatException ignored) {
            }
            ValueAnimator valueAnimator = ValueAnimator.ofInt(start, progress);
            valueAnimator.addUpdateListener(animation -> {
                int animatedValue = (int) animation.getAnimatedValue();
                view.setText(String.valueOf(animatedValue));
            });
            valueAnimator.setDuration(200);
            valueAnimator.start();
        }
    }

    @BindingAdapter("icon")
    public static void setListItemIcon(ListItem item, Drawable iconDrawable) {
        item.setIcon(iconDrawable);
    }


    @BindingAdapter("label")
    public static void setListItemLabel(ListItem item, String label) {
        item.setLabel(label);
    }


    @BindingAdapter("content")
    public static void setListItemContent(ListItem item, String content) {
        item.setContent(content);
    }
}
