/*
 * Builds the notification pass-through screen with a tapped notification's intent, which carries
 * the article as a Bundle under topnewsinfo. The test checks what the screen does during setup: it
 * starts the article screen with the bundle's url as the url extra, finishes itself, and records 1
 * under is_first_open_notify in the preferences.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.oa.prirolin.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A tapped news notification: the pass-through screen hands its article to the article screen and goes.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyNewsDetailActivityTest {

    @Test
    public void passesTheNotifiedArticleOn() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle news = new Bundle();
        news.putString("url", "http://www.newsfeed.example/detail/20261214/2.html");
        // The type value travels with the url; only the url is checked in the started intent.
        news.putString("type", "toutiao");
        Intent tap = new Intent(app, NotifyNewsDetailActivity.class).putExtra("topnewsinfo", news);
        NotifyNewsDetailActivity activity = Robolectric.buildActivity(NotifyNewsDetailActivity.class, tap).setup().get();

        // The start is read from the activity's shadow, so no article screen is actually built.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.newsfeed.example/detail/20261214/2.html", next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
        assertEquals(1, PreferenceHelper.getInt(app, "is_first_open_notify", 0));
    }
}
