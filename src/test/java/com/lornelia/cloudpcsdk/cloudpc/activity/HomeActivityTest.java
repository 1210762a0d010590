/*
 * Drives HomeActivity from the SDK's plan catalogue as served by a FreshServer. The first test
 * waits until the game-kinds label is filled in. It then checks the section labels, item counts
 * and notice text, and that tapping a kind or a notice starts the right activity. The second test
 * removes the active network and expects a pull to refresh to end on the error page, with the
 * no-network toast.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.lornelia.cloudpcsdk.CloudpcTesting;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.sunmoonlib.view.MarqueeView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The SDK's home screen against the stand-in's plan catalogue (stubs/standin/data/cloudpc_services.json): its
 * sections, notices and recommended plans come from the server, and a kind opens its plan list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * As a field of the test class, a new FreshServer is built for each test instance, and the
     * rule wraps every test.
     */
    @Rule
    public final FreshServer server = new FreshServer();
    private Application app;

    /**
     * Runs before each test, so app is the Application set up by CloudpcTesting.init.
     */
    @Before
    public void initSdk() {
        app = CloudpcTesting.init();
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out. This gives it an
     * exact width of 1080 px and up to 1920 px of height, then lays it out at its measured height,
     * so getChildAt returns real rows.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private HomeActivity open() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // A non-empty game-kinds label is the sign that the catalogue reply has been bound; until
        // then the screen's other views are still empty.
        CloudpcTesting.await(() -> ((TextView) home.findViewById(R.id.homeFrag_gameKinds_llabel)).getText().length() > 0);
        StandIn.settle();
        return home;
    }

    @Test
    public void showsTheCatalogueAndOpensAKind() throws Exception {
        HomeActivity home = open();
        assertEquals("游戏专区", ((TextView) home.findViewById(R.id.homeFrag_gameKinds_llabel)).getText().toString());
        assertEquals("办公专区", ((TextView) home.findViewById(R.id.homeFrag_workKinds_label)).getText().toString());
        RecyclerView games = home.findViewById(R.id.homeFrag_recyclerView_gameKinds);
        RecyclerView work = home.findViewById(R.id.homeFrag_recyclerView_workKinds);
        assertEquals(2, games.getAdapter().getItemCount());
        assertEquals(1, work.getAdapter().getItemCount());
        // The pager is expected to hold one child per recommended plan in the catalogue, three
        // here.
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.homeFrag_ViewPager)).getChildCount());
        MarqueeView notices = home.findViewById(R.id.homeFrag_MarqueeView);
        assertEquals(View.VISIBLE, notices.getVisibility());
        assertEquals("新用户首次试玩免费一小时", ((TextView) notices.getChildAt(0)).getText().toString());

        layOut(games);
        games.getChildAt(0).performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), list.getComponent().getClassName());
        // The first game kind carries the code moba, passed under the ServiceCode_Key extra.
        assertEquals("moba", list.getStringExtra("ServiceCode_Key"));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        notices.getChildAt(0).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void withoutNetworkShowsTheErrorPage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the activity's connectivity check reports that there is no
        // network.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // the stand-in stays reachable without a network, so the often-used list that the start asks for still
        // answers (and hides the page): let it land, then pull to refresh as a user does
        StandIn.settle();
        // Three seconds of main-looper time let delayed work from the start run before the refresh
        // begins.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        home.startRefresh();
        CloudpcTesting.await(() -> home.findViewById(R.id.homeFrag_errpage_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeFrag_errpage_layout).getVisibility());
        assertEquals(app.getString(R.string.dl_no_net), ShadowToast.getTextOfLatestToast());
        // The game-kinds label stays empty, which shows the catalogue was never bound.
        assertTrue(((TextView) home.findViewById(R.id.homeFrag_gameKinds_llabel)).getText().length() == 0);
    }
}
