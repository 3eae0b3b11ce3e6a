/*
 * Shows a paged list of feedback issues with pull-to-refresh and load-more, and opens the detail
 * screen for a tapped issue. Both gestures and the first load go through loadPage into
 * viewModel.refresh, and the view model publishes each page on its pages LiveData. onPageLoaded
 * uses viewModel.isRefresh to replace or append the adapter data, then ends load-more once the
 * loaded count reaches the page's totalElements. The screen finishes when the user name event
 * delivers a null or blank name.
 */
package com.obvinor.feature.user.ui.feedback.list

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityFeedbackListBinding
import com.obvinor.feature.user.repo.response.FeedbackListItem
import com.obvinor.feature.user.repo.response.HttpFeedbackPage
import com.obvinor.feature.user.ui.feedback.detail.FeedbackDetailActivity
import androidx.core.content.ContextCompat
import toast.ToastUtils
import event.MessageEvents
import utils.ViewTintHelper
import java.text.SimpleDateFormat
import java.util.Locale

class FeedbackListActivity : BaseActivity<ActivityFeedbackListBinding>() {

    private val viewModel by viewModels<FeedbackListViewModel>()

    private val adapter by lazy { FeedbackListAdapter() }

    override fun createBinding() = ActivityFeedbackListBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.refreshLayout.setOnRefreshListener(::onRefreshRequested)
        binding.list.let {
            it.setHasFixedSize(true)
            adapter.setEnableLoadMore(true)
            it.adapter = adapter
            // Load-more is enabled before the listener is attached to the list.
            adapter.setOnLoadMoreListener(::onLoadMoreRequested, binding.list)
            adapter.setOnItemClickListener(::onItemClick)
        }
        // Observing starts before the first loadPage below, so that page is not missed.
        viewModel.pages.observe(this, ::onPageLoaded)

        MessageEvents
            .userNameChanges()
            .observe(this, ::onUserNameChanged)
        loadPage(true)
    }

    private fun onRefreshRequested() {
        loadPage(true)
    }

    private fun onLoadMoreRequested() {
        loadPage(false)
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // A null or non-FeedbackListItem entry is ignored.
        val item = adapter.getItem(position) as? FeedbackListItem
        item?.let {
            val intent = Intent(this, FeedbackDetailActivity::class.java)
            intent.putExtra("args_feedback_issue_id", it.issueId)
            // The extra is a Boolean: true only when the upper-cased state equals
            // STATE_ISSUE_CLOSED, and false when the state is null.
            val issueState = it.issueState?.uppercase(Locale.getDefault())
                ?.let { state -> TextUtils.equals(state, FeedbackListItem.STATE_ISSUE_CLOSED) } ?: false
            intent.putExtra("args_feedback_issue_state", issueState)
            startActivity(intent)
        }
    }

    private fun loadPage(refresh: Boolean) {
        viewModel.refresh(refresh)
    }

    private fun onPageLoaded(page: HttpFeedbackPage<FeedbackListItem>?) {
        // Both refresh and load-more indicators are stopped first, so a failed load does not leave
        // a spinner running.
        binding.refreshLayout.isRefreshing = false
        adapter.loadMoreComplete()
        val content = page?.content
        // On failure the toast is shown and the list keeps its current data.
        if (page == null || content == null) {
            ToastUtils.show(this, "阁下,加载出错了呢")
            return
        }
        // The mode comes from the view model's last refresh call, not from this page.
        if (viewModel.isRefresh) {
            adapter.setNewData(content)
        } else {
            adapter.addData(content)
        }
        // For example, 20 loaded items against totalElements 20 ends load-more, while 15 against
        // 20 leaves it enabled for the next page.
        if (adapter.data.size >= page.totalElements) {
            adapter.loadMoreEnd()
        }
    }

    private fun onUserNameChanged(userName: String?) {
        if (userName.isNullOrBlank()) {
            finish()
        }
    }

    private inner class FeedbackListAdapter : BaseQuickAdapter<FeedbackListItem, BaseViewHolder>(
        R.layout.item_feedback_list
    ) {

        /**
         * One formatter per adapter, used only from convert.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: FeedbackListItem) {
            val tvListItemNum = helper.getView<TextView>(R.id.tv_feedback_list_item_num)
            val tvListItemTitle = helper.getView<TextView>(R.id.tv_feedback_list_item_title)
            val tvListItemTime = helper.getView<TextView>(R.id.tv_feedback_list_item_time)
            val tvListItemState = helper.getView<TextView>(R.id.tv_feedback_list_item_status)
            tvListItemNum.text = "反馈编号: ${item.issueId}"
            tvListItemTitle.text = item.issueContent
            tvListItemTime.text = dateFormat.format(item.createTime)
            // Upper-cased with the default locale, then matched against the state constants.
            val issueState = item.issueState?.uppercase(Locale.getDefault())
            // -1 marks "no match": for a state other than the three known ones, neither text nor
            // tint is set here.
            var issueStateColor = -1
            var issueStateTextRes = -1
            when {
                TextUtils.equals(issueState, FeedbackListItem.STATE_ISSUE_OPENED) -> {
                    issueStateTextRes = R.string.user_feedback_list_issue_state_opened
                    issueStateColor = R.color.color_feedback_list_issue_state_opened
                }
                TextUtils.equals(issueState, FeedbackListItem.STATE_ISSUE_DOING) -> {
                    issueStateTextRes = R.string.user_feedback_list_issue_state_doing
                    issueStateColor = R.color.color_feedback_list_issue_state_doing
                }
                TextUtils.equals(issueState, FeedbackListItem.STATE_ISSUE_CLOSED) -> {
                    issueStateTextRes = R.string.user_feedback_list_issue_state_closed
                    issueStateColor = R.color.color_feedback_list_issue_state_closed
                }
            }
            if (issueStateColor != -1 && issueStateTextRes != -1) {
                tvListItemState.setText(issueStateTextRes)
                // The colour resource is resolved against the activity before tinting the state
                // label.
                ViewTintHelper.applyTint(
                    tvListItemState,
                    ContextCompat.getColor(this@FeedbackListActivity, issueStateColor)
                )
            }
        }

    }

}
