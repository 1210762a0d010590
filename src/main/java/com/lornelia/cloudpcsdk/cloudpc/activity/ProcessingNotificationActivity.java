/*
 * A pass-through screen: only for value_wait_success does it start HomeActivity, passing the value
 * as WaitSuccFlag, and it finishes at once in every case.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the "cloud PC is free" notification (key_processing_notification = value_wait_success): hands on to
 * the SDK's home screen with WaitSuccFlag, where the freed PC is connected; then closes.
 */
public class ProcessingNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String value = getIntent().getStringExtra("key_processing_notification");
        if ("value_wait_success".equals(value)) {
            Intent intent = new Intent();
            // HomeActivity is named by a string rather than a class reference, so renaming it is
            // not caught at compile time and shows up only at runtime.
            intent.setClassName(this, "com.lornelia.cloudpcsdk.cloudpc.activity.HomeActivity");
            intent.putExtra("WaitSuccFlag", value);
            startActivity(intent);
        }
        finish();
    }
}
