/*
 * Signs in as a member with phone 18600000001 by writing LocalStore and SPUtils directly, then
 * works through NewSettingActivity's list. Row 0's check box turns automatic line selection off,
 * row 1 shows the mode and opens line selection, and row 3's check box turns root mode on. Each
 * switch asks for confirmation in a hint dialog, and the test waits on the server's records, keyed
 * cloud_ plus the phone, before checking the list.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.FreshServer;
import com.lornelia.cloudpcsdk.CloudpcTesting;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The SDK's settings against the stand-in: turning automatic line selection off (confirmed, then stored by the
 * server) opens line selection, and turning root mode on is confirmed and reported.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSettingActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();
    private Application app;

    @Before
    public void signIn() {
        app = CloudpcTesting.init();
        LocalStore.setUserType("member");
        SPUtils.put(app, "UserPhoneNum", "18600000001");
    }

    /** Row position of the list as it shows now. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void confirm() {
        // Clicks the right-hand button of the newest hint dialog, which is the one the switch just
        // opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dl_hintDialog_right).performClick();
    }

    @Test
    public void switchesLineModeAndRootMode() throws Exception {
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class,
                new Intent(app, NewSettingActivity.class)).setup().get();
        ListView list = settings.findViewById(R.id.settingAct_listView);
        assertEquals("自动", ((TextView) row(list, 1).findViewById(R.id.settingAct_item_rightDescription)).getText().toString());

        row(list, 0).findViewById(R.id.settingAct_item_checkBox).performClick();
        confirm();
        // The server's speed mode for this user must become "1"; only then are the local flag and
        // the row text checked.
        CloudpcTesting.await(() -> "1".equals(server.state().cloudpcService.speedModeOf("cloud_18600000001")));
        assertFalse(LocalStore.isAutoSelectIdc());
        assertEquals("手动", ((TextView) row(list, 1).findViewById(R.id.settingAct_item_rightDescription)).getText().toString());
        // Row 1 now shows manual, and clicking it opens line selection.
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals(TestServerListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        CheckBox root = row(list, 3).findViewById(R.id.settingAct_item_checkBox);
        assertFalse(root.isChecked());
        root.performClick();
        confirm();
        CloudpcTesting.await(() -> !server.state().cloudpcService.rootReports().isEmpty());
        // Exactly one report: the user key and 1, joined by a pipe.
        assertEquals(Arrays.asList("cloud_18600000001|1"), server.state().cloudpcService.rootReports());
        // Rebuilt from the adapter, the row shows the box checked once the server has taken the
        // report.
        assertTrue(((CheckBox) row(list, 3).findViewById(R.id.settingAct_item_checkBox)).isChecked());
    }
}
