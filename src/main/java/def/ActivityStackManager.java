package def;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obvinor.common.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities (through the application's lifecycle callbacks) and finishes them.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityStackManager instance;

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    ActivityStackManager manager = new ActivityStackManager();
                    App.getInstance().registerActivityLifecycleCallbacks(manager);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public synchronized void finishActivity(Activity activity) {
        activities.remove(activity);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of the given class.
     */
    public synchronized void finishActivity(Class<? extends Activity> activityClass) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activityClass.isInstance(activity)) {
                finishActivity(activity);
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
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
}
