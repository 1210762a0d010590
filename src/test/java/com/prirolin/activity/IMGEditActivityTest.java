/*
 * Robolectric test of IMGEditActivity as CustomShare launches it. editIntent writes a 40×30 blue
 * JPEG into AppConfig.webIconCacheDir and passes its Uri, with CustomShare.saveToPath as the save
 * location. The test presses buttons by their visible text through a recursive view search. It
 * then checks the saved file, the ShareDialog that follows and the chooser intent the panel's more
 * button starts. The SampleAccount rule signs in account 10001 for the test.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.customshare.CustomShare;
import cn.sharesdk.customshare.ShareDialog;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.SampleAccount;
import com.oa.prirolin.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screenshot editor as the share panel's screenshot button opens it: done saves the edited picture where the
 * panel asked and opens the share panel with it; cancel closes without saving.
 */
@RunWith(RobolectricTestRunner.class)
public class IMGEditActivityTest {

    @Rule
    public final SampleAccount account = new SampleAccount("10001", "13800000001", "WN10001", "12.80");

    /** The intent that CustomShare builds for the screenshot it just saved. */
    private static Intent editIntent(Activity host) throws Exception {
        // Written to a real file so the editor loads it from a file Uri. mkdirs creates the cache
        // directory if it is missing.
        File shot = new File(AppConfig.webIconCacheDir, "current_url_icon.jpg");
        shot.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // Of the saved output, only the width, 40, is checked later.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent();
        intent.setClass(host, IMGEditActivity.class);
        intent.putExtra("IMAGE_URI", Uri.fromFile(shot));
        intent.putExtra("IMAGE_SAVE_PATH", CustomShare.saveToPath);
        return intent;
    }

    /**
     * Depth-first search that clicks every TextView whose text equals the label, so two views with
     * the same label would both be clicked.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void doneSavesTheEditAndOpensTheSharePanel() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Deleted first so the exists check below proves this run saved it.
        File saved = new File(CustomShare.saveToPath);
        saved.getParentFile().mkdirs();
        saved.delete();
        IMGEditActivity editor = Robolectric.buildActivity(IMGEditActivity.class, editIntent(host)).setup().get();
        click(editor.getWindow().getDecorView(), "完成");
        assertTrue(saved.exists());
        assertEquals(40, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof ShareDialog);
        // Done leaves the editor open beneath the share panel.
        assertFalse(editor.isFinishing());

        // The system share sheet gets the saved picture.
        panel.findViewById(R.id.iv_share_more).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, and the send intent carries the saved
        // file's Uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Cancel closes the editor and saves nothing; without a picture it doesn't stay open.
        saved.delete();
        IMGEditActivity again = Robolectric.buildActivity(IMGEditActivity.class, editIntent(host)).setup().get();
        click(again.getWindow().getDecorView(), "取消");
        assertTrue(again.isFinishing());
        assertFalse(saved.exists());
        // With no IMAGE_URI extra, the editor is already finishing when setup returns.
        assertTrue(Robolectric.buildActivity(IMGEditActivity.class,
                new Intent(host, IMGEditActivity.class)).setup().get().isFinishing());
    }
}
