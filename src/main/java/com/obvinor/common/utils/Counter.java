/*
 * Keeps deadlines by key for the whole process. setup stores now plus the given seconds in epoch
 * milliseconds, and leftSeconds reports the whole seconds left until then.
 */
package com.obvinor.common.utils;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * simple keyed countdown helper
 */

public class Counter{

    /**
     * Static and concurrent, shared by every caller and thread.
     */
    private static ConcurrentMap<String, Long> countHeads = new ConcurrentHashMap<>();

    public static void setup(String key, int seconds){
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.add(Calendar.SECOND, seconds);

        // Calling setup again with the same key replaces the earlier deadline.
        countHeads.put(key, calendar.getTimeInMillis());
    }

    public static long leftSeconds(String key){
        long seconds = 0;
        // An unknown key gives 0. A passed deadline gives a negative value, and division truncates
        // toward zero: 1500 ms gives 1, and -1500 ms gives -1.
        if (countHeads.containsKey(key)){
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            long milliseconds = countHeads.get(key) - calendar.getTimeInMillis();
            seconds = milliseconds / 1000;
        }

        return seconds;
    }
}
