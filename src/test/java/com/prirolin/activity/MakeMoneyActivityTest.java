/*
 * Opens MakeMoneyActivity by tapping TaskActivity's head picture, so the intent under test is the
 * one the app builds. fromTaskScreen() only creates the screen, so the views' starting offsets can
 * be checked before show() starts, resumes and runs three seconds of animation. The signed-in test
 * saves login info for 10005 and follows each function row, the top banner, a middle banner and
 * back. The signed-out test checks the login panel and that the banner and buttons lead to
 * sign-in. controller is shared by the helpers and finish(), which also logs out.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.InviteActivity;
import com.oa.prirolin.MasterActivity;
import com.oa.prirolin.TaskActivity;
import com.oa.prirolin.WebviewPageActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.LoginInfo;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The make-money screen as the task screen's head picture opens it, with the ways to earn and banners that the
 * stand-in server computes (stubs/standin/data/makemoney.json).
 */
@RunWith(RobolectricTestRunner.class)
public class MakeMoneyActivityTest {

    /**
     * The guide page URL that both the fourth function row and the first middle banner must open.
     */
    private static final String GUIDE = "http://www.portal.example/api/Help/20190102/jgjiangli.html";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MakeMoneyActivity> controller;

    @Before
    public void start() throws Exception {
        StandIn.server().routes().state().reset();
    }

    /**
     * Logging out after each test stops the first test's saved login from making the signed-out
     * test see an account.
     */
    @After
    public void finish() {
        AccountManager.getInstance(app).logout(app);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Taps the task screen's head picture and builds the screen it starts, not yet shown. */
    private MakeMoneyActivity fromTaskScreen() throws Exception {
        // The task screen is destroyed once its intent is captured, so only the make-money screen
        // is alive afterwards.
        ActivityController<TaskActivity> task = Robolectric.buildActivity(TaskActivity.class,
                new Intent(app, TaskActivity.class)).setup();
        StandIn.settle();
        task.get().findViewById(R.id.iv_head).performClick();
        Intent intent = shadowOf(task.get()).getNextStartedActivity();
        task.pause().stop().destroy();
        assertEquals(MakeMoneyActivity.class.getName(), intent.getComponent().getClassName());
        // create() alone leaves the screen not started, so the entry animations have not run yet.
        controller = Robolectric.buildActivity(MakeMoneyActivity.class, intent).create();
        return controller.get();
    }

    private void show() throws Exception {
        controller.start().resume().visible();
        StandIn.settle();
        // Three seconds of looper time let every entry animation finish, after the server reply
        // has been settled.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /**
     * Idles the looper first so earlier posted work is done, then returns the started intent, or
     * null if the click started nothing.
     */
    private static Intent click(Activity activity, View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void opensFromTheTaskScreenSpringsInAndEachItemLeadsOn() throws Exception {
        LoginInfo info = new LoginInfo();
        info.setAccid("10005");
        info.setPhone("13800000005");
        AccountManager.getInstance(app).saveLoginInfo(app, info, 0);
        MakeMoneyActivity activity = fromTaskScreen();
        int[] parts = {R.id.iv_top_banner, R.id.tv_login_phone, R.id.tv_login_weixin, R.id.ll_functions,
                R.id.ll_middle_banners};
        for (int id : parts) {
            // Before start every animated part sits below its place, with a positive translationY.
            assertTrue(activity.findViewById(id).getTranslationY() > 0);
        }
        show();
        for (int id : parts) {
            // After show() each part is back within 0.5 px of 0.
            assertEquals(0f, activity.findViewById(id).getTranslationY(), 0.5f);
        }
        // When signed in, the login panel is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_login).getVisibility());

        ViewGroup functions = activity.findViewById(R.id.ll_functions);
        // The server sends four rows, in this order: task, invite, master, guide.
        assertEquals(4, functions.getChildCount());
        assertEquals("填写好友的邀请码，立得500金币",
                ((TextView) functions.getChildAt(1).findViewById(R.id.tv_function_tips)).getText().toString());
        assertEquals(TaskActivity.class.getName(), target(click(activity, functions.getChildAt(0))));
        assertEquals(InviteActivity.class.getName(), target(click(activity, functions.getChildAt(1))));
        assertEquals(MasterActivity.class.getName(), target(click(activity, functions.getChildAt(2))));
        Intent guide = click(activity, functions.getChildAt(3));
        assertEquals(WebviewPageActivity.class.getName(), target(guide));
        assertEquals(GUIDE, guide.getStringExtra("url"));
        // Signed in, the top banner opens MasterActivity; signed out, the same banner opens
        // LoginActivity.
        assertEquals(MasterActivity.class.getName(), target(click(activity, activity.findViewById(R.id.iv_top_banner))));
        ViewGroup banners = activity.findViewById(R.id.ll_middle_banners);
        assertEquals(GUIDE, click(activity, banners.getChildAt(0)).getStringExtra("url"));

        click(activity, activity.findViewById(R.id.top_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedOutItAsksForAnAccount() throws Exception {
        MakeMoneyActivity activity = fromTaskScreen();
        show();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_login).getVisibility());
        // The invite banner needs an account; WeChat has no client here; the phone button hands over.
        assertEquals(LoginActivity.class.getName(), target(click(activity, activity.findViewById(R.id.iv_top_banner))));
        // The WeChat button shows its failure as a toast here, not as a dialog. The looper is
        // idled so the toast is posted before it is read.
        click(activity, activity.findViewById(R.id.tv_login_weixin));
        ShadowLooper.idleMainLooper();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(LoginByPhoneActivity.class.getName(),
                target(click(activity, activity.findViewById(R.id.tv_login_phone))));
    }
}
