/*
 * Base receiver for file task status broadcasts. register subscribes it to the file manager's
 * status action, plus any actions a subclass adds. Each received intent's "info" extra is handed
 * to the subclass on a computation thread.
 */
package com.obvinor.common.filesystem.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obvinor.common.filesystem.FileManagerService;
import com.obvinor.servant.service.filesystem.task.FileTaskInfo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public abstract class AbstractFileTaskReceiver extends BroadcastReceiver {
  public AbstractFileTaskReceiver() {}

  /**
   * Hook that register calls before registering, so a subclass can add actions to the filter that
   * already holds the status action.
   */
  public void configureFilter(IntentFilter filter) {}

  public void register(Context context){
    IntentFilter filter = new IntentFilter();
    filter.addAction(FileManagerService.ACTION_FILE_TASK_STATUS);
    configureFilter(filter);
    // Only senders holding this permission can deliver here, and the null handler means onReceive
    // runs on the main thread.
    context.registerReceiver(this, filter, "com.obvinor.common.permissions.FILE_TASK",null);
  }

  public void unregister(Context context){
    try{
      // Throws IllegalArgumentException when the receiver is not registered, so the catch lets
      // unregister be called more than once.
      context.unregisterReceiver(this);
    }catch (Exception e){
      //ignore
    }
  }

  @Override public void onReceive(Context context, Intent intent) {
    // onReceive returns at once. If the extra is null, the stream ends in the error handler, so
    // onFileTask never receives null.
    Observable.just(intent)
      .observeOn(Schedulers.computation())
      .map(in -> in.<FileTaskInfo>getParcelableExtra("info"))
      .subscribe(info -> onFileTask(context, info), e-> e.printStackTrace());
  }

  public abstract void onFileTask(Context context, FileTaskInfo codes);
}
