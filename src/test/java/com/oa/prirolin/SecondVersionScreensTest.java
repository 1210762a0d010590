/*
 * Drives two screens under Robolectric. Each test opens its screen directly with its own intent,
 * after saving a login for a chosen account, and checks the result against the state that the
 * FreshServer rule exposes. The shared open helper stores the controller so that the @After method
 * can tear down whichever screen the test built. The feedback test walks the form's checks before
 * anything reaches the server. The profit test polls until a background load has filled the list.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.domain.TopNewsInfo;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/**
 * Screens of the program's second version, each started with its own intent, against the stand-in server: the
 * feedback form (checked, then kept by the portal) and the profit-detail list (from the account's ledger in
 * stubs/standin/data/accounts.json).
 */
@RunWith(RobolectricTestRunner.class)
public class SecondVersionScreensTest {

    /**
     * Robolectric's application, used as the Context for intents and as the place where open saves
     * the login.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Gives the tests the server's recorded state through state(); the feedback test reads the
     * posted entries back from it.
     */
    @Rule
    public final FreshServer fresh = new FreshServer();
    /**
     * Written by open and read by finish; the wildcard lets it hold whichever screen type the test
     * built.
     */
    private ActivityController<? extends Activity> controller;

    @After
    public void finish() {
        // Walks the started screen down its lifecycle so no test leaves a resumed activity behind.
        controller.pause().stop().destroy();
    }

    /**
     * Saves the login before building the screen, so the account is in place when the screen's
     * lifecycle runs; setup then takes it through create, start and resume.
     */
    private <T extends Activity> T open(String accid, Class<T> screen) {
        LoginInfo info = new LoginInfo();
        // Only the account id is set; every other LoginInfo field keeps its default.
        info.setAccid(accid);
        AccountManager.getInstance(app).saveLoginInfo(app, info, 0);
        ActivityController<T> started = Robolectric.buildActivity(screen, new Intent(app, screen)).setup();
        controller = started;
        return started.get();
    }

    /**
     * Fills both fields and taps submit, then StandIn.settle() lets whatever the click started
     * finish before the caller reads toasts or server state.
     */
    private void submit(FeedbackActivity activity, String suggestion, String contact) throws Exception {
        ((EditText) activity.findViewById(R.id.edit_suggestion)).setText(suggestion);
        ((EditText) activity.findViewById(R.id.edit_contact)).setText(contact);
        activity.findViewById(R.id.btn_submit).performClick();
        StandIn.settle();
    }

    @Test
    public void feedbackIsCheckedThenPosted() throws Exception {
        FeedbackActivity activity = open("10001", FeedbackActivity.class);
        assertEquals("意见反馈", ((TextView) activity.findViewById(R.id.text_titlebar_title)).getText().toString());

        // A suggestion of only spaces is rejected, so the emptiness check ignores blanks.
        submit(activity, "   ", "13800000001");
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        // The suggestion is valid here, so only the contact check can have produced this toast.
        submit(activity, "首页打不开", "abc");
        assertEquals("请输入正确的手机号、QQ或邮箱", ShadowToast.getTextOfLatestToast());
        // The counter shows the suggestion's length over a 200 limit: the last suggestion typed
        // has five characters, giving 5/200.
        assertEquals("5/200", activity.wordCountText.getText().toString());
        // Neither rejected submit reached the server.
        assertTrue(fresh.state().feedbacks().isEmpty());

        submit(activity, "首页打不开", "12345@qq.com");
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The server stores each entry as suggestion|contact|account id, and the id is the one
        // open saved.
        assertEquals(Arrays.asList("首页打不开|12345@qq.com|10001"), fresh.state().feedbacks());

        // The title bar's left button closes the screen.
        activity.findViewById(R.id.imgbtn_titlebar_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void profitDetailListsTheCoinsEarned() throws Exception {
        ProfitDetailActivity activity = open("10002", ProfitDetailActivity.class);
        // The list is asked for on a thread of its own: wait until its answer has been shown.
        for (int i = 0; i < 400 && activity.adapter.getCount() == 0; i++) {
            // At most 400 rounds of 25 ms, about 10 seconds: the sleep lets the worker run, and
            // the idle applies whatever it posted to the main thread.
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Account 10002's ledger yields exactly one entry.
        assertEquals(1, activity.adapter.getCount());
        TopNewsInfo item = activity.adapter.getItemNews(0);
        assertEquals("阅读资讯", item.getTopic());
        // The expected date is rebuilt from yesterday with the same year-month-day pattern, so the
        // assertion holds on whatever day the test runs.
        String day = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        assertEquals(day + "，赚取120金币", item.getSource());
        // With an entry present, the empty-state text is hidden.
        assertEquals(View.GONE, activity.emptyText.getVisibility());

        // This screen closes through its own top back view, not through the title bar button the
        // feedback screen uses.
        activity.findViewById(R.id.top_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
