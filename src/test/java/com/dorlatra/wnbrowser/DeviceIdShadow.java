/*
 * Replaces Settings.Secure.getString under Robolectric: a value the shadow holds is returned as
 * is, and only a missing ANDROID_ID gets a fixed id.
 */
package com.dorlatra.wnbrowser;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The test device's ANDROID_ID: every real device has one, Robolectric's has none, and the program reads it as its
 * device id when it starts.
 */
@Implements(Settings.Secure.class)
public class DeviceIdShadow extends ShadowSettings.ShadowSecure {

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        // Any other name still returns null when it is unset.
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "9774d56d682e549c" : value;
    }
}
