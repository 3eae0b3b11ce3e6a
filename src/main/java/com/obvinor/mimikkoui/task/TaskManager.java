package com.obvinor.mimikkoui.task;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * The task guide: while a guide overlay covers a screen, back closes the overlay instead of the
 * screen.
 */
public class TaskManager {

    /**
     * The tag of a guide overlay added to a screen's content.
     */
    public static final String GUIDE_TAG = "task_guide";

    private static final TaskManager INSTANCE = new TaskManager();

    /**
     * The progress of each task, by task id.
     */
    private final SparseArray<TaskEvent> taskEvents = new SparseArray<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public boolean hasGuideUI(Activity activity) {
        return findGuide(activity) != null;
    }

    /**
     * Closes the screen's guide overlay, if it shows one; true when back was used up.
     */
    public boolean handleBackPress(Activity activity) {
        View guide = findGuide(activity);
        if (guide == null) {
            return false;
        }
        ((ViewGroup) guide.getParent()).removeView(guide);
        return true;
    }

    private View findGuide(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        return content != null ? content.findViewWithTag(GUIDE_TAG) : null;
    }

    /**
     * Keeps the task's progress in place of the one held for its id.
     */
    public synchronized boolean updateTaskEvent(TaskEvent event) {
        taskEvents.put(event.taskId, event);
        return true;
    }

    /**
     * Whether the task's steps are all done; a task with no progress is not.
     */
    public synchronized boolean isFinished(int taskId) {
        TaskEvent event = taskEvents.get(taskId);
        return event != null && event.isFinished();
    }

    /**
     * Forgets the progress of every task (the user signed out).
     */
    public synchronized void cancelAll() {
        taskEvents.clear();
    }
}
