/*
 * Builds TestNetSettingActivity for a member and turns off automatic line selection through the
 * first row's check box and a confirmation. It then waits until the server records the new speed
 * mode for cloud_18600000001. Clicking the second row opens TestServerListActivity, which must
 * list two servers with a measured delay before the second is picked. The pick must set the user's
 * line on the server to 2 and mark the speed test done in LocalStore. Row lookup and dialog
 * confirmation reuse NewSettingActivityTest's helpers.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.FreshServer;
import com.lornelia.cloudpcsdk.CloudpcTesting;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The line test settings against the stand-in: with automatic selection turned off, line selection lists the test
 * servers with their measured delay, and picking one makes it the user's line on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TestNetSettingActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();
    private Application app;

    @Before
    public void initSdk() {
        app = CloudpcTesting.init();
    }

    @Test
    public void manualModeLetsTheUserPickALine() throws Exception {
        LocalStore.setUserType("member");
        // Member type plus a stored phone counts as signed in; the server keys this user as
        // cloud_18600000001.
        SPUtils.put(app, "UserPhoneNum", "18600000001");
        TestNetSettingActivity settings = Robolectric.buildActivity(TestNetSettingActivity.class,
                new Intent(app, TestNetSettingActivity.class)).setup().get();
        ListView list = settings.findViewById(R.id.settingAct_listView);
        // Clearing the first row's box asks for confirmation, and confirm() accepts it.
        NewSettingActivityTest.row(list, 0).findViewById(R.id.settingAct_item_checkBox).performClick();
        NewSettingActivityTest.confirm();
        // Waits until the server holds the new mode before the second row is used.
        CloudpcTesting.await(() -> "1".equals(server.state().cloudpcService.speedModeOf("cloud_18600000001")));

        // performItemClick with position 1 and id 1 runs the list's item listener just as a tap on
        // that row would.
        list.performItemClick(NewSettingActivityTest.row(list, 1), 1, 1);
        CloudpcTesting.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent lines = shadowOf(app).getNextStartedActivity();
        assertEquals(TestServerListActivity.class.getName(), lines.getComponent().getClassName());
        TestServerListActivity picker = Robolectric.buildActivity(TestServerListActivity.class, lines).setup().get();
        ListView servers = picker.findViewById(R.id.testServerAct_listView);
        // Both parts are awaited: the two rows, and the second row's delay text, which ends in ms
        // once a delay is shown.
        CloudpcTesting.await(() -> servers.getCount() == 2
                && ((TextView) NewSettingActivityTest.row(servers, 1).findViewById(R.id.testServerAct_item_delay)).getText().toString().endsWith("ms"));
        assertEquals("上海一区", ((TextView) NewSettingActivityTest.row(servers, 1).findViewById(R.id.testServerAct_item_title)).getText().toString());

        servers.performItemClick(NewSettingActivityTest.row(servers, 1), 1, 1);
        // Picking a line closes the picker; await polls isFinishing until it does.
        CloudpcTesting.await(picker::isFinishing);
        // The second server in the list is the one the server now records as this user's line.
        assertEquals("2", server.state().cloudpcService.idcOf("cloud_18600000001"));
        assertTrue(LocalStore.isSpeedTested());
    }
}
