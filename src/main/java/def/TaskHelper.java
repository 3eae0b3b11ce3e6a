package def;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvinor.mimikkoui.task.TaskEvent;
import com.obvinor.mimikkoui.task.TaskManager;

/**
 * The task guide on a screen that a task opened (written from its callers): the screen's
 * intent carries the task's {@link TaskEvent} under {@link #EXTRA_TASK_EVENT}. While the task is not
 * finished, the guide shows the task's progress over the screen; a tap or back closes it
 * ({@link TaskManager#handleBackPress}).
 */
public class TaskHelper {

    public static final String EXTRA_TASK_EVENT = "key_task_event";

    private TaskHelper() {
    }

    /**
     * Whether the screen was opened for a task that is not finished yet.
     */
    public static boolean hasTask(Activity activity) {
        TaskEvent event = taskEvent(activity);
        return event != null && !event.isFinished();
    }

    /**
     * Shows the guide of the screen's task, once.
     */
    public static void showTask(Activity activity) {
        if (!hasTask(activity) || TaskManager.getInstance().hasGuideUI(activity)) {
            return;
        }
        TaskEvent event = taskEvent(activity);
        TextView guide = new TextView(activity);
        guide.setTag(TaskManager.GUIDE_TAG);
        guide.setGravity(Gravity.CENTER);
        guide.setBackgroundColor(0x99000000);
        guide.setTextColor(0xFFFFFFFF);
        guide.setText(event.progress + "/" + event.max);
        guide.setOnClickListener(v -> ((ViewGroup) v.getParent()).removeView(v));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static TaskEvent taskEvent(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }
        intent.setExtrasClassLoader(TaskEvent.class.getClassLoader());
        return intent.getParcelableExtra(EXTRA_TASK_EVENT);
    }
}
