/*
 * Shows the user's award screen: a list of exchangeable awards and a horizontal track of milestone
 * rewards that an inner item decoration draws under the milestone items. User actions go to
 * NewsSearchPresenter, and results come in through the MyAwardView callbacks implemented here.
 * Those callbacks fill MyAwardAdapter, pass the shared progress value to both ProgressAdapter and
 * ProgressDecoration, and open dialogs. Every exchange first shows a progress dialog in mDialog,
 * which onExchangeComplete dismisses before marking the matching award or milestone as exchanged.
 * Views are bound in initView and adapters are created in initData; initListener reads those
 * adapters.
 */
package com.obvinor.user.function.award;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.R;
import com.obvinor.user.beans.AwardModel;
import com.obvinor.user.function.award.mvp.MyAwardView;
import com.obvinor.user.function.award.mvp.NewsSearchPresenter;

import def.AccountSettings;
import def.BasePresenter;
import def.CommonDialog;
import def.DebugLog;
import def.DisplayUtils;
import def.ImageLoader;
import def.MathUtils;
import def.ProgressDialogs;
import def.ResourceUtils;
import def.Route;
import def.Router;
import def.ScrollUtils;
import def.SpaceItemDecoration;
import def.SpanUtils;
import def.TintUtils;
import def.ToastUtils;

import java.util.List;

/**
 * Registered with the router under /user/my_award; onTaskMenuClick routes to /user/center.
 */
@Route(path = "/user/my_award")
public class MyAwardActivity extends MvpActivity<MyAwardView, NewsSearchPresenter> implements MyAwardView {

    private static final String TAG = "MyAwardActivity";

    private RecyclerView rewardListView;
    private MyAwardAdapter rewardAdapter;

    /**
     * 进度奖品列表
     */
    private RecyclerView progressView;
    private ProgressAdapter progressAdapter;
    private ProgressDecoration progressDecoration;

    /**
     * Read once in initData and used to highlight text in the exchange dialogs.
     */
    private int skinThemeColor;
    private LinearLayout headerLayout;
    private TextView nextRewardValueView;
    private TextView ruleView;
    /**
     * Holds the most recently shown dialog: the progress spinner while an exchange runs, or a
     * rule, prompt or result dialog. dismissDialog closes it and clears the reference.
     */
    private Dialog mDialog;


    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    protected NewsSearchPresenter createPresenter() {
        return new NewsSearchPresenter();
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.common_new_toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_reward;
    }

    @Override
    public void initView() {
        super.initView();
        setBackEnabled(true);
        progressView = ((RecyclerView) findViewById(R.id.rlv_reward_progress));
        headerLayout = ((LinearLayout) findViewById(R.id.ll_reward_header));
        nextRewardValueView = ((TextView) findViewById(R.id.tv_reward_next_value));
        ruleView = ((TextView) findViewById(R.id.tv_reward_rule));
        rewardListView = (RecyclerView) findViewById(R.id.rlv_reward_list);

        // The decoration is attached here but has progress 0 until onRewardInfoLoaded passes a
        // real value.
        progressDecoration = new ProgressDecoration(this);
        progressView.addItemDecoration(progressDecoration);
    }

    @Override
    protected void onSkinColorsChanged(int textColor, int highlightTextColor,
                                       int toolbarColor, int contextNavigationColor) {
        // Ignores the colors it is given and always applies the custom toolbar background to the
        // header.
        headerLayout.setBackgroundResource(R.color.toolbarBackgroundCustom);
    }


    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initData() {
        skinThemeColor = AccountSettings.getInstance().getSkinThemeColor();
        progressView.setHasFixedSize(true);

        // Adds 8dp of spacing between award rows.
        rewardListView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(this, 8)));

        // 初始化奖品列表
        rewardAdapter = new MyAwardAdapter(this);
        rewardListView.setAdapter(rewardAdapter);

        // 初始化进度列表
        progressAdapter = new ProgressAdapter(this);
        progressView.setAdapter(progressAdapter);

        // Both adapters must exist before this call, since loadRewardList puts rewardAdapter into
        // its loading state.
        loadRewardList();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initListener() {
        // Uses rewardAdapter and progressAdapter, so it depends on initData having created them
        // first.
        bindClick(ruleView, this::onRuleClick);
        rewardAdapter.setOnRetryListener(this::loadRewardList);
        // Fires for the status view that MyAwardAdapter registers through addOnClickListener.
        rewardAdapter.setOnItemChildClickListener(this::onItemChildClick);

        setMenuText(R.string.text_title_menu, this::onTaskMenuClick);
        Drawable task_nor = getResources().getDrawable(R.drawable.ic_user_task);
        // setCompoundDrawables draws with the drawable's own bounds, so the task icon is sized to
        // 20dp square first.
        task_nor.setBounds(0, 0, DisplayUtils.dip2px(getContext(), 20), DisplayUtils.dip2px(getContext(), 20));
        TextView textView = toolbar.getMenuTextView();
        textView.setCompoundDrawables(task_nor, null, null, null);

        progressAdapter.setOnItemClickListener(this::onProgressItemClick);
    }

    private void onRuleClick(View view) {
        showRewardRule();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // An exchange starts only when the adapter returns a model for the clicked position.
        AwardModel model = rewardAdapter.getItem(position);
        if (model != null) {
            exchangeReward(model.id);
        }
    }

    private void onTaskMenuClick(View view) {
        // Opens the user center on its task tab with CLEAR_TOP, then finishes this screen so it is
        // not left underneath.
        Router.getInstance().build("/user/center")
                .withString("which_tab", "task")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigate(this);
        finish();
    }

    private void onProgressItemClick(ProgressAdapter adapter, int position) {
        presenter.claimProgressReward(position);
    }

    /**
     * 加载数据请求的结果
     *
     * @param result true为成功, false为失败
     * @param data   奖品列表数据
     */
    @Override
    public void onLoadRewardListComplete(boolean result, @Nullable List<AwardModel> data) {
        // Clears the list first so a retry never appends to stale rows. A successful non-empty
        // list is shown; a successful empty list shows the empty state; a failure or a null list
        // shows the error state, whose retry calls loadRewardList.
        rewardAdapter.clearAll();
        DebugLog.d(TAG, "onLoadRewardListComplete success=" + result + ", list=" + data);
        if (result && data != null) {
            if (!data.isEmpty()) {
                rewardAdapter.addAll(data);
            } else {
                rewardAdapter.showEmpty();
            }
        } else {
            rewardAdapter.showError();
        }
    }

    /**
     * 关闭弹窗
     */
    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * 请求兑换结果
     *
     * @param result     true为成功, false为失败
     * @param exchangeId 兑换的奖品ID
     */
    @Override
    public void onExchangeComplete(boolean result, @Nullable String exchangeId, @NonNull String tip) {
        // Closes the progress dialog opened by exchangeReward, whatever the outcome.
        dismissDialog();

        DebugLog.d(TAG, "onExchangeComplete" + " success=" + result + ", exchangeId =" + exchangeId);

        // Award rows are searched before milestone items, and the first matching ID is marked and
        // redrawn. A successful result whose ID matches neither list changes nothing and shows no
        // toast, while a null ID falls through to the failure toast.
        if (result && exchangeId != null) {
            for (AwardModel model : rewardAdapter.getData()) {
                if (TextUtils.equals(model.id, exchangeId)) {
                    model.exchanged = true;
                    rewardAdapter.notifyDataSetChanged();
                    return;
                }
            }

            for (ProgressItem item : progressAdapter.getData()) {
                if (TextUtils.equals(item.id, exchangeId)) {
                    item.exchanged = true;
                    progressAdapter.notifyDataSetChanged();
                    return;
                }
            }
        } else {
            // A blank tip falls back to a fixed failure message.
            if (TextUtils.isEmpty(tip)) {
                ToastUtils.show(this, "兑换失败!");
            } else {
                ToastUtils.show(this, tip);
            }
        }
    }

    @Override
    public void onRewardInfoLoaded(@Nullable RewardInfo info) {
        // A null info or a null item list leaves the track and the next-reward text unchanged.
        if (info == null || info.items == null) {
            return;
        }

        updateNextRewardText(info);

        // The decoration colors circles and picks icons from its own copy of the progress, so it
        // is updated together with the adapter.
        progressDecoration.setProgress(info.progress);
        progressAdapter.setProgress(info.progress);
        progressAdapter.setItems(info.items);

        // Posted to the view so the scroll runs on a later UI pass, after the adapter has received
        // the new items.
        progressView.post(this::scrollProgressToCurrent);
    }

    private void scrollProgressToCurrent() {
        ScrollUtils.scrollToCurrent(this);
    }

    @Override
    public void onExchangeNeedMore(String label, int need, String previewUrl) {
        // The message is formatted with the milestone label and the remaining amount, then
        // highlighted in the theme color. The icon starts as blank_loading before loadDialogImage
        // requests the preview.
        SpannableStringBuilder msg = SpanUtils.highlight(getString(R.string.dialog_reward_no_complete_tip, label, need), skinThemeColor);
        CommonDialog.Builder builder = new CommonDialog.Builder(getContext())
                .setIcon(R.drawable.blank_loading)
                .setMessage(msg)
                .setNegativeButton(R.string.cancel, null);
        CommonDialog dialog = builder.create();
        loadDialogImage(dialog, previewUrl);
        dialog.show();
        // Offers only a cancel button. It is kept in mDialog so dismissDialog and onDestroy can
        // close it.
        mDialog = dialog;
    }

    @Override
    public void onExchangeEnough(String id, String label, String previewUrl) {
        SpannableStringBuilder msg = SpanUtils.highlight(getString(R.string.dialog_reward_complete_tip, label), skinThemeColor);
        CommonDialog.Builder builder = new CommonDialog.Builder(getContext())
                .setIcon(R.drawable.blank_loading)
                .setMessage(msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.dialog_reward_positive_text, (dialog, which) -> onRewardConfirmClick(id, dialog, which));
        CommonDialog dialog = builder.create();
        loadDialogImage(dialog, previewUrl);
        dialog.show();
        mDialog = dialog;
    }

    private void onRewardConfirmClick(String id, DialogInterface dialog, int which) {
        exchangeReward(id);
    }

    @Override
    public void onExchangeFailed(String message) {
        // Unlike the other dialogs, this one clears mDialog itself when it is dismissed.
        mDialog = (new CommonDialog.Builder(getContext())
                .setIcon(R.drawable.ic_prompt_failed_100dp)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(dialog -> onPromptDismissed(dialog)))
                .show();
    }

    private void onPromptDismissed(DialogInterface dialog) {
        mDialog = null;
    }

    private void updateNextRewardText(RewardInfo info) {
        // Finds the first item, in list order, whose threshold is above the current progress and
        // shows the gap. For example, thresholds 10, 20, 30 with progress 15 give 5. If no
        // threshold is higher, 0 is shown.
        int count = 0;
        for (ProgressItem item : info.items) {
            if (item.progress > info.progress) {
                count = item.progress - info.progress;
                break;
            }
        }
        nextRewardValueView.setText(getString(R.string.text_next_get_reward_value, count));
    }

    private void exchangeReward(@NonNull String id) {
        // The progress dialog goes into mDialog before the request so that onExchangeComplete can
        // dismiss it.
        mDialog = ProgressDialogs.show(this);
        presenter.exchangeReward(id);
    }

    public void loadRewardList() {
        // Shows the loading state until onLoadRewardListComplete clears the adapter and shows the
        // result.
        rewardAdapter.showLoading();
        presenter.loadRewardList();
    }

    private void showRewardRule() {
        // Rule text is start-aligned and the dialog has a single acknowledge button.
        mDialog = (new CommonDialog.Builder(this)
                .setTitle(R.string.text_reward_rule_title)
                .setMessage(R.string.text_reward_rule_content)
                .setGravity(Gravity.START)
                .setPositiveButton(R.string.know, null))
                .show();
    }

    private void loadDialogImage(CommonDialog dialog, String mPreviewUrl) {
        // Loads the preview into the dialog's content view at 100dp by 100dp.
        ImageLoader.getInstance().loadDialogImage(this, mPreviewUrl, dialog.getContentView(), DisplayUtils.dip2px(getContext(), 100), DisplayUtils.dip2px(getContext(), 100));
    }

    @Override
    public void onSkinUpdated() {
        super.onSkinUpdated();
        // rewardAdapter is null until initData runs, so a skin update before then skips the
        // unbind.
        if (rewardAdapter != null) {
            rewardAdapter.unbind(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing before the activity is torn down, so no dialog window
        // stays attached to it.
        dismissDialog();
        super.onDestroy();
    }


    /**
     * 我的奖品进度区域下划线绘制
     */
    private class ProgressDecoration extends RecyclerView.ItemDecoration {

        /**
         * SRC_OUT mode, used in onDraw to cut the circle shapes out of the track line.
         */
        private PorterDuffXfermode clearXfermode;
        private Paint mPaint;

        private int incompleteColor;
        private int completeColor;
        /**
         * Radius 10dp, line width 5dp, item spacing 30dp and first offset 25dp, converted to
         * pixels in the constructor. getItemOffsets applies the same spacing, and onDraw and
         * getCompleteLineX compute positions from it.
         */
        private int circleRadius;
        private float lineWidth;
        private int itemSpacing;
        private int firstItemOffset;

        /**
         * Set through setProgress. A node whose item progress is at most this value counts as
         * reached.
         */
        private int progress;
        private Drawable unexchangedIcon;
        private Drawable exchangedIcon;
        private Drawable whiteIcon;

        public ProgressDecoration(Context mContext) {
            Resources resources = mContext.getResources();
            // In the custom theme the unreached color and the unexchanged icon follow the skin;
            // the reached color is the same in both themes.
            boolean customTheme = AccountSettings.getInstance().isCustomTheme();
            itemSpacing = DisplayUtils.dip2px(getContext(), 30);
            firstItemOffset = DisplayUtils.dip2px(getContext(), 25);

            incompleteColor = customTheme ? resources.getColor(R.color.color_reward_progress_not_complete_custom)
                    : resources.getColor(R.color.color_reward_progress_not_complete);
            completeColor = resources.getColor(R.color.color_reward_progress_complete);

            circleRadius = DisplayUtils.dip2px(mContext, 10);
            lineWidth = DisplayUtils.dip2px(mContext, 5);
            unexchangedIcon = ResourceUtils.getDrawable(mContext, R.drawable.ic_my_reward_unexchanged_16dp);
            exchangedIcon = ResourceUtils.getDrawable(mContext, R.drawable.ic_my_reward_exchanged_16dp);
            // The white icon is derived from the untinted drawable before the custom theme may
            // replace unexchangedIcon with a theme-tinted one.
            whiteIcon = TintUtils.tint(unexchangedIcon, Color.WHITE);

            if (customTheme) {
                unexchangedIcon = TintUtils.tint(unexchangedIcon, AccountSettings.getInstance().getSkinThemeColor());
            }

            initPaint();
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        private void initPaint() {
            clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(incompleteColor);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            // No visible items means nothing to draw.
            if (childCount == 0) return;

            int width = parent.getMeasuredWidth();
            // Half the line width, which is the radius of the rounded left cap.
            double bias = 0.5 * lineWidth;
            RectF arcRectF = new RectF();
            // 第一个节点
            View firstChild = parent.getChildAt(0);
            int firstChildPosition = parent.getChildAdapterPosition(firstChild);
            // Every node uses the vertical center measured on the first visible child.
            int centerY = getItemCenterY(parent, firstChild);
            int lineTop = (int) (centerY - lineWidth / 2);
            int lineBottom = (int) (centerY + lineWidth / 2);

            int startCompleteLineX = 0;
            // The line starts at item 0's left margin only while item 0 is on screen; otherwise it
            // runs from the parent's left edge.
            if (firstChildPosition == 0) {
                startCompleteLineX = firstChild.getLeft() - firstItemOffset;
            }
            // 最后一个节点
            View lastChild = parent.getChildAt(childCount - 1);
            int stopCompleteLineX = width;
            // When the final item is visible, the track stops at the right edge of its circle;
            // otherwise it runs to the parent's width.
            if (parent.getChildAdapterPosition(lastChild) == parent.getAdapter().getItemCount() - 1) {
                stopCompleteLineX = lastChild.getLeft() + lastChild.getMeasuredWidth() / 2 + circleRadius;
            }

            // 绘制底层的线和圆点
            mPaint.setColor(Color.BLACK);
            // The track is drawn in an offscreen layer limited to the line band. Black circles
            // mark the node spots, then the line is drawn with SRC_OUT, which keeps the line only
            // where the layer is still transparent. The result is a track with gaps under each
            // circle, and the black circles themselves are discarded.
            int layerId = c.saveLayer(startCompleteLineX, lineTop, stopCompleteLineX, lineBottom, mPaint, Canvas.ALL_SAVE_FLAG);
            c.drawARGB(0, 0, 0, 0);
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int cx = child.getLeft() + child.getMeasuredWidth() / 2;
                int cy = centerY;
                c.drawCircle(cx, cy, circleRadius, mPaint);
            }
            // 绘制线
            mPaint.setXfermode(clearXfermode);
            mPaint.setColor(incompleteColor);

            // A left half-round cap with diameter lineWidth is drawn first. The rectangle then
            // starts half a width further right, at the cap's center.
            if (startCompleteLineX > 0) {
                if (firstChildPosition == 0) {
                    arcRectF.set(startCompleteLineX, lineTop, startCompleteLineX + lineWidth, lineBottom);
                    c.drawArc(arcRectF, 90, 180, true, mPaint);
                    startCompleteLineX += bias;
                }
            }
            c.drawRect(startCompleteLineX, lineTop, stopCompleteLineX, lineBottom, mPaint);

            // The xfermode is reset so that the later draws composite normally onto the canvas.
            mPaint.setXfermode(null);
            c.restoreToCount(layerId);

            // 绘制完成线
            if (startCompleteLineX > 0) {
                if (firstChildPosition == 0 && progress > 0) {
                    mPaint.setColor(completeColor);
                    c.drawArc(arcRectF, 90, 180, true, mPaint);
                }
            }
            // The completed segment ends at getCompleteLineX and is drawn only when that point
            // lies to the right of the start.
            stopCompleteLineX = getCompleteLineX(parent);
            DebugLog.d(TAG, " startCompleteLineX = " + startCompleteLineX + " stopCompleteLineX = " + stopCompleteLineX);
            if (stopCompleteLineX > startCompleteLineX) {
                mPaint.setColor(completeColor);
                c.drawRect(startCompleteLineX, lineTop, stopCompleteLineX, lineBottom, mPaint);
            }

            // --- 绘制所有图标
            for (int i = 0; i < childCount; i++) {
                // Circles and icons are drawn last, so they sit on top of both line layers.
                View child = parent.getChildAt(i);
                int cx = child.getLeft() + child.getMeasuredWidth() / 2;
                int cy = centerY;
                int position = parent.getChildAdapterPosition(child);
                ProgressItem item = progressAdapter.getItem(position);
                Drawable icon;
                // Reached and exchanged shows exchangedIcon, reached but not exchanged shows the
                // white icon, and unreached shows unexchangedIcon. The circle is painted in the
                // matching color before its icon.
                boolean complete = progress >= item.progress;
                if (complete) {
                    icon = item.exchanged ? exchangedIcon : whiteIcon;
                } else {
                    icon = unexchangedIcon;
                }
                // 绘制圆点
                mPaint.setColor(complete ? completeColor : incompleteColor);
                c.drawCircle(cx, cy, circleRadius, mPaint);
                // 绘制图标
                drawIcon(c, icon, cx, cy);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Returns without setting an offset while the parent has no children.
            if (parent.getChildCount() == 0) {
                return;
            }
            int position = parent.getChildAdapterPosition(view);
            // Item 0 gets firstItemOffset on its left and every other item gets itemSpacing.
            // onDraw and getCompleteLineX compute positions from these same gaps.
            if (position == 0) {
                outRect.set(firstItemOffset, 0, 0, 0);
            } else {
                outRect.set(itemSpacing, 0, 0, 0);
            }
        }

        /**
         * 获取线绘制的高度
         */
        private int getItemCenterY(RecyclerView parent, View child) {
            int result = 0;
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            if (holder instanceof ProgressAdapter.ViewHolder) {
                ProgressAdapter.ViewHolder viewHolder = (ProgressAdapter.ViewHolder) holder;
                ImageView coverView = viewHolder.iconView;
                TextView labelView = viewHolder.labelView;
                // The line sits midway in the gap between the icon's bottom and the label's top,
                // shifted down by the parent's top padding. Other holder types yield 0.
                int interval = labelView.getTop() - coverView.getBottom();
                result = (int) (coverView.getBottom() + interval * 0.5f + parent.getPaddingTop());
            }
            return result;
        }

        /**
         * 获得Item进度
         */
        private int getItemProgress(int position) {
            ProgressItem item = progressAdapter.getItem(position);
            // An item the adapter does not return counts as progress 1.
            return item == null ? 1 : item.progress;
        }

        /**
         * 获取进度完成线的右侧x坐标
         */
        private int getCompleteLineX(RecyclerView parent) {
            // Searches from the last item down for the highest item whose threshold the progress
            // has reached. delta is the progress beyond that threshold, or 0 at the last item. For
            // example, with thresholds 10, 20, 30 and progress 15, itemIndex is 0 and delta is 5.
            // If no threshold is reached, itemIndex ends at -1 and delta stays the full progress.
            int count = progressAdapter.getItemCount();
            int last = count - 1;
            int delta = progress;
            int itemIndex = last;
            for (; itemIndex >= 0; itemIndex--) {
                int itemProgress = getItemProgress(itemIndex);
                if (progress < itemProgress) {
                    continue;
                } else {
                    delta = itemIndex != last ? progress - itemProgress : 0;
                    break;
                }
            }

            int childCount = parent.getChildCount();
            int completeLineX = Integer.MIN_VALUE;
            int childWidth = 0;
            // Scans visible children from right to left. A child left of itemIndex means the line
            // reaches the parent's right edge, and the child at itemIndex anchors the line at its
            // center. If item 0 is the first visible child and no threshold is reached, the line
            // is anchored at item 0's left margin.
            for (int i = childCount - 1; i >= 0; i--) {
                View child = parent.getChildAt(i);
                childWidth = child.getWidth();

                int position = parent.getChildLayoutPosition(child);
                if (position < itemIndex) {
                    completeLineX = parent.getWidth();
                    break;
                } else if (position == itemIndex) {
                    completeLineX = child.getLeft() + child.getWidth() / 2;
                    break;
                } else if (i == 0 && position - 1 == itemIndex) {
                    // 第一个 或 按进度分布
                    if (position == 0) {
                        completeLineX = child.getLeft() - firstItemOffset;
                    } else {
                        completeLineX = child.getLeft() - itemSpacing - child.getWidth() / 2;
                    }
                }
            }

            // 当completeLineX不为{@link Integer.MIN_VALUE}时，delta才有意义
            if (completeLineX != Integer.MIN_VALUE && delta > 0) {
                // With no threshold reached, the line extends toward circle 0's left edge in
                // proportion to progress over item 0's threshold. For example, progress 5 against
                // threshold 10 covers half of that span.
                if (itemIndex < 0) { // 这种情况下，itemIndex = -1
                    completeLineX += (firstItemOffset + childWidth / 2 - circleRadius) * delta / getItemProgress(0);
                } else {
                    // The line starts at the reached circle's right edge and covers part of the
                    // gap before the next circle. For thresholds 10 and 20 and delta 5, it covers
                    // half the gap. Multiplying before dividing keeps the integer result from
                    // truncating to 0.
                    completeLineX += circleRadius + (itemSpacing + childWidth - 2 * circleRadius)
                            * delta / (getItemProgress(itemIndex + 1) - getItemProgress(itemIndex));
                }
            }

            // If no visible child matched, MIN_VALUE clamps to 0, so no completed segment is
            // drawn.
            return MathUtils.clamp(completeLineX, 0, parent.getWidth());
        }

        private void drawIcon(Canvas c, Drawable drawable, int cx, int cy) {
            // The bounds are set at the origin and the canvas is translated so that the icon is
            // centered on the node. save and restore keep the translation from affecting later
            // draws.
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            c.save();
            drawable.setBounds(0, 0, width, height);
            c.translate(cx - width / 2, cy - height / 2);
            drawable.draw(c);
            c.restore();
        }
    }
}
