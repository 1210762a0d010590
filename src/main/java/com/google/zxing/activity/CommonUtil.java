package com.google.zxing.activity;

import android.hardware.Camera;

public class CommonUtil {
  // The camera counts as usable if it can be opened; it is released again right away
  public static boolean isCameraCanUse() {
    boolean canUse = false;
    Camera mCamera;
    try {
        mCamera = Camera.open();
        canUse = true;
    } catch (Exception e) {
        // Camera.open throws when the camera is busy or access is denied.
        mCamera = null;
    }

    if(canUse) {
        if(mCamera != null) {
            // Release at once, because only one client can hold the camera and the scanner must
            // open it next.
            mCamera.release();
        }
    }
    return canUse;
  }
}
