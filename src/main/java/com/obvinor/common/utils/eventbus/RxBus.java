package com.obvinor.common.utils.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus: events are posted under an int tag and handed to the {@link Subscribe}
 * methods of the registered objects that carry that tag and take the event's type.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unRegister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(int tag, Object event) {
        List<Object> targets;
        List<List<Method>> targetMethods;
        synchronized (this) {
            targets = new ArrayList<>(subscribers.keySet());
            targetMethods = new ArrayList<>(subscribers.values());
        }
        for (int i = 0; i < targets.size(); i++) {
            for (Method method : targetMethods.get(i)) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe.tag() == tag && accepts(method.getParameterTypes()[0], event)) {
                    deliver(targets.get(i), method, subscribe.thread(), event);
                }
            }
        }
    }

    private void deliver(Object target, Method method, EventThread thread, Object event) {
        Runnable call = () -> {
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        };
        if (thread == EventThread.MAIN_THREAD && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(call);
        } else {
            call.run();
        }
    }

    private static boolean accepts(Class<?> type, Object event) {
        if (event == null) {
            return !type.isPrimitive();
        }
        if (type.isPrimitive()) {
            return (type == boolean.class && event instanceof Boolean)
                    || (type == int.class && event instanceof Integer)
                    || (type == long.class && event instanceof Long)
                    || (type == float.class && event instanceof Float)
                    || (type == double.class && event instanceof Double);
        }
        return type.isInstance(event);
    }
}
