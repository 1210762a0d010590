/*
 * Identifies the vendor ROM by reading system properties with the getprop command. It checks the
 * MIUI, EMUI, OPPO, vivo and Smartisan markers in that order, then the build display string for
 * Flyme, and finally falls back to the manufacturer name. The result is cached in a static field
 * after the first call, so later checks are plain string comparisons.
 */
package com.oa.prirolin.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    /**
     * Upper-case ROM name once detected; null before the first isRom call.
     */
    private static String romName;
    /**
     * The value that decided the ROM: the matching property, Build.DISPLAY for Flyme, or "unknown"
     * for the manufacturer fallback.
     */
    private static String propValue;

    public static boolean isFlyme() {
        return isRom("FLYME");
    }

    public static boolean isMiui() {
        return isRom("MIUI");
    }

    public static boolean isVivo() {
        return isRom("VIVO");
    }

    public static boolean isRom(String rom) {
        if (romName != null) {
            // For example, once "MIUI" is detected, isMiui() returns true without running getprop
            // again.
            return romName.equals(rom);
        }
        propValue = getSystemProperty("ro.miui.ui.version.name");
        // isEmpty covers both a null result from a failed read and an empty line printed for an
        // unset property.
        if (!TextUtils.isEmpty(propValue)) {
            romName = "MIUI";
        } else {
            propValue = getSystemProperty("ro.build.version.emui");
            if (!TextUtils.isEmpty(propValue)) {
                romName = "EMUI";
            } else {
                propValue = getSystemProperty("ro.build.version.opporom");
                if (!TextUtils.isEmpty(propValue)) {
                    romName = "OPPO";
                } else {
                    propValue = getSystemProperty("ro.vivo.os.version");
                    if (!TextUtils.isEmpty(propValue)) {
                        romName = "VIVO";
                    } else {
                        propValue = getSystemProperty("ro.smartisan.version");
                        if (!TextUtils.isEmpty(propValue)) {
                            romName = "SMARTISAN";
                        } else {
                            propValue = Build.DISPLAY;
                            if (propValue.toUpperCase().contains("FLYME")) {
                                romName = "FLYME";
                            } else {
                                propValue = "unknown";
                                // Any other device gets its manufacturer upper-cased; for example
                                // "Google" becomes "GOOGLE", which isRom("GOOGLE") then matches.
                                romName = Build.MANUFACTURER.toUpperCase();
                            }
                        }
                    }
                }
            }
        }
        return romName.equals(rom);
    }

    /**
     * Runs getprop with the property name and returns the first line of its output. It returns
     * null on an I/O failure or when there is no output.
     */
    public static String getSystemProperty(String propName) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(
                    new InputStreamReader(Runtime.getRuntime().exec(
                            "getprop " + propName).getInputStream()), 1024);
            String string = bufferedReader.readLine();
            bufferedReader.close();
            return string;
        } catch (IOException e) {
            Log.e("Rom", "Unable to read prop " + propName, e);
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
