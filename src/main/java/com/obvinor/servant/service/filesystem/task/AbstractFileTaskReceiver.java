/*
 * Base receiver for file-task status broadcasts sent through the in-process LocalBroadcastManager.
 * register listens for FileManagerService.ACTION_FILE_TASK_STATUS plus any actions a subclass adds
 * in configureFilter. onReceive takes the FileTaskInfo stored under the "info" extra and hands it
 * to onTaskUpdate. A caller pairs register with unregister on the same instance.
 */
package com.obvinor.servant.service.filesystem.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.obvinor.common.filesystem.FileManagerService;

public abstract class AbstractFileTaskReceiver extends BroadcastReceiver {

    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FileManagerService.ACTION_FILE_TASK_STATUS);
        // The hook runs after the status action is added, so an override adds actions on top of
        // it.
        configureFilter(intentFilter);

        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    public void unregister(Context context) {
        try {
            // Any exception while unregistering is swallowed, so callers can call this without a
            // guard.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        } catch (Exception e) {
            // no op
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FileTaskInfo info = null;
        if (intent != null) {
            info = intent.getParcelableExtra("info");
        }
        // Intents without an "info" extra are dropped, so onTaskUpdate never receives null.
        if (info != null) {
            onTaskUpdate(context, info);
        }
    }

    public abstract void onTaskUpdate(Context context, FileTaskInfo info);

    public void configureFilter(IntentFilter intentFilter) {
        /*no op*/
    }
}
