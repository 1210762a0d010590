/*
 * Builds a two-page tab screen in code: each page is a ListView with its own MessageViewAdapter,
 * stored by position in adapters, so index 0 pairs with messages and 1 with announcements. Only
 * the first page of messages is fetched on creation. Every fetch goes through loadMessages, whose
 * MessageFetchCallback carries the activity and the request's numbers to the tasks that fill the
 * lists and stop the spinner.
 */
package com.prirolin.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.adapter.MessageViewAdapter;
import com.oa.prirolin.adapter.MyPagerAdapter;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.control.MyImageView;
import com.oa.prirolin.entity.MessageInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.widget.TabScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre: tab 0 the user's messages, tab 1 the announcements, each fetched from the
 * program's server a page at a time and kept in MessageTable, where their read state stays.
 */
public class MessagesActivity extends BaseActivity {
    int itemOffset;
    /**
     * Backing lists that MessageLoadTask appends to; the adapters receive them through setContent.
     */
    final List<MessageInfo.MessagesBean> messages = new ArrayList<MessageInfo.MessagesBean>();
    final List<MessageInfo.MessagesBean> announcements = new ArrayList<MessageInfo.MessagesBean>();
    final MessageViewAdapter[] adapters = new MessageViewAdapter[2];
    SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.message_center);
        MyImageView back = (MyImageView) findViewById(R.id.title_left);
        back.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        back.setOnClickListener(new MessagesBackListener(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // Disabling the layout turns off the pull gesture, so refreshing is started only from
        // code, as loadMessages does.
        refreshLayout.setEnabled(false);
        TabScrollView tabScrollView = (TabScrollView) findViewById(R.id.tabscrollview);
        tabScrollView.setTitles(getResources().getStringArray(R.array.message_titles));
        tabScrollView.setTabColors(0xff222222, 0xff999999, R.drawable.bg_fos_tab_shape);
        ArrayList<View> pages = new ArrayList<View>();
        // Loop position is the tab index: page i, adapters[i] and its ListView id all line up with
        // the list that MessageLoadTask picks for that index.
        for (int i = 0; i < adapters.length; i++) {
            ListView listView = new ListView(this);
            listView.setId(i == 0 ? R.id.lv_messages : R.id.lv_announcements);
            adapters[i] = new MessageViewAdapter(this);
            listView.setAdapter(adapters[i]);
            pages.add(listView);
        }
        tabScrollView.getViewPager().setAdapter(new MyPagerAdapter(pages));
        tabScrollView.setOnTabChangeListener(new MessagesTabListener(this));
        // Only messages are loaded here; nothing in onCreate requests announcements.
        loadMessages(0, 0);
    }

    /**
     * Fetches page of the tab type (0 messages, 1 announcements).
     */
    void loadMessages(int type, int page) {
        refreshLayout.setRefreshing(true);
        String userName = AccountManager.getInstance(this).getAccid();
        // The fingerprint is computed from the account id alone, unlike the exchange request,
        // which signs more fields.
        String finger = AccountManager.computeFingerprint(userName);
        String url = "http://www.appserver.example/api/GetMessages.aspx?UserName=" + userName
                + "&FingerPrint=" + finger + "&Type=" + type + "&Page=" + page + JsonUtils.getCommonParams();
        NetworkHelper.postRequest(this, url, null, String.class, false, true, new MessageFetchCallback(this, type, page));
    }
}
