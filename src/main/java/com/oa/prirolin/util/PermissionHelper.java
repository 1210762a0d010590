/*
 * Requests runtime permissions through RxPermissions and forwards the combined result. The startup
 * set goes to PermissionResultHandler, and caller-chosen sets go to a DataListener.
 */
package com.oa.prirolin.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.oa.prirolin.presenter.DataListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionHelper {
  public static void requestPermissions(Activity activity) {
    // Only phone state and fine location are checked, so missing storage permissions alone never
    // trigger a request. When either checked permission is missing, all four are requested
    // together.
    if (!hasPermission(activity, Manifest.permission.READ_PHONE_STATE)
        || !hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
      // RxPermissions emits a single true only when every listed permission is granted.
      new RxPermissions(activity).request(
          Manifest.permission.READ_PHONE_STATE,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.ACCESS_FINE_LOCATION
      ).subscribe(new PermissionResultHandler(activity));
    }
  }

  public static boolean hasPermission(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission)
        == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * The permission list is passed through as given, and the result goes to the listener through
   * PermissionResultCallback.
   */
  public static void requestPermissionsWithCallback(Activity activity, DataListener listener, String... permissions) {
    RxPermissions rxPermissions = new RxPermissions(activity);
    rxPermissions.setLogging(true);
    rxPermissions.request(permissions).subscribe(new PermissionResultCallback(listener));
  }
}
