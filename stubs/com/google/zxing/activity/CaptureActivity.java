// Stand-in for the camera scanner Activity of the copied zxing "activity" module: there is no
// camera here, so it scans nothing.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The QR-code scanner screen. It shows nothing and finishes at once with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
