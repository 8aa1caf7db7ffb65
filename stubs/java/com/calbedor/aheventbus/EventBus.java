/*
 * Keeps one shared list of registered objects; post scans each object's public methods by
 * reflection for one-parameter Subscribe methods accepting the event, and queues MAIN-mode calls
 * from other threads on the main looper.
 */
package com.calbedor.aheventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host app's event bus: post(event) calls every registered object's public
 * {@link Subscribe} methods whose parameter type accepts the event; ThreadMode.MAIN methods run
 * on the main thread. Written from the plug-in's calls.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                Class<?>[] types = method.getParameterTypes();
                if (subscribe != null && types.length == 1 && types[0].isInstance(event)) {
                    deliver(subscriber, method, event, subscribe.threadMode());
                }
            }
        }
    }

    private void deliver(final Object subscriber, final Method method, final Object event, ThreadMode mode) {
        if (mode != ThreadMode.MAIN || Looper.myLooper() == Looper.getMainLooper()) {
            invoke(subscriber, method, event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Skipped when the subscriber unregistered in the meantime.
                    if (subscribers.contains(subscriber)) {
                        invoke(subscriber, method, event);
                    }
                }
            });
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
