/*
 * Opens a stream screen for the parcelled GStreamApp and shows its host. A swipeable guide appears
 * until the user confirms it once, and that choice is remembered in private preferences. The
 * control panel dialog is built on its first open and carries the session cid and ctype in a
 * Bundle. Only the exit and hang-up callbacks act: both finish the activity.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.adapter.GameStreamGuideVpAdapter;
import com.lornelia.gamestream.core.ui.dialog.ControlPanelDialog;
import com.lornelia.gamestream.core.utils.CommonUtils;

/**
 * Stand-in for the game-stream renderer screen. The renderer (video and audio decoding, input and
 * the link to the cloud PC) is not rebuilt: this screen shows which session it streams, the
 * first-run guide, and opens the in-stream control panel; exit and hang-up leave the stream, the
 * key, picture and input controls have no renderer to go to.
 */
public class GameStreamActivity extends Activity implements ControlPanelDialog.ControlPanelOperateListener {
    /**
     * Intent extra key: launchForGameStreamActivity stores the parcelable GStreamApp under it, and
     * onCreate reads it back.
     */
    public static final String KEY_GSTREAM_APP = "com.lornelia.gamestream.KEY_GSTREAM_APP";
    /**
     * Bundle keys for the cid and ctype handed to ControlPanelDialog; either value is null when
     * the activity started without an app.
     */
    public static final String KEY_SESSION_CID = "com.lornelia.gamestream.KEY_SESSION_CID";
    public static final String KEY_SESSION_CTYPE = "com.lornelia.gamestream.KEY_SESSION_CTYPE";
    private static final String PREFS = "gamestream";
    /**
     * Preference flag: once it is true, every later onCreate hides the guide without building it.
     */
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    /** True while the mouse is in 3D mode (see SwitchMouseModeDialog). */
    public static boolean isActive;

    /**
     * Null when the intent had no app extra, so every read of it checks for null first.
     */
    private GStreamApp app;
    /**
     * Created on the first open and reused afterwards, so later opens show the same dialog with
     * the session values from the first open.
     */
    private ControlPanelDialog controlPanel;

    /**
     * Any context works here, because CommonUtils adds the new-task flag when the context is not
     * an activity.
     */
    public static void launchForGameStreamActivity(Context context, GStreamApp app) {
        Intent intent = new Intent(context, GameStreamActivity.class);
        intent.putExtra(KEY_GSTREAM_APP, app);
        CommonUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_game_stream);
        // Null when the extra is missing; the host text is then set to an empty string.
        app = getIntent().getParcelableExtra(KEY_GSTREAM_APP);
        ((TextView) findViewById(R.id.tv_stream_host)).setText(app == null ? "" : app.getHost());

        final SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        final View guide = findViewById(R.id.ll_game_stream_guide);
        // Only when the flag is unset are the pager adapter and the confirm button wired up;
        // otherwise the guide is just hidden.
        if (prefs.getBoolean(KEY_GUIDE_SHOWN, false)) {
            guide.setVisibility(View.GONE);
        } else {
            ((ViewPager) findViewById(R.id.vp_game_stream_guide)).setAdapter(new GameStreamGuideVpAdapter());
            findViewById(R.id.tv_game_stream_guide_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is saved before the guide is hidden, so the next onCreate skips the
                    // guide even if this screen is killed right after the tap.
                    prefs.edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
                    guide.setVisibility(View.GONE);
                }
            });
        }
        findViewById(R.id.tv_open_control_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openControlPanel();
            }
        });
    }

    void openControlPanel() {
        // The bundle is built only on the first open, so a later change to app would not reach the
        // dialog.
        if (controlPanel == null) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_SESSION_CID, app == null ? null : app.getCid());
            bundle.putString(KEY_SESSION_CTYPE, app == null ? null : app.getcType());
            controlPanel = ControlPanelDialog.newInstance(bundle);
            controlPanel.setOnControlPanelOperateListener(this);
        }
        controlPanel.show(this);
    }

    /**
     * Exit and hang-up both just close this screen.
     */
    @Override
    public void onCLickedExitUse() {
        finish();
    }

    @Override
    public void onClickedHungUp() {
        finish();
    }

    /**
     * This callback and the ones below it do nothing when their panel entry is tapped.
     */
    @Override
    public void onCLickedSystemReset() {
    }

    @Override
    public void onClickedAtCombinationKey() {
    }

    @Override
    public void onClickedCseCombinationKey() {
    }

    @Override
    public void onClickedIsMouseMode() {
    }

    @Override
    public void onClickdDiscountPeriodTip(String discountPeriodMsg) {
    }

    @Override
    public void onClickedQuality() {
    }

    @Override
    public void onClickedRestart() {
    }

    @Override
    public void onClickedReCharge() {
    }

    @Override
    public void onClickedScreenCut() {
    }

    @Override
    public void onClickedShowKeyboard(boolean isShow) {
    }
}
