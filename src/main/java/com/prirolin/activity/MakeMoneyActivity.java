package com.prirolin.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * The make-money screen, opened from the head picture and the user name of the task screen.
 */
public class MakeMoneyActivity extends BaseXINActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_money);
        UiThreadRunner.applyStatusBarColor(this, Color.WHITE);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("赚钱");
        ImageView backView = (ImageView) findViewById(R.id.top_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new MakeMoneyBackListener(this));
    }
}
