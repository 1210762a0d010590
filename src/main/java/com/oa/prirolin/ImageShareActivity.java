/*
 * Screen showing one bitmap, decoded from the file path in the imgPath intent extra, under a white
 * status bar and a fixed title.
 */
package com.oa.prirolin;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.UiThreadRunner;

public class ImageShareActivity extends BaseXINActivity {

    private TextView titleView;

    private ImageView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_imageshare);

        UiThreadRunner.applyStatusBarColor(this, Color.WHITE);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("面对面分享");
        backView = (ImageView) findViewById(R.id.top_back);
        ImageView iv = (ImageView) findViewById(R.id.iv);
        backView.setVisibility(View.VISIBLE);
        // The path is read only from the launching intent, so callers must put it in the imgPath
        // extra; decoding runs on the main thread during onCreate.
        iv.setImageBitmap(Setting.decodeBitmap(getIntent().getStringExtra("imgPath")));
    }

}
