/*
 * Lists users under a fixed title, with a back button handled by ZanListBackClickListener.
 */
package com.prirolin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.adapter.CommentZanListAdapter;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.domain.UserCommentInfo;

import java.util.ArrayList;
import java.util.List;

public class CommentZanListActivity extends BaseXINActivity {

    private ImageView backButton;
    private TextView titleView;
    private ListView listView;
    private CommentZanListAdapter adapter;
    private List<UserCommentInfo> userList;
    View.OnClickListener clickListener= new ZanListBackClickListener(this);
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.listview);
        userList = new ArrayList<UserCommentInfo>();
        // A single default-constructed entry is the list's only item, so the adapter shows exactly
        // one row.
        userList.add(new UserCommentInfo());
        adapter = new CommentZanListAdapter(CommentZanListActivity.this,
                userList, R.layout.item_comment_zan_list);
        listView.setAdapter(adapter);
        titleView.setText("赞过的人");
        backButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_zan_list);
        initViews();
    }
}
