/*
 * Launch screen. It stores the screen size and status-bar height in static BaseApplication fields
 * and starts a search page load. It then shows a terms-and-privacy overlay until the user agrees.
 * Agreement is saved as the hasAgreedLaw setting; when that reads as agreed, the overlay is hidden
 * and loadStartupConfig runs. loadStartupConfig either posts the ad-position request and asks for
 * location, or opens MainActivity and finishes.
 */
package com.prirolin.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.news.BaiduSearchPresenter;
import com.oa.prirolin.presenter.StartupPresenter;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.CacheManager;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.LocationHelper;
import com.oa.prirolin.util.NetworkUtil;
import com.oa.prirolin.util.SystemBarHelper;
import com.oa.prirolin.util.WindowHelper;

import com.oa.prirolin.mobiletool.Setting;

public class WelcomeActivity extends Activity {

    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    StartupPresenter mediaController;
    @BindView(R.id.iv_Law)
    FrameLayout iv_Law;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status-bar and window setup run before super.onCreate, so they are in place before the
        // content view is set.
        SystemBarHelper.setStatusBar(this, true, 0);
        WindowHelper.setupWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        // Kept in static application fields where other code can read them.
        BaseApplication.screenWidth2 = getWindowManager().getDefaultDisplay().getWidth();
        BaseApplication.screenHeight2 = getWindowManager().getDefaultDisplay().getHeight();

        // On API 19 and above, the status-bar height is stored in launchCount; on older devices
        // that field is left as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            BaseApplication.launchCount = NetworkUtil.getStatusBarHeight(this);
        }

        // Called before the agreement check, so it runs on every launch whether or not the overlay
        // is shown.
        BaiduSearchPresenter.getInstance().loadBaiduPage(false, 1, 20);

        // If the settings store throws, the flag is read again with Setting.getParam. Only the exact
        // string "true" counts as agreed.
        try{
            boolean hasAgree = "true".equals(Setting.getBooleanParam(this, "hasAgreedLaw", false));
            if(hasAgree){
                iv_Law.setVisibility(View.GONE);
                loadStartupConfig();
            }else{
                iv_Law.setVisibility(View.VISIBLE);
            }
        }catch (Exception ex){
            if(Setting.getParam(this, "hasAgreedLaw", "false").equals("true")){
                iv_Law.setVisibility(View.GONE);
                loadStartupConfig();
            }else{
                iv_Law.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finishing after the start keeps this screen from being returned to with Back from the main
     * screen.
     */
    final void enterMainScreen(){
        JsonUtils.startActivity(this, MainActivity.class);
        finish();
    }

    /**
     * Empty override, so Back does nothing here, including while the agreement overlay is shown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the decor view and window backgrounds so this window no longer holds their
        // drawables.
        getWindow().getDecorView().setBackground(null);
        getWindow().setBackgroundDrawable(null);
        // When set, the presenter gets load() on destroy, and the field is then cleared so it is
        // not used again.
        if (mediaController != null) {
            mediaController.load();
            mediaController = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaController != null) {
            mediaController.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mediaController != null) {
            mediaController.setExitPending();
        }
    }

    /**
     * Requests startup config only when lawsUrl is non-empty and does not contain
     * lawsListUrl. Otherwise the main screen opens immediately.
     */
    private void loadStartupConfig() {
        if (!TextUtils.isEmpty(AppConfig.lawsUrl)
                && !AppConfig.lawsUrl.contains(AppConfig.lawsListUrl)) {
            // The reply goes to WelcomeAdCallback, built with this activity; the request itself
            // uses the context from UiThreadRunner.
            NetworkHelper.postRequest(UiThreadRunner.getContext(), AppConfig.adPositionUrl, null, String.class, false, false,
                    new WelcomeAdCallback(this));
            // Location is requested right after the post, without waiting for the reply.
            initAppData();
        } else {
            enterMainScreen();
        }
    }

    private static void initAppData() {
        LocationHelper.requestLocation();
    }

    @OnClick({R.id.tv_agree, R.id.tv_disagree, R.id.linkLaws, R.id.linkPrivate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                // Agreeing sends the startup config request, as a later launch does, on the way to
                // the main screen. The saved flag makes later launches skip the overlay.
                Setting.saveBooleanParam(this, "hasAgreedLaw", true);
                loadStartupConfig();
                break;
            case R.id.tv_disagree:
                // Declining only shows a toast: the overlay stays and nothing is saved, so the
                // next launch shows it again.
                Toast.makeText(this, "请您仔细阅读并同意《用户服务条款》、《隐私权声明》后再继续使用",Toast.LENGTH_LONG).show();
                break;
            case R.id.linkLaws:
                //用户条款
                CacheManager.openIntegralActivity(this, AppConfig.lawsUrl, true);
                break;
            case R.id.linkPrivate:
                //隐私权声明
                CacheManager.openIntegralActivity(this, AppConfig.privacyUrl, true);
                break;
        }
    }
}
