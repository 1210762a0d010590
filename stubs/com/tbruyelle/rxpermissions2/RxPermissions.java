// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), not served on Maven Central.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Asks for runtime permissions as an Observable. This stand-in shows no permission dialog: the
 * Observable answers at once whether every permission asked for is granted already.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final Activity activity;
    private boolean logging;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /**
     * Emits one Boolean per subscription: true when all the permissions are granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean all = true;
                for (String permission : permissions) {
                    // RxPermissions itself asks the user for each permission not yet granted and
                    // emits after the answer; in this stub, such a permission only makes the
                    // result false.
                    boolean granted = ContextCompat.checkSelfPermission(activity, permission)
                            == PackageManager.PERMISSION_GRANTED;
                    if (logging) {
                        Log.d(TAG, permission + (granted ? " granted" : " not granted"));
                    }
                    all &= granted;
                }
                return all;
            }
        });
    }
}
