/*
 * Opens ServiceListActivity for a service code and waits until its title bar has a title, which
 * marks the server's category reply as handled. It then checks the title, banner, plan count and
 * the tap path to ServiceInfoActivity, or the error page and toast for a code the server does not
 * know. Each test starts from fresh server state.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlatra.wnbrowser.FreshServer;
import com.lornelia.cloudpcsdk.CloudpcTesting;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.sunmoonlib.view.TitleBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A kind's plan list against the stand-in's catalogue: its title, banner and plans, a plan opening its detail, and
 * the error page for a kind the server doesn't know.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceListActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();
    private Application app;

    @Before
    public void initSdk() {
        app = CloudpcTesting.init();
    }

    /**
     * start only records an intent, so the activity is built from it here.
     */
    private ServiceListActivity open(String serviceCode) throws Exception {
        ServiceListActivity.start(app, serviceCode, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ServiceListActivity list = Robolectric.buildActivity(ServiceListActivity.class, intent).setup().get();
        // The await's result is not asserted, so a title that never fills only costs the wait; the
        // assertions that follow decide the outcome.
        CloudpcTesting.await(() -> ((TitleBar) list.findViewById(R.id.serviceListAct_TitleBar)).getTitle().length() > 0);
        return list;
    }

    @Test
    public void listsTheKindsPlansAndOpensOne() throws Exception {
        ServiceListActivity list = open("moba");
        assertEquals("竞技网游", ((TitleBar) list.findViewById(R.id.serviceListAct_TitleBar)).getTitle());
        assertEquals(View.VISIBLE, list.findViewById(R.id.serviceListAct_item_BGABanner).getVisibility());
        RecyclerView plans = list.findViewById(R.id.serviceListAct_RecyclerView);
        // The server's catalogue holds two plans for moba.
        assertEquals(2, plans.getAdapter().getItemCount());
        // Lays the list out so its rows exist as child views; without layout getChildAt(0) would
        // have nothing to click.
        HomeActivityTest.layOut(plans);
        plans.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The first row is P1001, and its code reaches the detail screen under ProductCode_Key.
        assertEquals("P1001", detail.getStringExtra("ProductCode_Key"));
    }

    @Test
    public void anUnknownKindShowsTheErrorPage() throws Exception {
        ServiceListActivity list = open("nothing");
        // An unknown code shows the error layout and the server's empty-category toast together.
        assertEquals(View.VISIBLE, list.findViewById(R.id.serviceListAct_errpage_layout).getVisibility());
        assertEquals("该分类下暂无套餐", ShadowToast.getTextOfLatestToast());
    }
}
