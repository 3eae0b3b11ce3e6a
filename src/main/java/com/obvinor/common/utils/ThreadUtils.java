/*
 * Runs background work on a shared pool of MAX_THREADS threads and posts or cancels main-thread
 * work through one Handler; both are created on first use, and null runnables are ignored.
 */
package com.obvinor.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程管理工具类
 */
public class ThreadUtils {
    private static Handler mainHandler;

    public static final int MAX_THREADS = 5;
    private static ExecutorService service = null;

    /**
     * 通过线程池处理后台任务
     */
    public static void post(Runnable runnable) {
        if (runnable == null) return;
        if (service == null) {
            service = Executors.newFixedThreadPool(MAX_THREADS);
        }
        service.execute(runnable);
    }

    /**
     * 在主线程执行操作
     */
    public static void postMain(Runnable run) {
        postMain(run, 0);
    }

    /**
     * 在主线程执行操作
     */
    public static void postMain(Runnable run, int delay) {
        if (run == null) return;
        // A delay of 0 still queues the runnable behind pending main-thread messages instead of
        // running it inline.
        getMainHandler().postDelayed(run, delay);
    }

    /**
     * 在主线程停止操作
     */
    public static void removeMain(Runnable run) {
        if (run == null) return;
        // Only pending posts of this same Runnable instance are removed; one already running is
        // not stopped.
        getMainHandler().removeCallbacks(run);
    }

    /**
     * 获取主线程Handler
     */
    private static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 回调器
     */
    public interface Callback<T> {
        void run(T data);
    }
}
