package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the host launcher's model (Launcher3, not served): runs a task on its worker
 * thread, then the second step on the main thread.
 */
public class LauncherModel {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "launcher-loader");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Runs action on the worker thread, then mainThreadAction on the main thread; a null one is skipped. */
    public void b(final Runnable action, final Runnable mainThreadAction) {
        WORKER.execute(() -> {
            if (action != null) {
                action.run();
            }
            if (mainThreadAction != null) {
                mainHandler.post(mainThreadAction);
            }
        });
    }
}
