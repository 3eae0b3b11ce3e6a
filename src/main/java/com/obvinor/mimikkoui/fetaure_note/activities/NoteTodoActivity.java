/*
 * Hosts the to-do editor the same way as the note editor: one NoteTodoFragment kept under a fixed
 * tag and reused when the FragmentManager already holds it, a translucent light status bar, and
 * custom open and close animations. Unlike the note editor it leaves back presses to the default
 * handling, and on finish it drops its task from the recents list.
 */
package com.obvinor.mimikkoui.fetaure_note.activities;

import android.app.ActivityManager;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.obvinor.mimikkoui.fetaure_note.R;
import com.obvinor.mimikkoui.note.base.BaseActivity;
import com.obvinor.mimikkoui.note.ui.todo.NoteTodoFragment;

import java.util.List;

import def.DebugLog;
import def.StatusBarUtils;

/**
 * <p>备忘录代办事项
 */

public class NoteTodoActivity extends BaseActivity {

    private static final String TAG = "NoteTodoActivity";

    /**
     * Tag used to find a restored to-do fragment so initView does not add a second one.
     */
    private static final String TODO_EDITOR_FRAGMENT_TAG = "NoteTodoEditor";

    private NoteTodoFragment todoFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setLightStatusBar(this);
        Fragment oldFragment = getFragmentManager().findFragmentByTag(TODO_EDITOR_FRAGMENT_TAG);
        // A fragment found under the tag is reused; anything else, including null, leads to a
        // fresh fragment being added.
        if (oldFragment instanceof NoteTodoFragment) {
            todoFragment = (NoteTodoFragment) oldFragment;
        } else {
            todoFragment = new NoteTodoFragment();
            getFragmentManager().beginTransaction().add(R.id.fl_base_container,
                    todoFragment, TODO_EDITOR_FRAGMENT_TAG).commit();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must precede super.onCreate so the enter animation takes effect; 0 means the previous
        // screen gets no exit animation.
        overridePendingTransition(R.anim.note_open_enter, 0);
        super.onCreate(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void finish() {
        // Guards the AppTask calls, which exist only from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setExcludeFromRecents(true);
        }
        super.finish();
        // Overrides the close transition after finishing; 0 keeps the screen underneath without an
        // enter animation.
        overridePendingTransition(0, R.anim.note_close_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Exclude from Recents
     *
     * @param excludeFromRecents Exclude from Recents
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setExcludeFromRecents(boolean excludeFromRecents) {
        // Matches this activity's task id against each AppTask and flags the match; per-task
        // errors are logged and skipped, and any wider failure is logged without being rethrown.
        try {
            int nTaskID = getTaskId();
            ActivityManager nActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // A missing ActivityManager means no change and no error.
            if (nActivityManager == null)
                return;
            List<ActivityManager.AppTask> appTasks = nActivityManager.getAppTasks();
            for (ActivityManager.AppTask appTask : appTasks) {
                try {
                    if (appTask.getTaskInfo().id == nTaskID) {
                        appTask.setExcludeFromRecents(excludeFromRecents);
                    }
                } catch (RuntimeException runtimeException) {
                    DebugLog.e(TAG, "setExcludeFromRecents RuntimeException:", runtimeException);
                }
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "setExcludeFromRecents error", e);
        }
    }
}
