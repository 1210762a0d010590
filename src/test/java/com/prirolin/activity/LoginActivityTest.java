/*
 * Reaches LoginActivity the way the app does. A signed-out MakeMoneyActivity is opened, its
 * function row titled "填写邀请码" is tapped, and the intent that tap starts is used to build the
 * sign-in screen. Three seconds of looper time let the entry animations finish before alphas and
 * translations are read. The WeChat button then runs the platform sign-in, which fails here
 * because no client is installed; the loading dialog closes and a ConfirmDialog carries the error.
 * The phone button finally starts LoginByPhoneActivity and finishes this screen.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.util.ConfirmDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The sign-in screen as a page that needs an account opens it: its views spring and fade into place, WeChat
 * sign-in reaches the ShareSDK stand-in (no client here) and shows the failure, the phone button hands over.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensFromAnEntryAnimatesAndShowsWechatFailure() throws Exception {
        // Signed out, a make-money item that needs an account opens the sign-in screen.
        StandIn.server();
        MakeMoneyActivity makeMoney = Robolectric.buildActivity(MakeMoneyActivity.class,
                new Intent(app, MakeMoneyActivity.class)).setup().get();
        StandIn.settle();
        ViewGroup functions = makeMoney.findViewById(R.id.ll_functions);
        // The loop clicks every row whose title matches; there is no break. If no row matches,
        // nothing is started and the next lookup returns null.
        for (int i = 0; i < functions.getChildCount(); i++) {
            TextView title = functions.getChildAt(i).findViewById(R.id.tv_function_title);
            if ("填写邀请码".equals(title.getText().toString())) functions.getChildAt(i).performClick();
        }
        Intent login = Shadows.shadowOf(makeMoney).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Three seconds of main-looper time let the spring and fade animations run to their end
        // values.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1f, activity.iv_logo.getAlpha(), 0f);
        assertEquals(1f, activity.iv_close.getAlpha(), 0f);
        // Translations are compared within 0.5 px, because spring animations settle near 0 rather
        // than exactly on it; alphas must be exactly 1.
        assertEquals(0f, activity.tvLoginWeixin.getTranslationY(), 0.5f);
        // The third child of ll_tips is checked; it is animated like the buttons.
        assertEquals(0f, activity.ll_tips.getChildAt(2).getTranslationY(), 0.5f);

        // WeChat: the loading dialog goes, the platform's error is shown and its button closes it.
        activity.tvLoginWeixin.performClick();
        // The loading dialog must be closed before the error dialog is read, so the latest dialog
        // is the error and not the spinner.
        assertFalse(activity.loadingDialog.isShowing());
        ConfirmDialog error = (ConfirmDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) error.findViewById(R.id.content_text)).getText().toString();
        // The message is passed as the assertion text, so a failure prints what the platform
        // actually reported.
        assertTrue(message, message.contains("Wechat client is not installed"));
        error.findViewById(R.id.cancel).performClick();
        assertFalse(error.isShowing());
        // Lets the dismissal's posted work run before the phone button is tapped.
        ShadowLooper.idleMainLooper();

        activity.tvLoginPhone.performClick();
        assertEquals(LoginByPhoneActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
