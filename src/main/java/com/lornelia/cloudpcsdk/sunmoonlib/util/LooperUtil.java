/*
 * Posts a reflective method call to the main-thread handler, so code on any thread can reach a
 * method it names only by string. Arguments are passed through as given, and the lookup happens on
 * the main thread when the post runs.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Runs a method, looked up by its name, on the main thread: lets worker threads update the screen.
 */
public class LooperUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void call(final Object target, final String methodName, final Object... args) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Searches the target's class and then each superclass, taking the first declared
                // method with that name and number of parameters. Parameter types are not
                // compared, and private methods are reached through setAccessible. If no method
                // matches, nothing happens.
                for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                    for (Method m : c.getDeclaredMethods()) {
                        if (m.getName().equals(methodName) && m.getParameterTypes().length == args.length) {
                            try {
                                m.setAccessible(true);
                                m.invoke(target, args);
                            } catch (Exception e) {
                                // A failing call is rethrown on the main thread, where it stops
                                // the app unless something there catches it.
                                throw new RuntimeException(e);
                            }
                            return;
                        }
                    }
                }
            }
        });
    }
}
