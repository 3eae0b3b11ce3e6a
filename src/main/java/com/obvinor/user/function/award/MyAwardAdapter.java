/*
 * Binds each AwardModel into an award row: name, summary, a progress text built from progress and
 * max, a cover image, and a status button. The button's text, color, and enabled, selected and
 * clickable states come from the model's exchangeable and exchanged flags. Clicks on the status
 * view are registered as child clicks for the hosting activity to handle.
 */
package com.obvinor.user.function.award;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.user.R;
import com.obvinor.user.beans.AwardModel;

import def.ImageLoader;
import def.TintUtils;

public class MyAwardAdapter extends BaseRecyclerAdapter<AwardModel> {

    private Context mContext;
    private ColorStateList textColorStateList;

    public MyAwardAdapter(@NonNull Context context) {
        super(R.layout.item_my_award);
        this.mContext = context;
        // Built once in the constructor and shared by every bound row.
        this.textColorStateList = createTextColorStateList();
    }

    @ColorInt
    private int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(mContext, colorId);
    }

    private ColorStateList createTextColorStateList() {
        // Entries are matched in order, so the first state set that fits the view wins. Disabled
        // and unselected gives dark gray, any selected view gives gray, and enabled but unselected
        // gives the progress-complete color.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled, -android.R.attr.state_selected},
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_selected},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_selected},
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_selected},
        };
        int darkGray = getColor(R.color.textColorGrayDark);
        int gray = getColor(R.color.textColorGray);

        int complete = getColor(R.color.color_reward_progress_complete);
        int[] colors = new int[]{darkGray, gray, gray, complete};
        return new ColorStateList(states, colors);
    }

    @Override
    protected void convert(BaseViewHolder helper, AwardModel item) {
        bindAward(helper, item);
    }


    protected void bindAward(BaseViewHolder helper, AwardModel item) {
        helper.setText(R.id.tv_reward_label, item.name)
                .setText(R.id.tv_reward_summary, item.summary)
                .setText(R.id.tv_reward_progress,
                        mContext.getString(R.string.my_award_progress_text, item.progress, item.max));
        // Registers the status view so that taps reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.ctv_reward_status);

        TextView exchangeView = helper.getView(R.id.ctv_reward_status);
        TintUtils.setTextColor((View) exchangeView, textColorStateList);
        // enabled mirrors exchangeable and selected mirrors exchanged, which selects the text
        // color. Only an exchangeable award that is not yet exchanged stays clickable.
        exchangeView.setEnabled(item.exchangeable);
        exchangeView.setSelected(item.exchanged);
        exchangeView.setClickable(item.exchangeable && !item.exchanged);

        int textRes;
        // exchanged takes precedence over exchangeable when the label is chosen.
        if (item.exchanged) {
            textRes = R.string.my_award_status_exchanged;
        } else {
            if (item.exchangeable) {
                textRes = R.string.my_award_status_exchangeable;
            } else {
                textRes = R.string.my_award_status_unexchangeable;
            }
        }
        exchangeView.setText(mContext.getString(textRes));
        // The image is requested only when the model has a non-empty cover.
        if (!TextUtils.isEmpty(item.cover)) {
            ImageLoader.getInstance().loadImage(mContext, item.cover, (ImageView) helper.getView(R.id.tv_reward_preview));
        }

    }
}
