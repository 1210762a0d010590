/*
 * Tests the message centre against the server's sample messages. open() destroys any earlier
 * instance, builds a new MessagesActivity and settles. The test reads titles from the messages
 * list, switches to the second tab for the announcements list, then taps the first message. That
 * tap must open its URL and turn its title from dark to grey. Reopening the screen proves the read
 * state is kept for that message only. Server state is reset before and after, so the read mark
 * does not carry into other tests.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.widget.TabScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The message centre against the stand-in server's sample messages (stubs/standin/data/messages.json): each tab
 * lists its messages, and a message tapped stays read when the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MessagesActivity> controller;

    @Before
    public void start() throws Exception {
        StandIn.server().routes().state().reset();
    }

    @After
    public void finish() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        StandIn.server().routes().state().reset();
    }

    /**
     * The earlier controller is destroyed first, so reopening behaves like a fresh visit with one
     * live instance.
     */
    private MessagesActivity open() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(MessagesActivity.class, new Intent(app, MessagesActivity.class)).setup();
        StandIn.settle();
        return controller.get();
    }

    private static TextView title(ListView list, int position) {
        // populateItems lays out the list rows so getChildAt works. It runs on every call because
        // a click can rebuild the rows.
        shadowOf(list).populateItems();
        return (TextView) list.getChildAt(position).findViewById(R.id.tv_title);
    }

    @Test
    public void tabsListServerMessagesAndReadStateStays() throws Exception {
        MessagesActivity activity = open();
        ListView messages = (ListView) activity.findViewById(R.id.lv_messages);
        assertEquals(2, messages.getCount());
        assertEquals("邀请好友赚零花", title(messages, 0).getText().toString());
        assertEquals("欢迎使用浏览器", title(messages, 1).getText().toString());

        ((TabScrollView) activity.findViewById(R.id.tabscrollview)).getTabStrip().getChildAt(1).performClick();
        StandIn.settle();
        ListView notices = (ListView) activity.findViewById(R.id.lv_announcements);
        assertEquals("提现规则调整", title(notices, 0).getText().toString());
        assertEquals("系统维护公告", title(notices, 1).getText().toString());

        // Tapping the invite message greys it and opens its page.
        assertEquals(0xff222222, title(messages, 0).getCurrentTextColor());
        messages.getChildAt(0).performClick();
        assertEquals("http://www.appserver.example/h5/invite.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertEquals(0xff999999, title(messages, 0).getCurrentTextColor());

        messages = (ListView) open().findViewById(R.id.lv_messages);
        assertEquals(0xff999999, title(messages, 0).getCurrentTextColor());
        // After reopening, only the tapped message is grey and the other stays unread.
        assertEquals(0xff222222, title(messages, 1).getCurrentTextColor());
    }
}
