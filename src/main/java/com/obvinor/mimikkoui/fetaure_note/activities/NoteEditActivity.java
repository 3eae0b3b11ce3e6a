/*
 * Shows the note editor as a single fragment in a shared container, with a translucent light
 * status bar and custom open and close animations. initView reuses a NoteEditFragment already
 * registered under the editor tag, such as one the FragmentManager restored after recreation, and
 * otherwise adds a new one, so two editors never stack. Back presses go to that fragment, and
 * finish removes the task from the recents list before closing.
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
import com.obvinor.mimikkoui.note.ui.edit.NoteEditFragment;

import java.util.List;

import def.DebugLog;
import def.StatusBarUtils;

/**
 * <p>新增编辑笔记页面
 */
public class NoteEditActivity extends BaseActivity {

    private static final String TAG = "NoteEditActivity";

    /**
     * Lookup key that lets initView find an existing editor instead of adding a duplicate.
     */
    private static final String EDITOR_FRAGMENT_TAG = "NoteEditor";

    private NoteEditFragment editFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setLightStatusBar(this);
        Fragment oldFragment = getFragmentManager().findFragmentByTag(EDITOR_FRAGMENT_TAG);
        if (oldFragment instanceof NoteEditFragment) {
            editFragment = (NoteEditFragment) oldFragment;
        } else {
            editFragment = new NoteEditFragment();
            getFragmentManager().beginTransaction().add(R.id.fl_base_container,
                    editFragment, EDITOR_FRAGMENT_TAG).commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        // editFragment is set in initView; only while it is still null does the default back
        // handling apply.
        if (editFragment != null) {
            editFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void finish() {
        // The runtime check guards the AppTask API, which exists only from Lollipop, so older
        // devices just finish normally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setExcludeFromRecents(true);
        }
        super.finish();
        // Called after super.finish() so it replaces the exit transition; 0 gives the activity
        // underneath no enter animation.
        overridePendingTransition(0, R.anim.note_close_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Exclude from Recents
     *
     * @param bExclude Exclude from Recents
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setExcludeFromRecents(boolean bExclude) {
        // Finds the AppTask whose id equals this activity's task id and sets its recents flag; a
        // failure on one task is logged and the loop goes on, and any other failure is logged and
        // swallowed.
        try {
            int nTaskID = getTaskId();
            ActivityManager nActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // With no ActivityManager there is nothing to change, so it returns quietly.
            if (nActivityManager == null)
                return;
            List<ActivityManager.AppTask> appTasks = nActivityManager.getAppTasks();
            for (ActivityManager.AppTask appTask : appTasks) {
                try {
                    if (appTask.getTaskInfo().id == nTaskID) {
                        appTask.setExcludeFromRecents(bExclude);
                    }
                } catch (RuntimeException runtimeException) {
                    DebugLog.e(TAG, "setExcludeFromRecents RuntimeException:\n", runtimeException);
                }
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "setExcludeFromRecents error", e);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the opening animation applies to this launch; 0 leaves
        // the previous screen without an exit animation.
        overridePendingTransition(R.anim.note_open_enter, 0);
        super.onCreate(savedInstanceState);
    }
}
