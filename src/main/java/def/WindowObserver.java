package def;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the windows (dialogs) and window owners attached to an activity while it lives: an
 * attached dialog is shown if the activity can still show it, and dialogs still attached when
 * the activity is destroyed are dismissed, so none leaks its window.
 */
public class WindowObserver {

    private static final Map<Activity, List<Object>> attached = new WeakHashMap<>();
    private static boolean callbacksRegistered;

    private WindowObserver() {
    }

    public static synchronized void attach(Activity activity, Object window) {
        if (activity == null || window == null) return;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        registerCallbacks(activity.getApplication());
        List<Object> list = attached.get(activity);
        if (list == null) {
            list = new ArrayList<>();
            attached.put(activity, list);
        }
        if (!list.contains(window)) list.add(window);
        if (window instanceof Dialog && !((Dialog) window).isShowing()) {
            ((Dialog) window).show();
        }
    }

    public static synchronized void detach(Activity activity, Object window) {
        if (activity == null) return;
        List<Object> list = attached.get(activity);
        if (list != null) list.remove(window);
    }

    private static void registerCallbacks(Application application) {
        if (callbacksRegistered || application == null) return;
        callbacksRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                List<Object> list;
                synchronized (WindowObserver.class) {
                    list = attached.remove(activity);
                }
                if (list == null) return;
                for (Object window : list) {
                    if (window instanceof Dialog && ((Dialog) window).isShowing()) {
                        ((Dialog) window).dismiss();
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
