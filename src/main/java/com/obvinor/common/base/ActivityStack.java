package com.obvinor.common.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the app that are alive, in the order they were created: a screen adds itself in
 * onCreate and removes itself in onDestroy.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The living screens, oldest first (a copy).
     */
    public synchronized List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }
}
