/*
 * Binds TaskModel rows into a task list, showing name, summary, cover image and an action button.
 * The button's label and color come from two checks in the same priority: exchanged first, then
 * TaskManager's finished state, then not done. This keeps label and color in agreement. A coin
 * icon appears only for reward type 2, and setData replaces the whole list.
 */
package com.obvinor.user.function.task;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;
import com.obvinor.mimikkoui.task.TaskManager;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import com.obvinor.user.R;

import def.ColorUtils;
import def.DebugLog;
import def.TintUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends BaseRecyclerAdapter<TaskModel> {

    private static final String TAG = "TaskListAdapter";

    private static final int TYPE_NONE = 0;
    private static final int TYPE_COIN = 2; //金币
    private static final int TYPE_OTHER = 4;

    public TaskListAdapter(@Nullable List<TaskModel> data) {
        // Copies the given list, so setData later clears the adapter's own list and not the
        // caller's; a null argument throws from the ArrayList constructor.
        super(R.layout.item_task_list, new ArrayList<>(data));
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskModel item) {
        bindTask(helper, item);
    }

    protected void bindTask(BaseViewHolder helper, TaskModel task) {
        ImageView iconIv = helper.getView(R.id.iv_task_list_icon);
        TextView nameTv = helper.getView(R.id.tv_task_list_name);
        TextView goTv = helper.getView(R.id.btn_task_list);
        TextView reward = helper.getView(R.id.tv_task_list_coin_num);
        nameTv.setText(task.name);
        reward.setText(task.summary);
        //图片
        ImageLoader.getInstance().load(mContext, task.cover, iconIv);
        boolean isFinish = TaskManager.getInstance().isFinished(task.taskId);
        DebugLog.d(TAG, " task Id = " + task.taskId + " isFinished = " + isFinish);
        //按钮
        String text = task.exchanged ? "去复习" : isFinish ? "领取奖励" : "去完成";
        goTv.setText(text);
        ColorStateList stateList = resolveButtonColor(task);
        TintUtils.applyTint((View) goTv, stateList);
        //奖励
        Drawable drawable = task.rewardType == TYPE_COIN ? getDrawable(R.drawable.ic_reward_coin) : null;
        reward.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // INVISIBLE keeps the reward's space in the layout, so rows keep their alignment when it
        // is hidden.
        reward.setVisibility(task.exchanged ? View.INVISIBLE : View.VISIBLE);
        //监听
        helper.addOnClickListener(R.id.btn_task_list);
    }


    private ColorStateList resolveButtonColor(TaskModel task) {
        int color;
        if (task.exchanged) {
            color = getColor(R.color.color_task_list_go_review);
        } else if (TaskManager.getInstance().isFinished(task.taskId)) {
            color = getColor(R.color.color_task_list_go_reward);
        } else {
            color = getColor(R.color.color_task_list_go_do);
        }
        // The pressed state uses a darker shade of the same color; every other state uses the base
        // color.
        int darkenColor = ColorUtils.darkenColor(color);
        return ColorUtils.createStateList(android.R.attr.state_pressed, color, darkenColor);
    }

    /**
     * 设置数据
     *
     * @param data 数据
     */
    public void setData(@Nullable List<TaskModel> data) {
        // Requires non-null data, since addAll throws on null; it clears first, then redraws all
        // rows.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    private Drawable getDrawable(@DrawableRes int drawableId) {
        return mContext.getResources().getDrawable(drawableId);
    }

    private int getColor(@ColorRes int colorId) {
        return mContext.getResources().getColor(colorId);
    }
}
