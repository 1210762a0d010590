package com.lornelia.cloudpcsdk.kf5lib.helpcenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;

/**
 * Stand-in for the KF5 (kf5.com) help-centre screen, a third-party closed SDK: it shows that the help centre is not
 * available in this build.
 */
public class HelpCenterTypeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.dl_helpcenter_unavailable);
        setContentView(text);
    }
}
