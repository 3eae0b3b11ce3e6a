/*
 * Displays one feedback issue as a detail card followed by its comment thread, in a
 * pull-to-refresh list. initView injects the routed extras, builds the list and adapter, then
 * calls loadDetail. On success the response is parsed into a FeedbackDetail and placed first in
 * the adapter, and loadComments follows; its end turns the refresh spinner off. hasDetailLoaded
 * decides whether a pull to refresh, or a return from the reply page, reloads only the comments or
 * the whole detail. Attachment URLs become numbered, clickable image and video links, and image
 * links open PhotoBrowserActivity.
 */
package com.obvinor.user.function.feedback.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.user.R;
import com.obvinor.user.function.feedback.PhotoBrowserActivity;

import def.Autowired;
import def.AccountSettings;
import def.DebugLog;
import def.FeedbackComment;
import def.FeedbackDetail;
import def.FeedbackDetailResponse;
import def.FileChecker;
import def.Route;
import def.Router;
import def.TintUtils;
import def.UserApi;
import def.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 建议详情
 */
@Route(path = "/user/feedback_detail", priority = 1)
public class FeedbackDetailActivity extends BaseSkinActivity {
    private static final String TAG = "FeedbackDetailActivity";
    /**
     * Passed when opening the reply page. onActivityResult matches it to refresh the comments.
     */
    private static final int REQUEST_CODE_REPLY = 111;
    /**
     * Filled by Router.inject in initView from the intent extra with this key. It stays 0 if the
     * extra is absent.
     */
    @Autowired(name = "feebback_issue_id")
    public int issueId;
    /**
     * When true, the reply button is hidden.
     */
    @Autowired(name = "feebback_issue_state")
    public boolean issueState;
    /**
     * Used for both the detail's creation time and each comment's update time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private FeedbackDetailAdapter adapter;
    private TextView commentButton;
    private UserApi feedbackApi;
    /**
     * Shown as the author of every comment the server marks as fromUser.
     */
    private String currentUserName;
    /**
     * Set only after a successful detail response and never reset. Until then, a refresh or a
     * reply result cannot fetch comments alone.
     */
    private boolean hasDetailLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must run before loadDetail and the issueState check, since both read the injected
        // fields.
        Router.getInstance().inject(this);
        setBackEnabled(true);
        currentUserName = UserManager.getInstance().getUserName();
        commentButton = findViewById(R.id.btn_feedback_comment);
        TintUtils.applyTint(commentButton, AccountSettings.getInstance().getSkinThemeColor());
        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeColors(AccountSettings.getInstance().getSkinThemeColor());
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.preference_divider);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(drawable);
        mRecyclerView.addItemDecoration(divider);
        adapter = new FeedbackDetailAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // After a failed detail load the adapter shows an error state, and retrying repeats the
        // full detail request.
        adapter.setOnRetryListener(() -> {
            loadDetail();
        });
        // Must be created before the loadDetail call on the next line uses it.
        feedbackApi = ApiClient.getRetrofit(this).create(UserApi.class);
        loadDetail();
        if (issueState) {
            commentButton.setVisibility(View.GONE);
        }
        setClickListener(commentButton, v -> {
            openReplyPage(v);
        });
        refreshLayout.setOnRefreshListener(() -> {
            reloadData();
        });
    }

    private void openReplyPage(View view) {
        Router.getInstance()
                .build("/user/feedback_relenish")
                .withInt("feebback_issue_id", issueId)
                .navigation(this, REQUEST_CODE_REPLY);
    }

    /**
     * Pulling to refresh before any detail has loaded retries the detail, which then chains to the
     * comments. Afterwards, only the comments are reloaded.
     */
    private void reloadData() {
        if (hasDetailLoaded) {
            loadComments();
        } else {
            loadDetail();
        }
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        if (adapter != null) {
            adapter.updateSkin(this);
        }
    }

    /**
     * Turns the spinner on. On success it stays on until the chained loadComments ends; on failure
     * it is turned off here, and the adapter shows its error state.
     */
    private void loadDetail() {
        refreshLayout.setRefreshing(true);
        ApiClient.request(feedbackApi.getFeedbackDetail(issueId), new ApiCallback<FeedbackDetailResponse>(this) {

            @Override
            public void onSuccess(FeedbackDetailResponse data) {
                handleDetail(data);
            }

            public void handleDetail(FeedbackDetailResponse data) {
                DebugLog.d(TAG, "requestFeedbackDetails data=" + data);
                FeedbackDetail detailModel = parseDetail(data);
                // Clearing first keeps a repeated load, such as a retry, from adding a second
                // detail card.
                adapter.clearAll();
                adapter.addDetail(detailModel);
                hasDetailLoaded = true;
                loadComments();
            }

            @Override
            public void onEnd(boolean success) {
                DebugLog.d(TAG, "requestFeedbackDetails onEnd success=" + success);
                super.onEnd(success);
                if (!success) {
                    adapter.showError();
                    refreshLayout.setRefreshing(false);
                }
            }
        }, bindToLifecycle());
    }

    private FeedbackDetail parseDetail(@NonNull FeedbackDetailResponse data) {
        FeedbackDetail detailModel = new FeedbackDetail();
        detailModel.phoneType = findPrefixedValue(data.labels, R.string.feedback_label_prefix_phone_type);
        detailModel.type = findPrefixedValue(data.labels, R.string.feedback_label_prefix_type);
        detailModel.module = findPrefixedValue(data.labels, R.string.feedback_label_prefix_module);
        detailModel.id = data.id;
        detailModel.title = data.title;
        // createTime is taken as milliseconds since the epoch by the Date constructor.
        detailModel.time = dateFormat.format(new Date(data.createTime));
        detailModel.content = data.content;
        List<String> channelsList = new ArrayList<>();
        if (!TextUtils.isEmpty(data.qq)) {
            channelsList.add(data.qq + "(QQ)");
        }
        if (!TextUtils.isEmpty(data.email)) {
            channelsList.add(data.email + "(邮箱)");
        }
        if (!TextUtils.isEmpty(data.phone)) {
            channelsList.add(data.phone + "(手机)");
        }
        detailModel.contactInfo = TextUtils.join("\n", channelsList);
        if (data.attachments != null) {
            CharSequence attachText = buildAttachmentText(data.attachments);
            detailModel.attachText = attachText;
        }
        DebugLog.d(TAG, "parseDetailModel: detailModel=" + detailModel);
        return detailModel;
    }

    /**
     * Returns the text after the trimmed prefix resource in the first label that starts with it,
     * trimmed, skipping empty labels. For a prefix P, the label "Pvalue " yields "value". The
     * result is null for a null or empty list, or when no label matches.
     */
    private String findPrefixedValue(@Nullable List<String> data, @StringRes int prefixRes) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        String prefix = getString(prefixRes).trim();
        for (String item : data) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (item.trim().startsWith(prefix)) {
                return item.substring(prefix.length()).trim();
            }
        }
        return null;
    }

    /**
     * Fetches the comments and replaces the adapter's comment items. A null list leaves the
     * existing comments in place. The spinner is turned off however the request ends, and a
     * failure is reported through adapter.loadMoreFail.
     */
    private void loadComments() {
        ApiClient.request(feedbackApi.getFeedbackComments(issueId), new ApiCallback<List<FeedbackComment>>(this) {

            @Override
            public void onSuccess(List<FeedbackComment> data) {
                handleComments(data);
            }

            public void handleComments(List<FeedbackComment> data) {
                if (data != null) {
                    for (FeedbackComment item : data) {
                        if (item.attachments != null) {
                            item.attachText = buildAttachmentText(item.attachments);
                        }
                        item.time = dateFormat.format(item.updateTime);
                        // Server comments show a fixed system name. User comments show the
                        // signed-in user's name read in initView.
                        if (!item.fromUser) {
                            item.userName = getString(R.string.feedback_comment_system_user_name);
                        } else {
                            item.userName = currentUserName;
                        }
                    }
                    // Replaces earlier comment items while keeping the detail card at the top.
                    adapter.setComments(data);
                }
            }

            @Override
            public void onEnd(boolean success) {
                super.onEnd(success);
                if (!success) {
                    adapter.loadMoreFail();
                }
                refreshLayout.setRefreshing(false);
            }
        }, bindToLifecycle());
    }

    /**
     * Builds one line per attachment, numbering images and videos separately. For attachments
     * classed as image, video, image, the text is "图片1\n视频1\n图片2", with a span over each label. An
     * attachment of neither kind adds no label but still gets its line separator, so a
     * neither-kind attachment followed by an image gives "\n图片1". Each range is recorded at the
     * same time as its span, so index i pairs them.
     */
    private CharSequence buildAttachmentText(List<String> attachments) {
        StringBuilder text = new StringBuilder();
        int imgPos = 0;
        int videoPos = 0;
        List<UrlSpan> urlSpans = new ArrayList<>();
        List<int[]> urlRangeList = new ArrayList<>();
        String urlText;
        for (int i = 0; i < attachments.size(); i++) {
            String item = attachments.get(i);
            // Taken before appending, so the range covers exactly the label just added.
            int start = text.length();
            if (isImageFile(item)) {
                urlText = "图片" + (++imgPos);
                urlRangeList.add(new int[]{start, start + urlText.length()});
                text.append(urlText);
                urlSpans.add(new UrlSpan(item));
            } else if (isVideoFile(item)) {
                urlText = "视频" + (++videoPos);
                urlRangeList.add(new int[]{start, start + urlText.length()});
                urlSpans.add(new UrlSpan(item));
                text.append(urlText);
            }
            if (i != attachments.size() - 1) {
                text.append("\n");
            }
        }

        SpannableString spannableString = new SpannableString(text.toString());
        for (int i = 0; i < urlSpans.size(); i++) {
            int[] pos = urlRangeList.get(i);
            // The spans are attached only after the whole string is built, because SpannableString
            // text is fixed at creation.
            spannableString.setSpan(urlSpans.get(i), pos[0], pos[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Compares the extension case-insensitively, so "MP4" also matches. A null extension is never
     * a video.
     */
    public static boolean isVideoFile(String url) {
        String ext = FileChecker.getExtension(url);
        if (ext == null) {
            return false;
        }
        ext = ext.toLowerCase();
        return ext.equals("mp4") || ext.equals("mkv");
    }

    /**
     * Also used by UrlSpan at click time to choose the photo viewer.
     */
    public static boolean isImageFile(String url) {
        String ext = FileChecker.getExtension(url);
        if (ext == null) {
            return false;
        }
        ext = ext.toLowerCase();
        return ext.equals("webp") || ext.equals("jpg") || ext.equals("png") || ext.equals("bmp");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply that returns RESULT_OK after the detail has loaded triggers a refresh. The
        // spinner is turned on here because loadComments does not turn it on itself.
        if (requestCode == REQUEST_CODE_REPLY && resultCode == RESULT_OK && hasDetailLoaded) {
            refreshLayout.setRefreshing(true);
            loadComments();
        }
    }

    @Override
    public boolean useImmersiveStatusBar() {
        return false;
    }

    /**
     * A link over one attachment label. Image URLs open PhotoBrowserActivity. Other URLs, which
     * buildAttachmentText only turns into links for videos, take the else branch.
     */
    private static class UrlSpan extends ClickableSpan {
        String url;

        public UrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            DebugLog.d(TAG, "onClick url=" + url);
            Context context = widget.getContext();
            if (isImageFile(url)) {
                Intent intent = new Intent(context, PhotoBrowserActivity.class);
                intent.putExtra(PhotoBrowserActivity.PHOTO_URL_KEY, url);
                context.startActivity(intent);
            } else {
                com.jungle.mediaplayer.b.s(widget.getContext(), url);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(AccountSettings.getInstance().getSkinThemeColor());
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }
}
