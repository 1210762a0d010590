package com.dorlatra.wnbrowser;

import com.oa.prirolin.MainActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.PageHolder;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.PreferenceHelper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives every test the program's static state as a new process has it: Robolectric runs many Applications in one JVM,
 * whose static state would otherwise carry one test's config cache, preferences, storage paths and main-screen state
 * into the next.
 * Robolectric calls it before it creates each test's Application (registered in META-INF/services).
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {

    private static Map<Field, Object> initialConfig;

    @Override
    public void onSetupApplicationState() {
        newProcess();
    }

    /**
     * Drops what the program keeps in static state (the config cache, AppConfig, the main screen's page state, the
     * signed-in account's cache, the preferences handle) as a new
     * process of it starts; the files stay. A test calls it before it starts the Application again.
     */
    public static synchronized void newProcess() {
        try {
            if (initialConfig == null) {
                initialConfig = new HashMap<>();
                for (Class<?> holder : new Class<?>[] {AppConfig.class, PageHolder.class, MainActivity.class, JsonUtils.class,
                        AccountManager.class}) {
                    for (Field field : holder.getDeclaredFields()) {
                        if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                            field.setAccessible(true);
                            initialConfig.put(field, field.get(null));
                        }
                    }
                }
            }
            for (Map.Entry<Field, Object> entry : initialConfig.entrySet()) {
                entry.getKey().set(null, entry.getValue());
            }
            Field prefs = PreferenceHelper.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
            // ButterKnife's debounce flag comes back on a main-thread post that a finished test never runs.
            Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppConfig.nameValuePairs.clear();
        Setting.clearCache();
    }
}
