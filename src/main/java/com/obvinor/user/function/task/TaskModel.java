package com.obvinor.user.function.task;

import com.google.gson.annotations.SerializedName;

/**
 * 任务模型: one task of the task centre, as the server lists it.
 */
public class TaskModel {
    /**
     * @see com.obvinor.mimikkoui.task.TaskType#taskId
     */
    @SerializedName("TaskId")
    public int taskId;
    @SerializedName("Name")
    public String name;
    /**
     * The reward text.
     */
    @SerializedName("Summary")
    public String summary;
    @SerializedName("Cover")
    public String cover;
    /**
     * Whether the task's reward was already taken.
     */
    @SerializedName("Exchanged")
    public boolean exchanged;
    @SerializedName("RewardType")
    public int rewardType;
}
