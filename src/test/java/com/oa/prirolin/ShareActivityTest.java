/*
 * Checks two share paths under Robolectric for the account that the SampleAccount rule sets up.
 * The first test builds ShareActivity directly, checks the picture file it writes for the default
 * template, switches to another template and opens the share panel. The second taps the
 * face-to-face button on MasterActivity, waits for the worker thread to start ImageShareActivity
 * with a picture path, and checks that the screen shows that picture.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.SampleAccount;
import com.dorlatra.wnbrowser.StandIn;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The share-income picture (drawn from the account's invite code and all its income on the card art in assets)
 * and the face-to-face share image.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * The invite code WN10001 and the amount 12.80 given here reappear in the picture file names
     * asserted below.
     */
    @Rule
    public final SampleAccount account = new SampleAccount("10001", "13800000001", "WN10001", "12.80");
    /**
     * The rule's own application, used to build the intents.
     */
    private final Application app = account.app;

    @Test
    public void drawsTheIncomePictureAndHandsItToTheSharePanel() throws Exception {
        // As the income screen's share opens it.
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class)).setup();
        ShareActivity activity = controller.get();
        assertEquals("晒收入", activity.title.getText().toString());
        // The name joins a prefix, the invite code, the template's asset name and the amount, for
        // example share_img_ + WN10001 + share_image_1.png + 12.80, so each template and each
        // amount gets its own file.
        assertEquals("share_img_WN10001share_image_1.png12.80", activity.shareImage.getName());
        assertTrue(activity.shareImage.isFile());
        // A successful decode shows the file is a readable image, not merely present.
        assertNotNull(BitmapFactory.decodeFile(activity.shareImage.getPath()));

        // The third template draws the picture on its own card.
        ShadowLooper.idleMainLooper();
        // The idle above lets the template list bind, so that position 2 below has a view holder.
        RecyclerView templates = activity.recyclerView;
        // Four templates; position 2 is the third, which produces share_image_3 in the name.
        assertEquals(4, templates.getAdapter().getItemCount());
        templates.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv).performClick();
        assertEquals("share_img_WN10001share_image_3.png12.80", activity.shareImage.getName());
        assertTrue(activity.shareImage.isFile());

        // The share button opens the custom ShareDialog.
        activity.ll_share.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof cn.sharesdk.customshare.ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void faceToFaceShareShowsTheInviteCard() throws Exception {
        // The invite screen's face-to-face button draws the card on a worker thread, then shows it.
        ActivityController<MasterActivity> controller = Robolectric.buildActivity(MasterActivity.class,
                new Intent(app, MasterActivity.class)).setup();
        // settle lets the screen's startup requests finish before the button is used.
        StandIn.settle();
        MasterActivity master = controller.get();
        master.findViewById(R.id.tv_invite_face).performClick();
        // Polls for up to 10 seconds with peek, which leaves the intent in place for the get that
        // follows.
        long deadline = System.currentTimeMillis() + 10000;
        while (shadowOf(master).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Intent intent = shadowOf(master).getNextStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the path of the written card under imgPath.
        assertTrue(new File(intent.getStringExtra("imgPath")).isFile());

        ImageShareActivity face = Robolectric.buildActivity(ImageShareActivity.class, intent).setup().get();
        assertEquals("面对面分享", ((TextView) face.findViewById(R.id.tv_title)).getText().toString());
        ImageView card = (ImageView) face.findViewById(R.id.iv);
        // Equal widths show the screen loaded the same file that the intent names.
        assertEquals(BitmapFactory.decodeFile(intent.getStringExtra("imgPath")).getWidth(),
                ((BitmapDrawable) card.getDrawable()).getBitmap().getWidth());
        controller.pause().stop().destroy();
    }
}
