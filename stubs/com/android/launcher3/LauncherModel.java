package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the host launcher's model (Launcher3, not served): runs a task on its worker
 * thread, then the second step on the main thread. It keeps the workspace's screen order and
 * items in memory and binds them to a launcher ({@link #a(Launcher)}); {@link #CO} holds the
 * apps list.
 */
public class LauncherModel {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "launcher-loader");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The apps of the device, as the all-apps list shows them. */
    public final AllAppsList CO = new AllAppsList();

    /** Workspace screen ids, in page order. */
    final ArrayList<Long> screenIds = new ArrayList<>();

    /** Items on the workspace and in the hotseat. */
    final ArrayList<aa> items = new ArrayList<>();

    private final ModelWriter writer = new ModelWriter(this);

    public LauncherModel() {
        screenIds.add(0L);
    }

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

    /** Binds the screens, then the items, then the end of binding to the launcher. */
    public void a(Launcher launcher) {
        launcher.b(new ArrayList<>(screenIds));
        launcher.a(new ArrayList<>(items), false);
        launcher.ka();
    }

    /** Adds an item to the model (it is bound by the next load or by the caller). */
    public void addItem(aa item) {
        if (item.id < 0) {
            long max = 0;
            for (aa each : items) {
                max = Math.max(max, each.id);
            }
            item.id = max + 1;
        }
        items.add(item);
    }

    /** Drops a screen id from the page order. */
    public void removeScreen(long screenId) {
        screenIds.remove(screenId);
    }

    public ModelWriter getWriter() {
        return writer;
    }
}
