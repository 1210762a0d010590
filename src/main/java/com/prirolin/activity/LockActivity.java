/*
 * Full-screen lock screen that shows above the keyguard, with a news fragment, a date and time
 * header and the system wallpaper as background. onCreate sets LockScreenService.screenLocked to
 * true and finish sets it back to false, so that shared flag tracks whether this screen is up.
 * While the screen is resumed, a Timer runs ClockTimerTask every second: onResume starts it,
 * onPause cancels the task and finish releases the Timer.
 */
package com.prirolin.activity;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.entity.TabInfo;
import com.oa.prirolin.fragemnt.BaiduNewsItemToLockFragment;
import com.oa.prirolin.service.LockScreenService;
import com.oa.prirolin.signin.TaskExecutor;
import com.oa.prirolin.ui.widget.LockView;
import com.oa.prirolin.util.DateUtil;
import com.oa.prirolin.util.NetworkUtil;
import com.oa.prirolin.util.ScreenSettingUtil;
import com.oa.prirolin.util.SystemBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class LockActivity extends FragmentActivity {

    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.rl_content)
    FrameLayout rl_content;
    @BindView(R.id.lockview)
    LockView lockview;
    @BindView(R.id.iv_bkg)
    ImageView iv_bkg;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_time)
    TextView tv_time;

    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * The empty override ignores the back key, so back cannot close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        LockScreenService.screenLocked = false;
        // releaseTimer cancels the Timer so its thread does not outlive the activity.
        releaseTimer();
    }

    String timeText ;

    private void refreshClock() {
        // The date and the weekday are joined with a full-width space.
        tv_date.setText(DateUtil.getDateString()+"　"+DateUtil.getWeekdayName());
        tv_time.setText(DateUtil.getTimeString());
        iv_setting.setOnClickListener(new LockSettingsClickListener(this));
    }

    public void stopTimer() {
        // Only the task is cancelled and purged, which keeps the Timer thread for reuse by the
        // next startTimer call.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.purge();
        }
    }

    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        // Any existing task is cancelled first, so at most one ClockTimerTask is scheduled on this
        // Timer.
        if (timerTask != null) {// 移除积压的
            stopTimer();
        }
        timerTask = new ClockTimerTask(this);
        // A zero delay runs the task at once, then every 1000 ms at a fixed rate.
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    public void releaseTimer() {
        // A cancelled Timer cannot schedule again, so both fields are set to null and startTimer
        // builds a new one.
        if (timer != null)
            timer.cancel();
        timerTask = null;
        timer = null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SHOW_WHEN_LOCKED and FLAG_DISMISS_KEYGUARD let this window appear over the
        // keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        SystemBarHelper.setStatusBar(LockActivity.this, false, 0);
        SystemBarHelper.setNavigationBarTranslucent(LockActivity.this, false);
        ScreenSettingUtil.apply(LockActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        SystemBarHelper.setFitsSystemWindows(LockActivity.this, false);
        ButterKnife.bind(this);
        BaseApplication.screenWidth2 = this.getWindowManager().getDefaultDisplay().getWidth();
        BaseApplication.screenHeight2 = this.getWindowManager().getDefaultDisplay().getHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above, the status bar height from NetworkUtil is stored in
            // BaseApplication.launchCount.
            BaseApplication.launchCount = NetworkUtil.getStatusBarHeight(LockActivity.this);
        }
        //初始化FragmentManager
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        BaiduNewsItemToLockFragment bfragment = new BaiduNewsItemToLockFragment();
        // A TabInfo with an empty id, the title "推荐", position 0 and type 5 is passed to the
        // fragment as its "Serializable" argument.
        TabInfo tabInfo = new TabInfo();
        tabInfo.id = "";
        tabInfo.title = "推荐";
        tabInfo.position = 0;
        tabInfo.type = 5;
        Bundle bundle = new Bundle();
        bundle.putSerializable("Serializable", tabInfo);
        bfragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fl_content, bfragment,"baiduNewsItemFragment");
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();
        lockview.setListener(new LockScreenListener(this));
        LockScreenService.screenLocked = true;
        // loadWallpaper and refreshClock use views that ButterKnife.bind filled in above.
        loadWallpaper();
        refreshClock();
        MobclickAgent.onEvent(this, "code_lockscreen");
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenSettingUtil.apply(LockActivity.this);
        startTimer();
    }

    /**
     * 加载壁纸
     */
    private void loadWallpaper() {
        WallpaperManager wallpaperManager = WallpaperManager
                .getInstance(getApplicationContext());
        // A missing WallpaperManager and a null wallpaper drawable both fall back to the
        // bg_lock_color resource; otherwise the blurring is handed to BlurBackgroundTask through
        // TaskExecutor.
        if (wallpaperManager != null) {
            Drawable drawable = wallpaperManager.getDrawable();
            if (drawable == null) {
                iv_bkg.setImageResource(R.color.bg_lock_color);
            } else {
                TaskExecutor.getInstance().execute(new BlurBackgroundTask(LockActivity.this,drawable));
            }
        }else{
            iv_bkg.setImageResource(R.color.bg_lock_color);
        }
    }
}
