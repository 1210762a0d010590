/*
 * Screen that shows a title and a url in two edit fields, fills them from the starting intent's
 * extras, and hands the trimmed pair back to its caller. onCreate fills the fields and wires the
 * back and save views to onClick. Save checks both values, sets the result and finishes, while the
 * back view and the system back key finish without a result. Every exit plays the same slide
 * transition.
 */
package com.oa.prirolin.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * Edits the title and url of a page before it is kept as a bookmark. It is started with the
 * "title" and "url" extras and returns the edited pair under the same keys with RESULT_OK; back
 * leaves without a result.
 */
public class EditNeturlActivity extends BaseXINActivity implements View.OnClickListener {
    private EditText titleEdit;
    private EditText urlEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_neturl);
        UiThreadRunner.applyStatusBarColor(this, -1);
        titleEdit = (EditText) findViewById(R.id.et_title);
        urlEdit = (EditText) findViewById(R.id.et_url);
        // Without extras both fields start empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            titleEdit.setText(extras.getString("title"));
            urlEdit.setText(extras.getString("url"));
        }
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            // Trimming makes a value of only spaces count as empty below, and the caller never
            // gets surrounding whitespace.
            String title = titleEdit.getText().toString().trim();
            String url = urlEdit.getText().toString().trim();
            // Both are needed: the bookmark list shows the title and opens the url.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                UiThreadRunner.showToastOnUi(this, getString(R.string.edit_neturl_empty));
                // Returning keeps the screen open so the missing field can be filled in; no result
                // is set and the transition below is skipped.
                return;
            }
            Intent data = new Intent();
            data.putExtra("title", title);
            data.putExtra("url", url);
            setResult(RESULT_OK, data);
            finish();
        } else {
            finish();
        }
        // Runs after finish on both paths, so this slide replaces the default closing animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the same slide as in onClick then replaces the default
        // animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
