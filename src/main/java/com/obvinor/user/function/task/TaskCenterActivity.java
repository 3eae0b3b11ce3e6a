/*
 * Hosts TaskCenterFragment in the container. The fragment is added once on first creation, found
 * again by its tag on each resume and marked visible to the user.
 */
package com.obvinor.user.function.task;

import android.os.Bundle;

import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.user.R;

import def.Route;

@Route(path = "/user/task_center")
public class TaskCenterActivity extends BaseSkinActivity {
    private static final String TAG = "TaskCenterActivity";
    private static final String FRAGMENT_TAG = "TaskCenterFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center;
    }

    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Only add the fragment when there is no saved state.
        if (savedInstanceState == null) {
            // After recreation, the fragment manager restores the fragment itself, so adding it
            // again would create a second copy.
            TaskCenterFragment centerFragment = TaskCenterFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, centerFragment, "TaskCenterFragment").commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up by the same tag string used when adding; it is null if the add has not been
        // committed yet.
        TaskCenterFragment centerFragment = (TaskCenterFragment) getSupportFragmentManager().findFragmentByTag("TaskCenterFragment");
        if (centerFragment != null) centerFragment.setUserVisibleHint(true);
    }
}
