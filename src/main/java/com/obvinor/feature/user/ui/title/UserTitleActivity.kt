/*
 * Shows the user's titles as a sectioned list and lets the user pick which titles to use through a
 * dialog. Each value of the view model's titles LiveData goes through buildGroupedItems, which
 * sorts the titles into selected, owned and other sections, each non-empty one led by a header
 * row. UserTitleAdapter renders those rows and tells the two item decorations where blocks start
 * and end and where dividers go. The menu action copies the owned or selected titles into
 * ChooseTitleAdapter, toggleSelection flips them within MAX_SELECT_COUNT, and confirming the
 * dialog passes the copies to saveSelectedTitles. The first load and pull-to-refresh both go
 * through loadTitles, and the observer clears the refresh spinner.
 */
package com.obvinor.feature.user.ui.title

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityUserTitleBinding
import com.obvinor.feature.user.databinding.DialogUserTitleChooseBinding
import com.obvinor.feature.user.recyclerview.BlockBackgroundDecoration
import com.obvinor.feature.user.recyclerview.DividerDecoration
import com.obvinor.feature.user.repo.response.UserTitle
import util.ImageLoader
import toast.ToastUtils
import image.ImageLoadListener
import com.chad.library.adapter.base.entity.MultiItemEntity

class UserTitleActivity : BaseActivity<ActivityUserTitleBinding>() {

    private val viewModel: UserTitleViewModel by viewModels()

    private val userTitleAdapter: UserTitleAdapter by lazy { UserTitleAdapter() }

    private val chooseTitleAdapter: ChooseTitleAdapter by lazy {
        ChooseTitleAdapter()
    }

    /**
     * Building this dialog inflates its view, which assigns chooseTipView, so the dialog must be
     * touched before updateChooseTip runs. Confirm passes the adapter's current list with its
     * toggled selectIndex values. Cancel only closes the dialog, and the toggles are lost because
     * the next opening rebuilds the copies.
     */
    private val dialog: Dialog by lazy {
        AlertDialog.Builder(this)
            .setTitle(R.string.user_title_dialog_choose_title)
            .setView(inflateDialogView())
            .setPositiveButton(R.string.confirm) { _, _ ->
                viewModel.saveSelectedTitles(chooseTitleAdapter.data)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    /**
     * Assigned only in inflateDialogView, so it stays uninitialized until the dialog is first
     * built.
     */
    private lateinit var chooseTipView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.rlvUserTitles.apply {
            setHasFixedSize(true)
            addItemDecoration(BlockBackgroundDecoration(this@UserTitleActivity))
            addItemDecoration(DividerDecoration(this@UserTitleActivity))
            adapter = userTitleAdapter
        }

        binding.layoutTitleRefresh.setOnRefreshListener {
            viewModel.loadTitles()
        }

        // The cast gives null when the adapter data is not a List, and toggleSelection then
        // returns without doing anything.
        chooseTitleAdapter.setOnItemClickListener { adapter, _, position ->
            toggleSelection(adapter.data as? List<UserTitle>, position)
        }

        // Loading is requested before the observer is attached. LiveData still delivers its latest
        // value once the observer becomes active.
        viewModel.loadTitles()

        // Each emission rebuilds the whole sectioned list and stops the refresh indicator, whether
        // the load came from onCreate or from a swipe.
        viewModel.titles.observe(this) {
            userTitleAdapter.setNewData(buildGroupedItems(it))
            binding.layoutTitleRefresh.isRefreshing = false
        }
    }

    override fun createBinding(): ActivityUserTitleBinding {
        return ActivityUserTitleBinding.inflate(layoutInflater)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_user_title, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.user_title_menu_changed -> {
                // The dialog works on copies of the owned or selected titles
                val selectedTitles = ArrayList<UserTitle>()
                viewModel.titles.value
                    ?.filter {
                        // A title counts if it is owned or currently selected, so a title that is
                        // selected but not owned still appears in the dialog.
                        it.own || it.selectIndex > 0
                    }?.distinct()
                    ?.forEach {
                        // toggleSelection mutates selectIndex on these instances, so the view
                        // model's list stays untouched until the user confirms.
                        selectedTitles.add(
                            UserTitle(
                                it.iconUrl,
                                it.description,
                                it.own,
                                it.titleId,
                                it.name,
                                it.selectIndex,
                                it.maxSelectCount,
                                it.access
                            )
                        )
                    }

                // With nothing to choose from, the user sees a toast and the dialog is not shown.
                if (selectedTitles.isEmpty()) {
                    ToastUtils.showToast(this, R.string.user_tilte_dont_have_anyone)
                    return super.onOptionsItemSelected(item)
                }
                // Touching the dialog here forces its lazy creation, which sets chooseTipView
                // before updateChooseTip reads it. Dismissing a dialog that is not showing has no
                // other effect.
                dialog.dismiss()

                // Initial tip count. For copies with selectIndex 2, 0 and 1, the count is 2.
                val count = selectedTitles.count {
                    it.selectIndex > 0
                }
                chooseTitleAdapter.setNewData(selectedTitles)
                updateChooseTip(count)
                dialog.show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun inflateDialogView(): View {
        return DialogUserTitleChooseBinding.inflate(layoutInflater).run {
            rlvUserTitleChoose.apply {
                setHasFixedSize(true)
                itemAnimator = null
                adapter = chooseTitleAdapter
            }
            chooseTipView = tvUserTitleChoose
            root
        }
    }

    /**
     * Row model for the sectioned list. Header rows wrap a placeholder UserTitle that carries only
     * a section name and description. getItemType and getTypeValue return the same value.
     */
    data class TitleMultipleType(
        private val type: Int,
        private val content: UserTitle
    ) : MultiItemEntity {

        companion object {
            const val TYPE_TITLE = 1
            const val TYPE_CONTENT = 2
        }

        override fun getItemType(): Int {
            return type
        }

        fun getTypeValue(): Int {
            return type
        }

        fun getUserTitle() = content
    }

    /**
     * Each title goes into exactly one bucket, and a positive selectIndex wins over own. For
     * A(selectIndex 2, owned), B(owned) and C(neither), the result is [using header, A, owned
     * header, B, not-owned header, C]. An empty bucket adds no header.
     */
    fun buildGroupedItems(titles: List<UserTitle>): List<TitleMultipleType> {
        val result = mutableListOf<TitleMultipleType>()
        val selectedTitles = mutableListOf<TitleMultipleType>()
        val ownedTitles = mutableListOf<TitleMultipleType>()
        val otherTitles = mutableListOf<TitleMultipleType>()

        titles.forEach {
            val data = TitleMultipleType(TitleMultipleType.TYPE_CONTENT, it)
            when {
                it.selectIndex > 0 -> selectedTitles.add(data)
                it.own -> ownedTitles.add(data)
                else -> otherTitles.add(data)
            }
        }

        if (selectedTitles.size > 0) {
            // A blank UserTitle gets the section strings as name and description. bindTitleItem
            // reads only those two fields.
            val sectionTitle = UserTitle().run {
                name = getString(R.string.user_title_using_title)
                description = getString(R.string.user_title_using_subtitle)
                TitleMultipleType(TitleMultipleType.TYPE_TITLE, this)
            }
            result.add(sectionTitle)
            result.addAll(selectedTitles)
        }

        if (ownedTitles.size > 0) {
            val sectionTitle = UserTitle().run {
                name = getString(R.string.user_title_own_title)
                description = getString(R.string.user_title_own_subtitle)
                TitleMultipleType(TitleMultipleType.TYPE_TITLE, this)
            }
            result.add(sectionTitle)
            result.addAll(ownedTitles)
        }

        if (otherTitles.size > 0) {
            val sectionTitle = UserTitle().run {
                name = getString(R.string.user_title_not_own_title)
                description = getString(R.string.user_title_using_subtitle_not_get)
                TitleMultipleType(TitleMultipleType.TYPE_TITLE, this)
            }
            result.add(sectionTitle)
            result.addAll(otherTitles)
        }

        return result
    }

    /**
     * Maps each row type to its layout and answers the block and divider decorations' queries per
     * view holder.
     */
    inner class UserTitleAdapter : BaseMultiItemQuickAdapter<TitleMultipleType, BaseViewHolder>(null),
        BlockBackgroundDecoration.BlockAdapter, DividerDecoration.DividerAdapter {

        init {
            addItemType(TitleMultipleType.TYPE_TITLE, R.layout.item_user_title_title)
            addItemType(TitleMultipleType.TYPE_CONTENT, R.layout.item_user_title_content)
        }

        override fun convert(helper: BaseViewHolder, item: TitleMultipleType) {
            when (item.itemType) {
                TitleMultipleType.TYPE_TITLE -> {
                    bindTitleItem(helper, item.getUserTitle())
                }
                TitleMultipleType.TYPE_CONTENT -> {
                    bindContentItem(helper, item.getUserTitle())
                }
            }
        }

        fun bindTitleItem(holder: BaseViewHolder, item: UserTitle) {
            with(holder) {
                setText(R.id.tv_title_title, item.name)
                setText(R.id.tv_title_subtitle, item.description)
            }
        }

        fun bindContentItem(holder: BaseViewHolder, item: UserTitle) {
            with(holder) {
                setText(R.id.tv_user_title_name, item.name)
                setText(R.id.tv_user_title_subTitle, item.description)
                setText(R.id.tv_user_title_get_way, item.access)
                // Visibility of the way-to-get text depends on whether access is empty.
                setGone(R.id.tv_user_title_get_way, !TextUtils.isEmpty(item.access))
                // Titles that are neither owned nor selected load their icon through the listener
                // variant. All others use the plain load.
                if (!item.own && item.selectIndex <= 0) {
                    ImageLoader.loadImageWithListener(
                        itemView.findViewById(R.id.iv_user_title_icon),
                        item.iconUrl,
                        ImageLoadListener()
                    )
                } else {
                    ImageLoader.loadImage(
                        itemView.findViewById(R.id.iv_user_title_icon),
                        item.iconUrl
                    )
                }
            }
        }

        /**
         * findViewById here resolves on the activity, not on the item. For a container left of 48
         * and a list paddingStart of 16, padding.x is 64. padding.y takes the list's paddingEnd,
         * and each missing view contributes 0.
         */
        override fun fillAdapterPadding(holder: RecyclerView.ViewHolder, padding: Point) {
            val view = holder.itemView
            val recyclerView = findViewById<View>(R.id.rlv_user_titles)
            val titleLayoutView = view.findViewById<View>(R.id.title_content_container)
            padding.x = (titleLayoutView?.left ?: 0) + (recyclerView?.paddingStart ?: 0)
            padding.y = recyclerView?.paddingEnd ?: 0
        }

        override fun shouldDrawBelow(holder: RecyclerView.ViewHolder): Boolean {
            // A divider goes under a content row only when the next row is also content. For
            // [header, c1, c2, header, c4], only c1 gets one: c2 precedes a header and c4 is last.
            val index = holder.layoutPosition + 1
            return holder.itemViewType == TitleMultipleType.TYPE_CONTENT
                    && index < itemCount
                    && getItemViewType(index) == TitleMultipleType.TYPE_CONTENT
        }

        override fun isBlockStart(holder: RecyclerView.ViewHolder): Boolean {
            return holder.itemViewType == TitleMultipleType.TYPE_TITLE
        }

        // A block ends at the last item or before the next section title
        override fun isBlockEnd(holder: RecyclerView.ViewHolder): Boolean {
            // For [header0, c1, c2, header3, c4] with no header views, c2 ends a block because
            // item 3 is a title, and c4 ends one because it is last.
            val index = holder.adapterPosition
            // The view holder reports an adapter position that counts header views, while getItem
            // indexes data only, so headerLayoutCount is subtracted before looking at the
            // next item; on the last item the first test short-circuits so no lookup past the end
            // happens.
            return index == itemCount - 1 || (getItem(index + 1 - headerLayoutCount))?.getTypeValue() == TitleMultipleType.TYPE_TITLE
        }

        override fun hasTopSpacing(holder: RecyclerView.ViewHolder): Boolean {
            return holder.itemViewType == TitleMultipleType.TYPE_TITLE
        }
    }

    /**
     * The checkbox mirrors selectIndex > 0, so a toggle becomes visible once toggleSelection calls
     * notifyItemChanged.
     */
    inner class ChooseTitleAdapter : BaseQuickAdapter<UserTitle, BaseViewHolder>(R.layout.item_user_title_choose) {
        override fun convert(helper: BaseViewHolder, item: UserTitle) {
            with(helper) {
                setText(R.id.tv_user_title_name, item.name)
                setChecked(R.id.cb_iv_user_title_choose, item.selectIndex > 0)
                ImageLoader.loadImage(itemView.findViewById(R.id.iv_user_title_icon_choose), item.iconUrl)
            }
        }
    }

    private fun toggleSelection(datas: List<UserTitle>?, position: Int) {
        // An out-of-range position or missing data leaves everything unchanged.
        if (datas == null || position < 0 || position >= datas.size) return
        val title = datas[position]
        // The count is taken before the flip. At 8, tapping an unselected title is refused, while
        // tapping a selected one still deselects it.
        val count = datas.count { it.selectIndex > 0 }

        // Selecting another title is refused once the limit is reached
        if (title.selectIndex <= 0 && count >= MAX_SELECT_COUNT) {
            ToastUtils.showToast(this, R.string.user_title_max_choose_count)
            return
        }

        // Selecting always writes 1, so any earlier higher selectIndex on a copy is replaced, not
        // restored.
        title.selectIndex = if (title.selectIndex > 0) 0 else 1
        // Recounts after the flip so the tip matches the checkboxes.
        updateChooseTip(datas.count { it.selectIndex > 0 })
        chooseTitleAdapter.notifyItemChanged(position)
    }

    private fun updateChooseTip(count: Int) {
        val template = getString(R.string.user_title_dialog_choose_subtitle)
        // The template receives the current count and the limit. For example, 3 selected yields a
        // tip with 3 and 8.
        chooseTipView.text = String.format(template, count, MAX_SELECT_COUNT)
    }

    companion object {
        /**
         * Upper bound shared by the refusal in toggleSelection and the text shown by
         * updateChooseTip.
         */
        const val MAX_SELECT_COUNT = 8
    }
}
