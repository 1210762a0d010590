/*
 * Drives the share sheet opened from the invite fragment's button in MasterActivity, clicking each
 * target in turn. The card-drawing targets write the card file on a worker thread, so the test
 * polls for the file and then idles the main looper. Deleting the file before each click shows
 * that every target draws it again. The SampleAccount rule signs the account in, and the last step
 * signs out to check the sign-in message.
 */
package com.oa.prirolin.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.SampleAccount;
import com.oa.prirolin.ImageShareActivity;
import com.oa.prirolin.MasterActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.fragemnt.InviteFriendFragment;
import com.oa.prirolin.util.AppConfig;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The invite screen's five-target share sheet: each target draws the invite card and shares it (no client apps
 * here), shows it for a face-to-face scan, or copies the invite link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Rule
    public final SampleAccount account = new SampleAccount("10001", "13800000001", "WN10001", "12.80");
    private ActivityController<MasterActivity> controller;

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Clicks the invite button of every InviteFriendFragment found. The cast throws if the latest
     * dialog is anything other than a ShareDialog.
     */
    private ShareDialog openSheet(MasterActivity activity) {
        // Advanced first so delayed posts from the previous step have run before the click.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InviteFriendFragment) {
                f.getView().findViewById(R.id.iv_invite_button).performClick();
            }
        }
        return (ShareDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for the invite card drawn on a worker thread and what the share does on the main thread. */
    private static void waitForCard(File card) throws Exception {
        // Polls at most 5 s for the file. The extra 200 ms covers the work after the file appears,
        // which the idle then runs.
        for (int i = 0; i < 100 && !card.exists(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void inviteSheetReachesItsTargets() throws Exception {
        controller = Robolectric.buildActivity(MasterActivity.class,
                new Intent(account.app, MasterActivity.class)).setup();
        MasterActivity activity = controller.get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        // Face to face: the card, drawn for the signed-in user, is shown full screen.
        openSheet(activity).findViewById(R.id.rl_face).performClick();
        // The full-screen activity is started only after the card is drawn, so this polls up to 5
        // s for the start.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
        }
        Intent face = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), face.getComponent().getClassName());
        File card = new File(face.getStringExtra("imgPath"));
        // The card must be written in AppConfig.imageDir and exist there.
        assertTrue(card.getParent().equals(new File(AppConfig.imageDir).getPath()) && card.exists());

        // WeChat, Moments and QQ draw the card again and hand it to the share SDK, which has no client here.
        for (int target : new int[] {R.id.rl_weichat, R.id.rl_weichat_friend, R.id.rl_qq}) {
            // Deleted so that its reappearance proves this target drew it again; the assertion
            // fails if the delete does not happen.
            assertTrue(card.delete());
            openSheet(activity).findViewById(target).performClick();
            waitForCard(card);
            assertTrue(card.exists());
            // Once the SDK has the card, no loading dialog is left showing and no activity is
            // started.
            assertFalse(loadingShown());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }

        // Copy link: the invite link of the signed-in account goes to the clipboard.
        openSheet(activity).findViewById(R.id.rl_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
        // The copied link carries UserName 10001 and the fingerprint
        // AccountManager.computeFingerprint gives for "10001".
        assertEquals("http://www.browser.example/API/Help/ShareApp.aspx?UserName=10001&FingerPrint="
                + AccountManager.computeFingerprint("10001"), clipboard.getText().toString());
        assertEquals(activity.getString(R.string.Click_Copy_tip), ShadowToast.getTextOfLatestToast());

        // Signed out, the card can't be drawn: the sheet says to sign in.
        AccountManager.getInstance(activity).logout(activity);
        // Signed out, a card target shows the sign-in tip toast instead of drawing.
        openSheet(activity).findViewById(R.id.rl_qq).performClick();
        assertEquals(activity.getString(R.string.nologin_tips), ShadowToast.getTextOfLatestToast());
    }

    private static boolean loadingShown() {
        return ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing();
    }
}
