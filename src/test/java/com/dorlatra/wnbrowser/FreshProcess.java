package com.dorlatra.wnbrowser;

import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.PreferenceHelper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives every test the program's settings as a new process has them: Robolectric runs many Applications in one JVM,
 * whose static state would otherwise carry one test's config cache, preferences and storage paths into the next.
 * Robolectric calls it before it creates each test's Application (registered in META-INF/services).
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {

    private static Map<Field, Object> initialConfig;

    @Override
    public void onSetupApplicationState() {
        newProcess();
    }

    /**
     * Drops what the program keeps in static state (the config cache, AppConfig, the preferences handle) as a new
     * process of it starts; the files stay. A test calls it before it starts the Application again.
     */
    public static synchronized void newProcess() {
        try {
            if (initialConfig == null) {
                initialConfig = new HashMap<>();
                for (Field field : AppConfig.class.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        initialConfig.put(field, field.get(null));
                    }
                }
            }
            for (Map.Entry<Field, Object> entry : initialConfig.entrySet()) {
                entry.getKey().set(null, entry.getValue());
            }
            Field prefs = PreferenceHelper.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppConfig.nameValuePairs.clear();
        Setting.clearCache();
    }
}
