/*
 * Binds each FeedbackIssue to a row of item_feedback_list: issue number, title, creation time, and
 * a status label whose text and color depend on the issue's status. convert hands off to bindItem,
 * which a subclass can override.
 */
package com.obvinor.user.function.feedback.list;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.user.R;

import def.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class FeedbackListAdapter extends BaseRecyclerAdapter<FeedbackIssue, BaseViewHolder> {

    public FeedbackListAdapter(@Nullable List<FeedbackIssue> data) {
        super(R.layout.item_feedback_list, data);
    }

    /**
     * Formats createTime as year-month-day hour:minute in the default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void convert(BaseViewHolder helper, FeedbackIssue item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, FeedbackIssue item) {
        TextView numTV = helper.getView(R.id.tv_feedback_list_item_num);
        TextView titleTv = helper.getView(R.id.tv_feedback_list_item_title);
        TextView timeTv = helper.getView(R.id.tv_feedback_list_item_time);
        TextView stateTv = helper.getView(R.id.tv_feedback_list_item_status);

        numTV.setText("反馈编号:" + item.issueId);

        // -1 marks no match; a status other than the three below leaves the status view unchanged.
        int textRes = -1;
        int colorRes = -1;
        titleTv.setText(item.title);
        timeTv.setText(dateFormat.format(item.createTime));
        // Upper-cased so that "opened" and "OPENED" select the same label.
        String status = item.status.toUpperCase();
        if (TextUtils.equals(status, "OPENED")) {
            textRes = R.string.text_feedback_list_issue_state_opened;
            colorRes = R.color.color_feedback_list_issue_state_opened;
        } else if (TextUtils.equals(status, "DOING")) {
            textRes = R.string.text_feedback_list_issue_state_doing;
            colorRes = R.color.color_feedback_list_issue_state_doing;
        } else if (TextUtils.equals(status, "CLOSED")) {
            textRes = R.string.text_feedback_list_issue_state_closed;
            colorRes = R.color.color_feedback_list_issue_state_closed;
        }
        if (colorRes != -1 && textRes != -1) {
            stateTv.setText(textRes);
            ViewUtils.applyColor(stateTv, mContext.getResources().getColor(colorRes));
        }
    }
}
