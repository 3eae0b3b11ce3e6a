/*
 * Renders a feedback detail card and its comment rows in one RecyclerView, choosing the layout by
 * item class. The activity clears the list, inserts the detail at position 0 with addDetail, then
 * calls setComments. setComments removes only FeedbackComment items and appends the new ones, so
 * the detail card stays first. Binding copies the strings the activity prepared and makes the
 * attachment text react to link taps.
 */
package com.obvinor.user.function.feedback.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.user.R;

import def.AccountSettings;
import def.FeedbackComment;
import def.FeedbackDetail;

import java.util.Iterator;
import java.util.List;

public class FeedbackDetailAdapter extends BaseRecyclerAdapter {
    public static final int TYPE_DETAIL = 0;
    public static final int TYPE_COMMENT = 1;
    /**
     * Read once when the adapter is built. bindDetail uses it to color the id, phone type, type
     * and module fields.
     */
    private int themeColor = AccountSettings.getInstance().getSkinThemeColor();

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (FeedbackItem) item);
    }

    public FeedbackDetailAdapter(Context context) {
        super(R.layout.item_feedback_comment);

        setMultiTypeDelegate(new MultiTypeDelegate<FeedbackItem>() {
            @Override
            protected int getItemType(FeedbackItem item) {
                return resolveType(item);
            }

            // Any item that is not a FeedbackDetail counts as a comment.
            protected int resolveType(FeedbackItem item) {
                if (item instanceof FeedbackDetail) {
                    return TYPE_DETAIL;
                }
                return TYPE_COMMENT;
            }
        });
        // These type ids must match the values resolveType returns, or rows get the wrong layout.
        getMultiTypeDelegate()
                .registerItemType(TYPE_DETAIL, R.layout.content_feedback_detail)
                .registerItemType(TYPE_COMMENT, R.layout.item_feedback_comment);

    }

    public void addDetail(@NonNull FeedbackDetail detail) {
        addData(0, detail);
    }

    /**
     * Removes through the iterator, so deleting while walking mData is allowed. New comments go
     * after the remaining detail item, and the whole list is redrawn.
     */
    public void setComments(@NonNull List<FeedbackComment> comments) {
        Iterator<FeedbackItem> iterator = mData.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() instanceof FeedbackComment) {
                iterator.remove();
            }
        }
        mData.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Items of any other FeedbackItem type bind nothing.
     */
    protected void bindItem(BaseViewHolder helper, FeedbackItem item) {
        if (item instanceof FeedbackDetail) {
            bindDetail(helper, (FeedbackDetail) item);
        } else if (item instanceof FeedbackComment) {
            bindComment(helper, (FeedbackComment) item);
        }
    }

    private void bindDetail(BaseViewHolder holder, FeedbackDetail item) {
        holder.setText(R.id.feedback_content, item.content)
                .setText(R.id.feedback_info_id, String.valueOf(item.id))
                .setText(R.id.feedback_info_phone_type, item.phoneType)
                .setText(R.id.feedback_info_type, item.type)
                .setText(R.id.feedback_info_module, item.module)
                .setText(R.id.feedback_time, item.time)
                .setText(R.id.feedback_info_contact_types, item.contactInfo)
                .setText(R.id.feedback_info_attach_list, item.attachText)
                .setTextColor(R.id.feedback_info_id, themeColor)
                .setTextColor(R.id.feedback_info_phone_type, themeColor)
                .setTextColor(R.id.feedback_info_type, themeColor)
                .setTextColor(R.id.feedback_info_module, themeColor);
        // LinkMovementMethod lets the ClickableSpans in the attachment text receive taps. Without
        // it, the links would show but not respond.
        TextView view = holder.getView(R.id.feedback_info_attach_list);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindComment(BaseViewHolder holder, FeedbackComment item) {
        // The attachment container is shown only when attachText is non-null and non-empty, and is
        // gone otherwise.
        boolean hasAttachment = !TextUtils.isEmpty(item.attachText);
        holder.setText(R.id.user_title_name, item.userName)
                .setText(R.id.comment_content, item.content)
                .setGone(R.id.comment_attach_container, hasAttachment)
                .setText(R.id.comment_attach_content, item.attachText)
                .setText(R.id.comment_time, item.time);
        // Links are only made tappable in rows that actually have attachment text.
        if (hasAttachment) {
            TextView attachView = holder.getView(R.id.comment_attach_content);
            attachView.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }
}
