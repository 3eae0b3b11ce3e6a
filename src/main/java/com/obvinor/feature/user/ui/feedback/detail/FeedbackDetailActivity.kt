/*
 * Shows one feedback issue and its comment thread. The issue id from the launching Intent drives
 * loadDetail, and the view model's detailData and commentsData feed onDetailLoaded and
 * onCommentsLoaded, which turn the responses into rows of the two-type DetailAdapter. A detail
 * load resets the list to a single content row, while a comments load replaces only the comment
 * rows after it. Attachment URLs become numbered link text whose AttachmentSpan opens a photo or
 * video viewer. A successful reply from FeedbackReplyActivity reloads only the comments, and a
 * blank user-name event closes the screen.
 */
package com.obvinor.feature.user.ui.feedback.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityFeedbackDetailBinding
import com.obvinor.feature.user.repo.pojo.FeedbackDetailInfo
import com.obvinor.feature.user.repo.response.FeedbackComment
import com.obvinor.feature.user.repo.response.FeedbackDetail
import com.obvinor.feature.user.ui.feedback.PhotoBrowserActivity
import com.obvinor.feature.user.ui.feedback.VideoPlayerActivity
import com.obvinor.feature.user.ui.feedback.reply.FeedbackReplyActivity
import theme.ThemeColors
import event.MessageEvents
import util.FileTypeUtils
import util.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FeedbackDetailActivity : BaseActivity<ActivityFeedbackDetailBinding>() {

    companion object {
        private const val TAG = "FeedbackDetailActivity"
        /**
         * Request code that onActivityResult matches to recognise a result from
         * FeedbackReplyActivity.
         */
        private const val REQUEST_REPLY = 111
    }

    private val viewModel: FeedbackDetailViewModel by viewModels()

    /**
     * Stays -1 when the launching Intent carries no id, and that -1 is still passed to the view
     * model and to the reply screen.
     */
    private var issueId: Int = -1
    /**
     * Shared by buildDetailInfo and buildCommentList, which both run from LiveData observer
     * callbacks on the main thread.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    override fun createBinding(): ActivityFeedbackDetailBinding =
        ActivityFeedbackDetailBinding.inflate(layoutInflater)

    private val adapter: DetailAdapter by lazy {
        DetailAdapter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_REPLY && resultCode == Activity.RESULT_OK) {
            // 回复成功，重新获取评论
            viewModel.refreshComments(issueId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        issueId = intent.getIntExtra("args_feedback_issue_id", -1)
        // The default is true, so the reply button is shown only when the caller explicitly passes
        // false for this extra.
        if (intent.getBooleanExtra("args_feedback_issue_state", true)) {
            binding.commentButton.isVisible = false
        }

        binding.run {
            dataList.run {
                setHasFixedSize(true)
                val dividerDrawable =
                    ThemeColors.getDrawable(this@FeedbackDetailActivity, R.drawable.ic_user_common_divider)
                val divider =
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                        if (dividerDrawable != null) {
                            setDrawable(dividerDrawable)
                        }
                    }
                addItemDecoration(divider)

                // The qualified name is needed because inside dataList.run a plain adapter would
                // resolve to the RecyclerView's own adapter property.
                adapter = this@FeedbackDetailActivity.adapter
            }
        }

        viewModel.run {
            detailData.observe(this@FeedbackDetailActivity) { model ->
                onDetailLoaded(model)
            }

            commentsData.observe(this@FeedbackDetailActivity) { list ->
                onCommentsLoaded(list)
            }
        }

        // A null or blank value from this event stream finishes the activity through
        // onMessageBlank.
        MessageEvents.userNameChanges().observe(this@FeedbackDetailActivity) { info ->
            onMessageBlank(info)
        }
        
        binding.run {
            commentButton.setOnClickListener {
                onReplyClick(it)
            }

            refreshLayout.setOnRefreshListener {
                onRefresh()
            }
        }

        // The first load runs only after both observers are attached, so the first emissions reach
        // the adapter.
        loadDetail()
    }

    /**
     * setDetailInfo clears every row, comments included. Comments shown before a detail emission
     * therefore vanish until commentsData emits again.
     */
    private fun onDetailLoaded(detail: FeedbackDetail) {
        // Update detail info
        adapter.setDetailInfo(buildDetailInfo(detail))
        // Either kind of load stops the pull-to-refresh spinner, whichever arrives first.
        binding.refreshLayout.isRefreshing = false
    }

    private fun onCommentsLoaded(list: List<FeedbackComment>) {
        // Update comments
        adapter.setComments(buildCommentList(list))
        binding.refreshLayout.isRefreshing = false
    }

    private fun onMessageBlank(info: String?) {
        if (info.isNullOrBlank()) {
            finish()
        }
    }

    private fun onReplyClick(v: View?) {
        val intent = Intent(this@FeedbackDetailActivity, FeedbackReplyActivity::class.java).apply {
            putExtra("args_feedback_issue_id", issueId)
        }
        // The result comes back through onActivityResult under REQUEST_REPLY.
        startActivityForResult(intent, REQUEST_REPLY)
    }

    private fun onRefresh() {
        // Refresh only re-requests the issue; comments are redrawn only when commentsData emits.
        loadDetail()
    }

    /**
     * 构建附件文本和点击事件
     */
    private fun buildAttachmentText(attachList: List<String>): CharSequence {
        // Image and video entries are numbered separately, and each matched entry adds one span
        // and one location at the same index, so the two lists stay parallel. For ["a.jpg",
        // "b.mp4", "c.jpg"] the text is "图片1\n视频1\n图片2", with spans over [0,3), [4,7) and [8,11).
        val builder = StringBuilder()
        val spans = ArrayList<AttachmentSpan>()
        val spanLocations = ArrayList<IntArray>()
        var imageCount = 0
        var videoCount = 0
        attachList.forEachIndexed { index, attach ->
            val start = builder.length
            when {
                FileTypeUtils.isImage(attach) -> {
                    imageCount += 1
                    val imageDesc = "图片${imageCount}"
                    spanLocations.add(intArrayOf(start, start + imageDesc.length))
                    builder.append(imageDesc)
                    spans.add(AttachmentSpan(attach))
                }
                FileTypeUtils.isVideo(attach) -> {
                    videoCount += 1
                    val videoDesc = "视频${videoCount}"
                    spanLocations.add(intArrayOf(start, start + videoDesc.length))
                    spans.add(AttachmentSpan(attach))
                    builder.append(videoDesc)
                }
            }
            // The newline is added for every entry except the last, even one that is neither image
            // nor video. Such an entry therefore leaves an empty line and no span.
            if (index != attachList.size - 1) {
                builder.append("\n")
            }
        }
        return SpannableString(builder.toString()).apply {
            spans.forEachIndexed { index, span ->
                val location = spanLocations[index]
                // Each span covers exactly its label, so a click elsewhere on the line or on the
                // separator hits no span.
                setSpan(span, location[0], location[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * 从标签列表中提取特定类型的值
     * @param labels 标签列表
     * @param typePrefixRes 类型前缀的字符串资源
     * @return 提取的值，如果未找到则返回null
     */
    private fun extractLabelValue(labels: List<String>?, @StringRes typePrefixRes: Int): String? {
        // Returns the text after the first label that starts with the resource prefix, trimmed of
        // leading and trailing control characters and spaces. For example, a prefix "Model:" and a
        // label "Model: X1" give "X1". It returns null for a null or empty list, or when no label
        // matches.
        if (labels.isNullOrEmpty()) return null

        val typePrefix: String = getString(typePrefixRes).trim()
        for (label in labels) {
            if (!label.isNullOrEmpty()) {
                if (label.trim { it <= ' ' }.startsWith(typePrefix)) {
                    // 从原字符串截取前缀之后的部分
                    val value = label.substring(typePrefix.length)
                    return value.trim { it <= ' ' }
                }
            }
        }
        return null
    }

    private fun buildDetailInfo(wrapModel: FeedbackDetail): FeedbackDetailInfo {
        val detailModel = FeedbackDetailInfo()
        detailModel.run {
            // 从标签列表中提取手机型号、反馈类型和功能模块
            phoneType = extractLabelValue(wrapModel.labels, R.string.user_feedback_detail_label_prefix_phone_type)
            feedbackType = extractLabelValue(wrapModel.labels, R.string.user_feedback_detail_label_prefix_type)
            feedbackModule = extractLabelValue(wrapModel.labels, R.string.user_feedback_detail_label_prefix_module)

            issueId = wrapModel.issueId
            title = wrapModel.title
            // createTime is read as milliseconds since the epoch, which is what Date(Long)
            // expects.
            dataTime = dateFormat.format(Date(wrapModel.createTime))
            content = wrapModel.content

            // 构建联系方式
            val contactsList = ArrayList<String>()
            if (!wrapModel.qqNumber.isNullOrEmpty()) {
                contactsList.add("${wrapModel.qqNumber}(QQ)")
            }
            if (!wrapModel.email.isNullOrEmpty()) {
                contactsList.add("${wrapModel.email}(邮箱)")
            }
            if (!wrapModel.phoneNumber.isNullOrEmpty()) {
                contactsList.add("${wrapModel.phoneNumber}(手机)")
            }
            // Gives one line per non-empty contact in QQ, email and phone order, or an empty
            // string when none is set.
            contacts = TextUtils.join("\n", contactsList)

            // 构建附件
            wrapModel.attachments?.let { attachList ->
                attachment = buildAttachmentText(attachList)
            }
        }

        Logger.debug(TAG, "parseDetailModel: detailModel=${detailModel}")
        return detailModel
    }

    /**
     * 构建评论列表数据
     */
    private fun buildCommentList(commentList: List<FeedbackComment>): List<FeedbackComment> {
        // Mutates the given comment objects in place and returns the same list.
        commentList.forEach { item ->
            item.run {
                // 构建附件
                attachments?.let { attachList ->
                    attachmentDisplay = buildAttachmentText(attachList)
                }
                updateTimeDisplay = dateFormat.format(item.updateTime)
                // User comments show the view model's current user name, and all other comments
                // show a fixed system name from resources.
                if (isUser) {
                    userName = viewModel.userName
                } else {
                    userName = getString(R.string.user_feedback_detail_comment_system_user_name)
                }
            }
        }
        return commentList
    }

    /**
     * 开始加载详情数据
     */
    private fun loadDetail() {
        viewModel.refreshIssue(issueId)
    }

    /**
     * The adapter starts with no data. Row types map to layouts through the type value that
     * FeedbackDetailItem.getItemType returns.
     */
    inner class DetailAdapter: BaseMultiItemQuickAdapter<FeedbackDetailItem, BaseViewHolder>(null) {

        init {
            addItemType(FeedbackDetailItem.TYPE_CONTENT, R.layout.item_feedback_detail_content)
            addItemType(FeedbackDetailItem.TYPE_COMMENT, R.layout.item_feedback_detail_comment)
        }

        /**
         * Binding picks the layout by the payload's class, not by the row type. A row whose data
         * is null or of another class keeps whatever its recycled views last showed.
         */
        override fun convert(helper: BaseViewHolder, item: FeedbackDetailItem) {
            item.data?.also { model ->
                when(model) {
                    is FeedbackDetailInfo -> { bindContentItem(helper, model) }
                    is FeedbackComment -> { bindCommentItem(helper, model) }
                }
            }
        }

        private fun bindCommentItem(helper: BaseViewHolder, item: FeedbackComment) {
            // The attachment container's visibility follows whether any attachment text was built
            // for this comment.
            val hasAttach = !TextUtils.isEmpty(item.attachmentDisplay)
            helper.setText(R.id.tv_feedback_detail_comment_item_title, item.userName)
                .setText(R.id.tv_feedback_detail_comment_item_content, item.content)
                .setGone(R.id.layout_feedback_detail_comment_item_attach_container, hasAttach)
                .setText(R.id.tv_feedback_detail_comment_item_attach, item.attachmentDisplay)
                .setText(R.id.tv_feedback_detail_comment_item_time, item.updateTimeDisplay)
            if (hasAttach) {
                val attachView = helper.getView<TextView>(R.id.tv_feedback_detail_comment_item_attach)
                // A LinkMovementMethod is required for the AttachmentSpan in this text to receive
                // taps. It is set only when attachments exist.
                attachView.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        private fun bindContentItem(helper: BaseViewHolder, item: FeedbackDetailInfo) {
            helper.setText(R.id.tv_feedback_detail_content_item_content, item.content)
                .setText(R.id.tv_feedback_detail_content_item_id, item.issueId.toString())
                .setText(R.id.tv_feedback_detail_content_item_phone_model, item.phoneType)
                .setText(R.id.tv_feedback_detail_content_item_phone_type, item.feedbackType)
                .setText(R.id.tv_feedback_detail_content_item_module, item.feedbackModule)
                .setText(R.id.tv_feedback_detail_content_item_contracts, item.contacts)
                .setText(R.id.tv_feedback_detail_content_item_attacht, item.attachment)
                .setText(R.id.tv_feedback_detail_content_time, item.dataTime)

            val attachment: TextView = helper.getView(R.id.tv_feedback_detail_content_item_attacht)
            // This is set unconditionally because the content row may carry attachment spans.
            attachment.movementMethod = LinkMovementMethod.getInstance()
        }

        fun setComments(comments: List<FeedbackComment>) {
            // 删除旧的评论数据
            mData.removeAll { it.data is FeedbackComment }

            // 添加新的评论数据
            val commentItems = comments.map { comment ->
                FeedbackDetailItem(FeedbackDetailItem.TYPE_COMMENT, comment)
            }
            mData.addAll(commentItems)
            notifyDataSetChanged()
        }

        fun setDetailInfo(detail: FeedbackDetailInfo) {
            // Runs before every detail emission, so the content row is always at position 0 and no
            // comment rows remain until setComments runs.
            mData.clear()
            addData(0, FeedbackDetailItem(FeedbackDetailItem.TYPE_CONTENT, detail))
        }
    }

    /**
     * Only type is in the primary constructor, so the generated equals, hashCode and toString
     * ignore data, and two rows of the same type compare equal.
     */
    data class FeedbackDetailItem(val type: Int): MultiItemEntity {
        var data: Any? = null

        constructor(type: Int, data: Any?) : this(type) {
            this.data = data
        }

        override fun getItemType(): Int = type

        companion object ItemCompanion {
            const val TYPE_CONTENT = 0
            const val TYPE_COMMENT = 1
        }
    }

    inner class AttachmentSpan(val url: String): ClickableSpan() {

        /**
         * Uses the clicked view's context. A URL that is neither image nor video does nothing.
         */
        override fun onClick(widget: View) {
            Logger.debug(TAG, "onClick url=$url")
            val context = widget.context
            when {
                FileTypeUtils.isImage(url) -> {
                    val intent = Intent(context, PhotoBrowserActivity::class.java)
                    intent.putExtra("photo_url", url)
                    context.startActivity(intent)
                }
                FileTypeUtils.isVideo(url) -> {
                    val intent = Intent(context, VideoPlayerActivity::class.java)
                    // The video player gets the URL as the Intent's data URI, while the photo
                    // browser gets it as the "photo_url" extra.
                    intent.data = Uri.parse(url)
                    context.startActivity(intent)
                }
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Paints link text in the theme's primary colour with an underline, and removes any
            // shadow the TextView would otherwise apply.
            ds.color = ThemeColors.getColor(
                this@FeedbackDetailActivity,
                R.color.megami_theme_primary
            )
            ds.isUnderlineText = true
            ds.clearShadowLayer()
        }
    }
}
