/*
 * Boots the app under Robolectric the way a device launcher would, then prints what appears.
 * start() brings up the server and bound services, resolves the launch intent from the package
 * manager, and builds and fully starts that activity. It then waits for network traffic to finish
 * and prints the visible texts through show() and the activity queued next. show() walks the
 * window's view tree depth-first through collect(); other tests such as DfttNewsExample reuse it.
 */
package com.dorlatra.wnbrowser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's start in Robolectric (its host here): the stand-in server, the Application that the manifest names,
 * then the launcher activity as the launcher starts it. Prints what the screen shows and the activity it starts next.
 * Run it with: mvn -q test -Dtest=ProgramStart
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        // Called for its side effect of starting the server before the activity's setup sends its
        // first requests.
        StandIn.server();
        BoundServices.connect();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> controller = Robolectric
                .buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup();
        StandIn.settle();
        show(controller.get());
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        System.out.println("Next activity: " + (next == null ? "(none)" : next.getComponent().getClassName()));
    }

    public static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen " + activity.getClass().getName() + " shows: " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so the walk stops here; TextViews
        // with empty text are skipped as well.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
