package def;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks later, after the current work, on the main thread (they touch views and windows).
 */
public class BackgroundExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static void cancel(Runnable task) {
        HANDLER.removeCallbacks(task);
    }

    public static void remove(Runnable task) {
        HANDLER.removeCallbacks(task);
    }
}
