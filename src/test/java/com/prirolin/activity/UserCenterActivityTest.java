/*
 * Exercises the user centre's profile editing against the server: nickname, sex and birthday
 * edits, the head photo, and the save that happens on leaving. Every test starts signed in as
 * account 10001, and open builds the screen with type 2 and runs StandIn.settle before returning
 * it. editNickname goes through the whole dialog: clear, type, confirm. Changes are sent only when
 * top_back is clicked; the first test then logs out, logs in again and reopens the screen to show
 * the saved values come back.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.account.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/**
 * The user centre edits the profile that the stand-in server keeps: what is saved there shows again after the
 * next sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest extends AccountScreenTest {

    @Before
    public void start() {
        // Runs before each test, so every test begins with this nickname;
        // nicknameRulesAndNothingToSave re-enters it to make an edit that changes nothing.
        signIn("10001", "蜗牛小白");
    }

    /** The user centre as the integral page opens it. */
    private UserCenterActivity open() throws Exception {
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(app, UserCenterActivity.class).putExtra("type", 2)).setup().get();
        StandIn.settle();
        return activity;
    }

    private void editNickname(UserCenterActivity activity, String name) {
        activity.findViewById(R.id.rl_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clearing first checks that the clear button empties the field, and makes the typed name
        // replace the old one rather than add to it.
        dialog.findViewById(R.id.iv_clear).performClick();
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_nickname)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText(name);
        dialog.findViewById(R.id.sure).performClick();
        // The dialog closes on confirm even for names that are then refused with a toast, such as
        // the blank and too-long names below.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editsAreSavedToTheServerAndShowAgain() throws Exception {
        UserCenterActivity activity = open();
        assertEquals("蜗牛小白", activity.nicknameText.getText().toString());
        assertEquals("男", activity.sexText.getText().toString());
        // Four account rows and two payout rows are expected for this account.
        assertEquals(4, ((ListView) activity.findViewById(R.id.lv_accounts)).getAdapter().getCount());
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_payways)).getAdapter().getCount());
        // The unbound WeChat row starts WeChat's sign-in to bind it; there is no client here, and it says so.
        ListView accounts = activity.findViewById(R.id.lv_accounts);
        // The row view for position 1 is built from the adapter so the item click has a real view
        // to pass to the listener.
        accounts.performItemClick(accounts.getAdapter().getView(1, null, accounts), 1, 1);
        // Runs what the click posted to the main thread, so the failure toast exists before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.auth_error), ShadowToast.getTextOfLatestToast());

        editNickname(activity, "新的昵称");
        assertEquals("新的昵称", activity.nicknameText.getText().toString());
        activity.findViewById(R.id.rl_sex).performClick();
        // clickOnItem(1) picks the second entry of the choice dialog, which the next line expects
        // to show as 女.
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("女", activity.sexText.getText().toString());
        activity.findViewById(R.id.rl_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so (2000, 0, 5) is 5 January 2000 and is shown as
        // "2000/1/5".
        picker.updateDate(2000, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2000/1/5", activity.birthText.getText().toString());

        // Leaving is what sends the changes; the success toast is read only after StandIn.settle.
        activity.findViewById(R.id.top_back).performClick();
        StandIn.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Signed in again, the server's profile comes back and the user centre shows it.
        AccountManager.getInstance(app).logout(app);
        // This login must reach account 10001 again, since the edits saved for it are expected
        // back.
        login("13800000001", "123456");
        activity = open();
        assertEquals("新的昵称", activity.nicknameText.getText().toString());
        assertEquals("女", activity.sexText.getText().toString());
        assertEquals("2000/1/5", activity.birthText.getText().toString());
    }

    @Test
    public void menuHeadOpensItAndShowsTheHeadSavedThere() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        StandIn.settle();
        main.get().findViewById(R.id.item_3).performClick();
        // item_3 opens the menu popup and its header ImageView is kept; the same view is checked
        // again at the end.
        ImageView head = (ImageView) main.get().getMenuView().getPopupView(main.get().getRootView()).findViewById(R.id.head);
        head.performClick();
        Intent next = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));

        // A photo taken for the head is saved on leaving; the menu header shows it.
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
        activity.findViewById(R.id.rl_head).performClick();
        // Item 0 starts an activity whose result is faked with receiveResult, carrying a 7 by 7
        // bitmap under "data".
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888)));
        activity.findViewById(R.id.top_back).performClick();
        StandIn.settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A width of 7 ties the header image to the returned bitmap, so the saved head reached the
        // main screen's menu, which stayed open.
        assertEquals(7, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
        main.pause().stop().destroy();
    }

    @Test
    public void nicknameRulesAndNothingToSave() throws Exception {
        UserCenterActivity activity = open();
        // Three spaces count as empty, so a whitespace-only nickname is refused.
        editNickname(activity, "   ");
        assertEquals(activity.getString(R.string.nickname_empty), ShadowToast.getTextOfLatestToast());
        // A thirteen-character name is refused as too long; the exact limit is not checked here.
        editNickname(activity, "一二三四五六七八九十一二三");
        assertEquals(activity.getString(R.string.nickname_too_long), ShadowToast.getTextOfLatestToast());
        editNickname(activity, "蜗牛小白");
        assertEquals("蜗牛小白", activity.nicknameText.getText().toString());
        // Re-entering the current nickname leaves infoChanged false.
        assertFalse(activity.infoChanged);

        // Nothing changed: leaving sends nothing and closes at once.
        ShadowToast.reset();
        activity.findViewById(R.id.top_back).performClick();
        // isFinishing is already true before StandIn.settle, so the screen closes without waiting
        // for any reply.
        assertTrue(activity.isFinishing());
        StandIn.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
