/*
 * Tracks one task's progress toward a step limit and carries it between components, either as an
 * Android Parcel or through Java serialization. The TaskType constructors copy the type's id, path
 * and step count, leaving progress at 0 and every flag false. The Parcel constructor and
 * writeToParcel share a fixed field order. equals and hashCode cover the same eight fields, so
 * events behave consistently as set members or map keys.
 */
package com.obvinor.mimikkoui.task;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

public class TaskEvent implements Parcelable, Serializable {
    /**
     * @see TaskType#taskId
     */
    public int taskId;

    public String missionId;

    /**
     * 任务进度
     */
    public int progress;

    /**
     * 任务步数上限
     */
    public int max;

    public boolean awardTask;

    /**
     * 任务跳转链接
     */
    public String path;

    public boolean isTiped;

    public boolean isAutoGuide;

    /**
     * Passes a null missionId. taskType must not be null, since the next constructor reads its
     * fields.
     */
    public TaskEvent(TaskType taskType) {
        this(null, taskType);
    }

    /**
     * Copies taskType.maxStep into max, so for QUICK_MENU max is 6 and the event finishes after
     * six steps.
     */
    public TaskEvent(String missionId, TaskType taskType) {
        this.missionId = missionId;
        this.taskId = taskType.taskId;
        this.path = taskType.path;
        this.max = taskType.maxStep;
    }

    /**
     * Every field keeps its default, and with progress 0 and max 0, isFinished already returns
     * true.
     */
    public TaskEvent() {
    }

    /**
     * Must read in the order writeToParcel writes: taskId, missionId, progress, max, awardTask,
     * path, isTiped, isAutoGuide.
     */
    protected TaskEvent(Parcel in) {
        taskId = in.readInt();
        missionId = in.readString();
        progress = in.readInt();
        max = in.readInt();
        awardTask = in.readByte() != 0;
        path = in.readString();
        isTiped = in.readByte() != 0;
        isAutoGuide = in.readByte() != 0;
    }

    /**
     * Finished once progress reaches the step limit: a task with max 6 counts as finished at progress 6.
     */
    public boolean isFinished() {
        return progress >= max;
    }

    public static final Creator<TaskEvent> CREATOR = new Creator<TaskEvent>() {
        @Override
        public TaskEvent createFromParcel(Parcel in) {
            return new TaskEvent(in);
        }

        @Override
        public TaskEvent[] newArray(int size) {
            return new TaskEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding or moving a field here needs the same change in the Parcel constructor. Each
        // boolean is written as a single byte.
        dest.writeInt(taskId);
        dest.writeString(missionId);
        dest.writeInt(progress);
        dest.writeInt(max);
        dest.writeByte((byte) (awardTask ? 1 : 0));
        dest.writeString(path);
        dest.writeByte((byte) (isTiped ? 1 : 0));
        dest.writeByte((byte) (isAutoGuide ? 1 : 0));
    }

    @Override
    public String toString() {
        return "TaskEvent{" +
                "taskId=" + taskId +
                ", missionId='" + missionId + '\'' +
                ", progress=" + progress +
                ", max=" + max +
                ", awardTask=" + awardTask +
                ", path='" + path + '\'' +
                ", isTiped=" + isTiped +
                ", isAutoGuide=" + isAutoGuide +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskEvent taskEvent = (TaskEvent) o;
        // Compares every field, the two strings through Objects.equals so that null matches null.
        // Two events for the same task at different progress are unequal.
        return taskId == taskEvent.taskId &&
                progress == taskEvent.progress &&
                max == taskEvent.max &&
                awardTask == taskEvent.awardTask &&
                isTiped == taskEvent.isTiped &&
                isAutoGuide == taskEvent.isAutoGuide &&
                Objects.equals(missionId, taskEvent.missionId) &&
                Objects.equals(path, taskEvent.path);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal events always give equal hashes.
        return Objects.hash(taskId, missionId, progress, max, awardTask, path, isTiped, isAutoGuide);
    }

}
