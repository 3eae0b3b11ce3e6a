package com.obvinor.mimikkoui.threading;

import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's Rx schedulers: file work on the io threads, database work one task at a time on its
 * own thread.
 */
public final class AppSchedulers {

    private static final Scheduler DATABASE = Schedulers.from(Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "app-database");
        thread.setDaemon(true);
        return thread;
    }));

    private AppSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler database() {
        return DATABASE;
    }
}
