/*
 * Robolectric tests for the invite-friends screen (MasterActivity), reached the way a user reaches
 * it: through the button on InviteActivity. start() resets the shared ServerState and saves a
 * login for account 10001 before each test, and finish() undoes both. Each test opens the screen
 * with open(), moves between tabs with tab(), and finds fragments by type with fragment(). The
 * tests call StandIn.settle() after every action that may reach the server and only then assert.
 * pull() and scrollToEnd() call the list widgets' private listeners through reflection, so the
 * gesture logic runs without real touch events.
 */
package com.oa.prirolin.fragemnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.InviteActivity;
import com.oa.prirolin.MasterActivity;
import com.oa.prirolin.adapter.MyFriendAdapter;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.ui.widget.ShareDialog;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.ServerState;

/**
 * The invite-friends screen as the invite-code page opens it, signed in as sample account 10001, whose friends
 * 10002 (bound 5 days ago, idle today) and 10004 (bound 40 days ago) the stand-in server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {

    /**
     * The Robolectric application, used for the account manager, intents and system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The friends data the screen loads comes from here; it is reset both before and after each
     * test so every test sees the same friends.
     */
    private ServerState server;
    /**
     * Stays null until open() runs, so finish() can tell whether there is an activity to tear
     * down.
     */
    private ActivityController<MasterActivity> controller;

    @Before
    public void start() throws Exception {
        // The state is reached through the StandIn server's routes.
        server = StandIn.server().routes().state();
        server.reset();
        LoginInfo info = new LoginInfo();
        info.setAccid("10001");
        info.setPhone("13800000001");
        info.setInviteCode("WN10001");
        // The invite code set here is what the first test later reads back as "我的邀请码：WN10001".
        AccountManager.getInstance(app).saveLoginInfo(app, info, 0);
    }

    @After
    public void finish() {
        // AccountManager is a getInstance singleton, so the login is cleared explicitly instead of
        // being left to the next test.
        AccountManager.getInstance(app).logout(app);
        // Null when a test fails before open() is reached.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.reset();
    }

    /** Opens the screen with the intent that the invite-code page's button starts. */
    private MasterActivity open() throws Exception {
        // setup() takes InviteActivity through create, start and resume so that its button exists
        // and has its click handling in place.
        ActivityController<InviteActivity> invite = Robolectric.buildActivity(InviteActivity.class,
                new Intent(app, InviteActivity.class)).setup();
        invite.get().findViewById(R.id.btn_st).performClick();
        // The started intent is reused unchanged, so MasterActivity gets exactly the extras the
        // invite page puts in.
        Intent intent = shadowOf(invite.get()).getNextStartedActivity();
        StandIn.settle();
        // The invite page is destroyed before the screen is built, so only one activity is live
        // during the test.
        invite.pause().stop().destroy();
        // setup() attaches the fragments, and they start their first loads; the settle call that
        // follows runs before anything is read from the screen.
        controller = Robolectric.buildActivity(MasterActivity.class, intent).setup();
        StandIn.settle();
        return controller.get();
    }

    /**
     * Returns the first attached fragment of the type. Throwing an AssertionError makes a missing
     * fragment fail the test with its class name instead of a NullPointerException further on.
     */
    private static <T extends Fragment> T fragment(MasterActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void tab(View page, int index) throws Exception {
        // Runs main-looper work scheduled up to one second ahead, so whatever the screen posts
        // before its tabs take clicks has already happened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((ViewGroup) ((com.oa.prirolin.widget.TabScrollView) page.findViewById(R.id.tabscrollview)).getTabStrip())
                .getChildAt(index).performClick();
        StandIn.settle();
    }

    private static String text(View parent, int id) {
        // Fails with a cast or null-pointer error if the id is missing or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter build and bind a new row, so rows that are off
        // screen can be read too.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void listsFriendsFromTheServerAndSharesTheInvite() throws Exception {
        MasterActivity activity = open();
        View invite = fragment(activity, InviteFriendFragment.class).getView();
        // WN10001 is the invite code saved in start().
        assertEquals("我的邀请码：WN10001", text(invite, R.id.tv_invite_code));
        assertEquals("每邀请一位好友最高可得8元", text(invite, R.id.tv_invite_title));
        assertEquals("好友越多，收益越多", text(invite, R.id.tv_title_tips));
        // Same looper run as in tab(), done before the share button is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        invite.findViewById(R.id.iv_invite_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // The invite-profit tab: newest friend first, a friend bound over 30 days ago has ended.
        tab(invite, 1);
        // Two rows, one for each of 10002 and 10004; the header count reads the same 2.
        ListView profits = (ListView) invite.findViewById(R.id.listview);
        assertEquals(2, profits.getAdapter().getCount());
        assertEquals("昵称(人数:2)", text(invite, R.id.tv_name));
        // Newest first puts 10002 (bound 5 days ago) in row 0, and it shows as not done today.
        // 10004 was bound 40 days ago, which is over 30, so row 1 shows as ended.
        assertEquals("阿浪", row(profits, 0, R.id.tv_name));
        assertEquals("今日未完成", row(profits, 0, R.id.tv_status));
        assertEquals("结束", row(profits, 1, R.id.tv_status));

        // My friends, with the tribute they paid; 10001 has no master of its own.
        tab(activity.getWindow().getDecorView(), 1);
        View friends = fragment(activity, MyFriendFragment.class).getView();
        assertEquals("我的好友(2)", text(friends, R.id.tv_friend));
        assertEquals(2, ((ListView) friends.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals(View.GONE, friends.findViewById(R.id.ll_master).getVisibility());

        // Friends idle today are woken up by sharing to them.
        tab(activity.getWindow().getDecorView(), 2);
        // Only 10002 is idle today, so the wake-up list has a single row. Clicking a row built by
        // getView runs that row's own click listener.
        ListView idle = (ListView) fragment(activity, WakeUpFriendFragment.class).getView().findViewById(R.id.listview);
        assertEquals(1, idle.getAdapter().getCount());
        idle.getAdapter().getView(0, null, idle).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void profitListPagesOnScrollAndRetriesAfterANetworkError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved while still online so it can be restored after the offline part.
        NetworkInfo online = cm.getActiveNetworkInfo();
        MasterActivity activity = open();
        InviteFriendFragment fragment = fragment(activity, InviteFriendFragment.class);
        View invite = fragment.getView();
        ListView list = (ListView) invite.findViewById(R.id.listview);

        // Offline: the empty list says so, and a tap on it retries once back online.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Opening the profit tab while offline makes its first load fail. Both the empty view's
        // text and a toast show net_error.
        tab(invite, 1);
        assertEquals(app.getString(R.string.net_error), text(invite, R.id.tv_empty_des));
        assertEquals(app.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.ll_empty).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The tap on the empty text is the retry. It only works because the network info was
        // restored on the line before.
        invite.findViewById(R.id.tv_empty_des).performClick();
        StandIn.settle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, invite.findViewById(R.id.ll_empty).getVisibility());

        // One friend a page: pulling down starts again from the first page, a full page lets the scroll to the
        // end load the next, and an empty one ends the list.
        fragment.pageSize = 1;
        pull(invite);
        assertEquals(1, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            scrollToEnd(list);
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("老朋友", row(list, 1, R.id.tv_name));
        assertEquals(3, fragment.pageIndex);

        // The friends list pages the same way.
        tab(activity.getWindow().getDecorView(), 1);
        MyFriendFragment friends = fragment(activity, MyFriendFragment.class);
        ListView friendList = (ListView) friends.getView().findViewById(R.id.listview);
        // This fragment keeps its page number in a field named page, not pageIndex. With 2 friends
        // and pages of 1, two scrolls take it to the empty page 3.
        friends.pageSize = 1;
        pull(friends.getView());
        assertEquals(1, friendList.getAdapter().getCount());
        scrollToEnd(friendList);
        scrollToEnd(friendList);
        assertEquals(2, friendList.getAdapter().getCount());
        assertEquals("老朋友", row(friendList, 1, R.id.tv_name));
        assertEquals(3, friends.page);
    }

    @Test
    public void aRefreshThatBringsNoFriendsListEmptiesTheList() throws Exception {
        MasterActivity activity = open();
        tab(activity.getWindow().getDecorView(), 1);
        ListView friends = (ListView) fragment(activity, MyFriendFragment.class).getView().findViewById(R.id.listview);
        // The adapter is MyFriendAdapter itself, with no wrapper, so this count is its row count.
        assertEquals(2, friends.getCount());
        ((MyFriendAdapter) friends.getAdapter()).setContent(null, true);
        assertEquals(0, friends.getCount());
    }

    /** Pulls the list down as the finger does: the layout hands it to its refresh listener. */
    private static void pull(View page) throws Exception {
        // Reads SwipeRefreshLayout's private mListener field by name, so the call runs the
        // listener the fragment registered without a touch gesture.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(
                page.findViewById(R.id.swipe_layout), "mListener");
        listener.onRefresh();
        StandIn.settle();
    }

    /** A scroll that comes to rest with the last row showing. */
    private static void scrollToEnd(ListView list) throws Exception {
        // Asserts that the last row is on screen, so the end-of-list case is what the fragment's
        // idle-state handler actually sees.
        assertEquals(list.getAdapter().getCount() - 1, list.getLastVisiblePosition());
        // mOnScrollListener is AbsListView's private field holding the listener the fragment set.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        StandIn.settle();
    }
}
