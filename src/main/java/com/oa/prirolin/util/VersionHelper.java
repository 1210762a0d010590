/*
 * Turns the app's version name into a digit string by replacing dots with zeros and prepending one
 * zero when it is shorter than six characters.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.util.Log;

import app.device.DeviceUtils;

public class VersionHelper {
  private static StringBuffer sb = new StringBuffer();

  public static String getPaddedVersionName(Context context) {
    String name = DeviceUtils.getVersionName(context);
    name = name.replaceAll("\\.", "0");
    Log.e("tag", "ver==>" + name);
    // For example, "1.2.3" becomes "10203" and then "010203". Only one zero is ever added, so
    // "1.0" ends as "0100".
    if (name.length() < 6) {
      name = "0" + name;
    }
    return name;
  }
}
