/*
 * Robolectric tests for CommentDetailActivity, opened on comment c1001 of a news item passed in
 * the intent extras, against the comment server that the FreshServer rule prepares for every test.
 * open() builds the activity and waits for its first reply page. replies() unwraps the list's
 * header adapter to reach the reply rows. scrollToEnd() brings the list to rest on its last row,
 * which is how the next page is requested. The last test calls DingRequest directly, with no
 * activity, to check which callbacks a like produces.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.adapter.CommentDetailAdapter;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.comment.DingRequest;
import com.oa.prirolin.dialog.CommentDialog;
import com.oa.prirolin.domain.CommentInfo;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.request.listener.ResultListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A comment and its replies against the stand-in comment server (stubs/standin/data/comments.json): the replies
 * come 20 a page, a like counts once, a reply written in the comment dialog is kept and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    /**
     * JUnit wraps every test method in this rule, so each test starts from the server state it
     * sets up.
     */
    @Rule
    public final FreshServer fresh = new FreshServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Some tests destroy the controller themselves and call open() again. Only the most recently
     * opened controller and activity are kept here.
     */
    private ActivityController<CommentDetailActivity> controller;
    private CommentDetailActivity activity;

    @After
    public void finish() {
        // Skips activities that a test already destroyed before reopening.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the comment c1001 of the article, as the article's comment list hands it over. */
    private void open() throws Exception {
        TopNewsInfo news = new TopNewsInfo();
        news.setTopic("城市公园新增夜间步道，市民晚间散步更方便");
        news.setUrl("http://www.newsfeed.example/detail/20261214/1.html");
        // Given the assertions below, 12 in this constructor is the like count and 25 the reply
        // count. c1001 is the comment's row key and 10002 its author's account.
        CommentInfo comment = new CommentInfo("1", "ck1001", "步道修得真好，晚上散步舒服多了", System.currentTimeMillis(),
                "", 12, 0, 0, 0, 0, 0, 25, "", "c1001", "10002", "蜗牛阿飞", "", false);
        // These extra keys must match the ones the activity reads its news item and comment from.
        Intent intent = new Intent(app, CommentDetailActivity.class)
                .putExtra("comment_data_newsinfo", news).putExtra("comment_data_comment", comment);
        controller = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup();
        activity = controller.get();
        StandIn.settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.listview);
    }

    private CommentDetailAdapter replies() {
        // The list carries a header, so its adapter is a HeaderViewListAdapter wrapping the reply
        // adapter.
        return (CommentDetailAdapter) ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
    }

    /** Scrolls to the last row and lets the list come to rest there. */
    private void scrollToEnd() throws Exception {
        // Selecting the last row and running the looper lays the list out at its end. Firing the
        // idle state then makes the activity check whether to load the next page.
        list().setSelection(list().getCount() - 1);
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(list()).getOnScrollListener().onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        StandIn.settle();
    }

    @Test
    public void commentRepliesLikesAndAReply() throws Exception {
        open();
        assertEquals("蜗牛阿飞", text(R.id.tv_username));
        assertEquals("步道修得真好，晚上散步舒服多了", text(R.id.tv_comment));
        assertEquals("城市公园新增夜间步道，市民晚间散步更方便", text(R.id.tv_news_title));
        assertEquals("12", text(R.id.tv_zan_number));
        assertEquals("25", text(R.id.tv_comment_number));
        // The first page holds 20 of the 25 replies.
        assertEquals(20, replies().getCount());
        assertEquals("小蜗牛", replies().getItem(0).getUsername());
        assertEquals("同感，晚上去走了一圈", replies().getItem(0).getContent());

        // Like the comment: counted at once, a second tap is refused.
        activity.findViewById(R.id.iv_zan).performClick();
        StandIn.settle();
        // The count goes from 12 to 13 as soon as the server takes the like.
        assertEquals("13", text(R.id.tv_zan_number));
        activity.findViewById(R.id.iv_zan).performClick();
        // No settle call is needed here: the second tap is refused with a toast before it reaches
        // the server.
        assertEquals(activity.getString(R.string.you_have_prarised), ShadowToast.getTextOfLatestToast());

        // Writing a reply signed out asks for login first.
        activity.findViewById(R.id.layout_write_post).performClick();
        // Signed out, tapping the write box starts LoginActivity instead of opening the dialog.
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Signed in, the dialog refuses an empty reply and sends a written one, which then leads the list.
        LoginInfo info = new LoginInfo();
        info.setAccid("10001");
        // The login is saved while the activity is already open. The next tap reads it at the
        // moment of the click.
        AccountManager.getInstance(app).saveLoginInfo(app, info, 0);
        activity.findViewById(R.id.layout_write_post).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommentDialog);
        EditText edit = (EditText) dialog.findViewById(R.id.et_comment);
        // A reply of only spaces leaves the dialog open, and the counter still reads 0 of a 400
        // limit.
        edit.setText("   ");
        dialog.findViewById(R.id.tv_post).performClick();
        StandIn.settle();
        assertTrue(dialog.isShowing());
        assertEquals("0/400", ((TextView) dialog.findViewById(R.id.tv_number)).getText().toString());
        edit.requestFocus();
        edit.setText("我也常去，确实不错");
        dialog.findViewById(R.id.tv_post).performClick();
        StandIn.settle();
        assertFalse(dialog.isShowing());
        // The sent reply is put in front of the list. The count goes from 20 to 21 and the
        // header's reply count from 25 to 26.
        assertEquals(21, replies().getCount());
        assertEquals("我也常去，确实不错", replies().getItem(0).getContent());
        assertEquals("蜗牛小白", replies().getItem(0).getUsername());
        assertEquals("26", text(R.id.tv_comment_number));
    }

    @Test
    public void repliesComePageByPageAndEachLikeCountsOnce() throws Exception {
        open();
        // The first scroll loads the remaining 5 replies, giving 20 + 5 = 25 rows that end at
        // c1001-25. A second scroll finds no more, so the count stays at 25.
        scrollToEnd();
        assertEquals(25, replies().getCount());
        assertEquals("c1001-25", replies().getItem(24).getRowkey());
        scrollToEnd();
        assertEquals(25, replies().getCount());

        // A reply's like shows at once and counts once on the server.
        list().setSelection(0);
        ShadowLooper.idleMainLooper();
        // Child 0 is the list header, so child 1 is the row of reply 0.
        View row = list().getChildAt(1);
        CommentInfo first = replies().getItem(0);
        int before = first.getDing();
        row.findViewById(R.id.iv_zan).performClick();
        StandIn.settle();
        // The reply row updates at once after the like, from before to before + 1.
        assertEquals(String.valueOf(before + 1), ((TextView) row.findViewById(R.id.tv_zan_number)).getText().toString());
        row.findViewById(R.id.iv_zan).performClick();
        // A second like on a reply toasts you_have_toped, where a second like on the comment
        // toasts you_have_prarised.
        assertEquals(activity.getString(R.string.you_have_toped), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        // Opened again, the server's counts show; liking the comment again from the same device is not counted.
        open();
        // Reopened, reply 0 shows the server's count, which was raised exactly once.
        assertEquals(before + 1, replies().getItem(0).getDing());
        // In this test the first like on the comment takes it from 12 to 13. After each reopen a
        // fresh activity lets the tap reach the server, which refuses it, so 13 stays.
        activity.findViewById(R.id.iv_zan).performClick();
        StandIn.settle();
        controller.pause().stop().destroy();
        open();
        assertEquals("13", text(R.id.tv_zan_number));
        activity.findViewById(R.id.iv_zan).performClick();
        StandIn.settle();
        controller.pause().stop().destroy();
        open();
        assertEquals("13", text(R.id.tv_zan_number));
    }

    @Test
    public void likersListOpensFromTheComment() throws Exception {
        open();
        // Tapping the liker avatars starts CommentZanListActivity. It is then built from the
        // started intent and shows one liker at first.
        activity.findViewById(R.id.layout_zan_avatar).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentZanListActivity.class.getName(), next.getComponent().getClassName());
        CommentZanListActivity likers = Robolectric.buildActivity(CommentZanListActivity.class, next).setup().get();
        assertEquals("赞过的人", ((TextView) likers.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((ListView) likers.findViewById(R.id.listview)).getAdapter().getCount());
        likers.findViewById(R.id.iv_back).performClick();
        assertTrue(likers.isFinishing());
    }

    @Test
    public void nightModeWithAdsOffShowsTheNightPalette() throws Exception {
        // These static flags are set before open() so they are in effect while the views are
        // created and bound.
        BaseApplication.isNightMode = true;
        BaseApplication.isAdEnabled = false;
        try {
            open();
            // The night colour is checked both on the comment header and on a reply row built
            // fresh through getView.
            assertEquals(Color.parseColor("#6a6a6a"), ((TextView) activity.findViewById(R.id.tv_username)).getCurrentTextColor());
            View row = replies().getView(0, null, list());
            assertEquals(Color.parseColor("#6a6a6a"), ((TextView) row.findViewById(R.id.tv_comment)).getCurrentTextColor());
        } finally {
            BaseApplication.isNightMode = false;
        }
    }

    @Test
    public void aLikeIsReportedOnceAsSuccessAndARefusedOneOnlyAsError() throws Exception {
        TopNewsInfo news = new TopNewsInfo();
        news.setUrl("http://www.newsfeed.example/detail/20261214/1.html");
        CommentInfo comment = new CommentInfo("1", "ck1001", "步道修得真好，晚上散步舒服多了", System.currentTimeMillis(),
                "", 12, 0, 0, 0, 0, 0, 25, "", "c1001", "10002", "蜗牛阿飞", "", false);
        // The callbacks may arrive on another thread, so the list is synchronized and the test
        // waits by polling.
        final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        ResultListener listener = new ResultListener() {
            @Override
            public boolean onSuccess(Object result) {
                return heard.add("success " + result);
            }

            @Override
            public boolean onError(int errorCode) {
                return heard.add("error " + errorCode);
            }
        };
        // The first like is taken; the same device's second one is refused by the server.
        for (int expected = 1; expected <= 2; expected++) {
            // Each pass sends one like for the same comment with the same app context, which the
            // tests treat as one device.
            new DingRequest(app, news, "", "").ding(app, comment, listener);
            // Waits up to 500 × 10 ms = 5 s for this pass's callback. The settle call after it
            // lets any further callback land before the final check.
            for (int i = 0; i < 500 && heard.size() < expected; i++) {
                Thread.sleep(10);
            }
            StandIn.settle();
        }
        // Exactly two entries: the first like reports success with true, and the refused second
        // reports only ERROR_DATA, never success as well.
        assertEquals("[success true, error " + ResultListener.ERROR_DATA + "]", heard.toString());
    }
}
