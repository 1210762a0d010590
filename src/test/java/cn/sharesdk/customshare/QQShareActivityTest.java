/*
 * Runs a QQ share and then a QZone share through QQShareActivity. share() registers a listener by
 * building a CustomShare, packs the params with ShareToTencent, starts QQShareActivity with them,
 * then plays the QQ SDK's AssistActivity by hand and feeds its result back. The test checks the
 * request each share sends and that the listener heard one cancel per share.
 */
package cn.sharesdk.customshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;

import com.dorlatra.wnbrowser.R;
import com.tencent.connect.common.AssistActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A QQ or QZone share, packed by ShareToTencent, runs in QQShareActivity through the QQ SDK (stand-in: no QQ
 * client, so its screen comes back cancelled); the current share panel's listener hears it and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class QQShareActivityTest {

    /**
     * Callback names in the order they were heard; both shares append to it, so it ends with two
     * entries.
     */
    private final List<String> heard = new ArrayList<>();

    private final ShareCompleteImpl listener = new ShareCompleteImpl() {
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            heard.add("complete");
        }

        public void onError() {
            heard.add("error");
        }

        public void onCancel() {
            heard.add("cancel");
        }
    };

    /** Starts the share as a caller packs it, and hands the QQ SDK's screen result back; returns that screen's request. */
    private ShadowActivity.IntentForResult share(Activity host, boolean qzone) {
        // Built only for its side effect, which makes listener the one the share result is sent
        // to.
        new CustomShare(host, null, listener);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle("今日新闻");
        params.setText("看新闻赚现金");
        params.setTitleUrl("http://www.newsfeed.example/detail/1.html");
        params.setImageUrl("http://www.newsfeed.example/1.jpg");
        ShareToTencent packer = new ShareToTencent(host);
        Bundle extras = qzone ? packer.packQZoneParams(params) : packer.packQQParams(params);
        QQShareActivity qq = Robolectric.buildActivity(QQShareActivity.class,
                new Intent(host, QQShareActivity.class).putExtras(extras)).setup().get();
        // Runs pending main-thread work so the QQ SDK screen has been started before it is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(qq).getNextStartedActivityForResult();
        assertEquals(AssistActivity.class.getName(), started.intent.getComponent().getClassName());
        // AssistActivity is built from the same intent; with no QQ client it finishes at once.
        AssistActivity assist = Robolectric.buildActivity(AssistActivity.class, started.intent).setup().get();
        assertTrue(assist.isFinishing());
        // Hands AssistActivity's result code back to QQShareActivity, as the system would.
        shadowOf(qq).receiveResult(started.intent, shadowOf(assist).getResultCode(), null);
        assertTrue(qq.isFinishing());
        return started;
    }

    @Test
    public void qqAndQZoneSharesComeBackCancelledAndClose() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity.IntentForResult qq = share(host, false);
        // QQ and QZone start the QQ SDK screen with different request codes and req_type values;
        // each is checked as sent.
        assertEquals(10103, qq.requestCode);
        assertEquals("今日新闻", qq.intent.getStringExtra("title"));
        assertEquals("http://www.newsfeed.example/detail/1.html", qq.intent.getStringExtra("targetUrl"));
        assertEquals(5, qq.intent.getIntExtra("req_type", 0));
        // The cancelled result shows the share-cancel toast.
        assertEquals(host.getString(R.string.share_cancel), ShadowToast.getTextOfLatestToast());

        ShadowActivity.IntentForResult qzone = share(host, true);
        assertEquals(10104, qzone.requestCode);
        assertEquals(1, qzone.intent.getIntExtra("req_type", 0));
        // The QZone share carries its image as a list with one entry.
        assertEquals("[http://www.newsfeed.example/1.jpg]",
                String.valueOf(qzone.intent.getStringArrayListExtra("imageUrl")));
        // One cancel per share, in order.
        assertEquals("[cancel, cancel]", heard.toString());
    }
}
