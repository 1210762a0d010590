// Stand-in for the closed Tencent QQ open SDK's AssistActivity: there is no QQ client to share through.
package com.tencent.connect.common;

import android.app.Activity;
import android.os.Bundle;

/** Closes at once as cancelled. */
public class AssistActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
