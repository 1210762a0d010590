/*
 * Task-center screen: a list of new-user and daily tasks below a sign-in header, a top background
 * that collapses on scroll, a rotating tips line and a treasure-chest button. onCreate builds the
 * views, shows any cached task JSON at once, then requests a fresh list from the network. EventBus
 * strings for login and logout, and MessageEvent code 9, trigger reloads, so registration in
 * onCreate must be matched by unregistration in onDestroy. Helper listeners and callbacks are
 * built with a reference to this activity, which is why many fields and methods are
 * package-visible.
 */
package com.oa.prirolin;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.adapter.TaskAdapter;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.entity.ActiveAds;
import com.oa.prirolin.entity.Chest;
import com.oa.prirolin.entity.MessageEvent;
import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.signin.SignInPage;
import com.oa.prirolin.signin.TaskCompleteHelper;
import com.oa.prirolin.ui.widget.AutoTextView;
import com.oa.prirolin.ui.widget.CustomRelative;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.SystemBarHelper;
import com.oa.prirolin.util.WeakMessageHandler;
import com.oa.prirolin.util.ImageLoader.CircleCropTransform;
import com.oa.prirolin.view.Anticlockwise;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MessageListener so that the WeakMessageHandler created below can dispatch its
 * messages to handleMsg.
 */
public class TaskActivity extends Activity implements WeakMessageHandler.MessageListener {
    private TextView titleView;
    View titleLine;
    private TextView usernameView;
    private ImageView headImage;
    private ImageView backButton;
    private View titleBar;
    private View titleBarLayout;
    private View topBg;
    private CustomRelative rootLayout;
    private AutoTextView tipsText;
    private View autoTextLayout;

    Anticlockwise chestTimer;
    ImageView chestImage;
    FrameLayout chestLayout;

    /**
     * Added as the list's header view, so list position 0 in the scroll callbacks is this header,
     * not a task row.
     */
    SignInPage taskHeader;
    SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private TaskAdapter adapter;
    /**
     * Maps a list position, header included, to the height and top of that row when it was last
     * the first visible child. getScrollY sums these values to estimate how far the list has
     * scrolled.
     */
    private SparseArray itemOffsets = new SparseArray(0);
    /**
     * Flattened rows given to the adapter: a newer_title marker, the newer tasks, a daily_title
     * marker, then the daily tasks.
     */
    private List<TaskInfo.TaskBean> tasks = new ArrayList();
    /**
     * Last task payload, parsed from the cache or the network. It is nulled in onDestroy, so a
     * late tips message finds nothing to show and stops.
     */
    TaskInfo taskInfo;
    Chest chest;
    /**
     * Pixel sizes fixed in onCreate. BaseApplication.launchCount is added to both heights, so it
     * cancels out of scrollRange.
     */
    int tabHeight;
    int scrollRange;
    int topBgHeight;

    /**
     * Index of the next exchange tip to display; it wraps back to 0 after the last tip.
     */
    int tipIndex = 0;
    /**
     * Makes the first Refresh_UserInfo_Success event skip refreshInviteInfo; every later event
     * calls it.
     */
    private boolean firstLoad = true;
    /**
     * True while the expanded top background is shown. Both scroll branches check it, so each
     * collapse or expand animation runs only once per transition.
     */
    boolean topBgVisible = true;
    LoadingDialog taskDialog;

    /**
     * Written on every onScroll call and read by getScrollY.
     */
    private int firstVisibleItem;
    /**
     * Cancelled before a chest is opened and when the activity is destroyed.
     */
    ValueAnimator animator;
    TaskCompleteHelper taskPresenter;

    /**
     * Passes its messages to handleMsg through the MessageListener interface. onDestroy clears
     * every pending message, which also stops the tips loop.
     */
    public Handler handler = new WeakMessageHandler(this);

    @Override
    public void handleMsg(Message msg) {
        // Message 0 drives the tips ticker. It shows the tip at tipIndex, advances the index with
        // wrap-around, and schedules itself again 3 seconds later. For example, 3 tips are shown
        // in the order 0, 1, 2, 0 and so on. Removing any queued 0 first keeps a single loop
        // running even if it is triggered twice. With no taskInfo, or an empty tips list, nothing
        // is rescheduled and the loop ends.
        switch (msg.what) {
            case 0:
                if (taskInfo != null) {
                    List<TaskInfo.ExchangeTipsBean> exchangeTips = taskInfo.getExchangeTips();
                    if (exchangeTips != null && exchangeTips.size() > 0) {
                        tipsText.reset();
                        tipsText.setText(Html.fromHtml(exchangeTips.get(tipIndex).getTips()));
                        tipIndex++;
                        if (tipIndex >= exchangeTips.size()) {
                            tipIndex = 0;
                        }
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 3000);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "taskcenter");
        setContentView(R.layout.activity_task);
        SystemBarHelper.setTransparentStatusBar(this, false);
        SystemBarHelper.setFitsSystemWindows(this, false);
        // Both @Subscribe methods below run on the main thread, so they may touch views directly.
        EventBus.getDefault().register(this);
        topBgHeight = getResources().getDimensionPixelSize(R.dimen.task_top_bg_height) + BaseApplication.launchCount;
        tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height) + BaseApplication.launchCount;
        // scrollRange is both how far the top background slides up and the scroll threshold for
        // switching title styles. For example, heights of 300 and 120 px give 180: scrolling past
        // 180 px collapses the header.
        scrollRange = topBgHeight - tabHeight;
        BaseActivity.addInterfaceStart("taskcenter");
        ActiveAds.getInstance();
        topBg = findViewById(R.id.v_top_bg);
        titleBarLayout = findViewById(R.id.title_bar);
        titleBar = findViewById(R.id.v_titlebar);
        chestLayout = (FrameLayout) findViewById(R.id.fl_baoxiang);
        chestImage = (ImageView) findViewById(R.id.iv_4_baoxiang);
        chestTimer = (Anticlockwise) findViewById(R.id.c_baoxiang_timer);
        titleLine = findViewById(R.id.title_line);
        autoTextLayout = findViewById(R.id.fl_autotv);
        headImage = (ImageView) findViewById(R.id.iv_head);
        rootLayout = (CustomRelative) findViewById(R.id.main);
        // The top background is sized explicitly to screenWidth2 by topBgHeight, so its height
        // matches the value used in the scroll arithmetic.
        JsonUtils.setViewSize(topBg, BaseApplication.screenWidth2, topBgHeight);
        titleView = (TextView) findViewById(R.id.tv_title);
        usernameView = (TextView) findViewById(R.id.tv_username);
        titleView.setText("赚钱大厅");
        backButton = (ImageView) findViewById(R.id.top_back);
        backButton.setVisibility(View.VISIBLE);
        tipsText = (AutoTextView) findViewById(R.id.title_detail);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        listView = (ListView) findViewById(R.id.listview);
        refreshLayout.setOnRefreshListener(new TaskRefreshListener(this));
        // The adapter receives a TaskRewardListener bound to this activity, so reward taps from
        // rows reach this screen.
        adapter = new TaskAdapter(this, new TaskRewardListener(this));
        // A footer 10dp high in the list background colour pads the end of the list.
        View footView = new View(this);
        footView.setBackgroundColor(0xfff4f5f6);
        footView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_10)));
        listView.addFooterView(footView);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        taskHeader = new SignInPage(TaskActivity.this);
        // Headers and footers are added before setAdapter, the order that older ListView versions
        // require.
        listView.addHeaderView(taskHeader.getRootView());
        listView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.holo_red_light);
        // The spinner is shown at once. loadTasks(false) fills the list from the cache first, so
        // rows can appear before the network reply arrives.
        refreshLayout.setRefreshing(true);
        loadTasks(false);
        listView.setOnScrollListener(new TaskScrollListener());
        updateUserInfo();
        // A touch slop of 15dp is passed to EdgeSlideTouchListener for the chest button's touch
        // handling.
        int slop = getResources().getDimensionPixelSize(R.dimen.dp_15);
        chestLayout.setOnTouchListener(
                new EdgeSlideTouchListener(TaskActivity.this, slop));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops every pending handler message, including the 3-second tips loop, so nothing runs
        // against this destroyed activity.
        handler.removeCallbacksAndMessages(null);
        taskInfo = null;
        // Cancels the animator only while it is running and detaches its listeners so they no
        // longer hold this activity.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
        // Stops the chest countdown view's timing.
        stopChestTimer();
    }

    /**
     * 暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the header animation while the screen is hidden; onResume restarts it.
        if (taskHeader != null)
            taskHeader.pauseAnimation();
    }

    /**
     * 重新唤醒
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (taskHeader != null)
            taskHeader.resumeAnimation();
        // Each resume posts the refresh-user-info key on EventBus so that subscribers can reload
        // account data.
        EventBus.getDefault().post(AppConfig.eventBusRefreshUserInfoKey);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String message) {
        // Login or logout: redraw the name and avatar, reload the task list without the local
        // cache, and reload invite and sign-in data in the header.
        if (message.equals(AppConfig.eventBusLoginKey) || message.equals(AppConfig.eventBusLogoutKey)) {
            updateUserInfo();
            loadTasks(true);
            if (taskHeader != null) {
                taskHeader.refreshInviteViews();
                taskHeader.loadSignInfo(true, null);
            }
            return;
        }
        // After a user-info refresh the invite views are always redrawn. The first such event
        // after creation skips refreshInviteInfo, and every later one calls it.
        if (message.equals("Refresh_UserInfo_Success")) {
            taskHeader.refreshInviteViews();
            if (firstLoad)
                firstLoad = false;
            else
                taskHeader.refreshInviteInfo();
            return;
        }
    }

    /**
     * -------------------- 任务业务 --------------------
     */

    /**
     * 加载任务
     */
    void loadTasks(boolean isFresh) {
        // When isFresh is false, any JSON cached under config_getTaskList is parsed and shown
        // first. When isFresh is true, the cache is skipped. In both cases cached sign info is
        // loaded and the network request is sent, and TaskListLoadCallback receives isFresh.
        if (!isFresh) {
            String config = Setting.getParam(this, "config_getTaskList", "");
            if (!TextUtils.isEmpty(config)) {
                taskInfo = JsonUtils.fromJson(TaskInfo.class, config);
                updateTaskList();
            }
        }
        taskHeader.loadCachedSignInfo(false);

        NetworkHelper.postRequest(this, getTaskListUrl(), null, String.class, false, true, new TaskListLoadCallback(this, isFresh));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(MessageEvent event) {
        // Only event code 9 triggers a fresh reload; every other code is ignored.
        switch (event.getCode()) {
            case 9:
                loadTasks(true);
                break;
        }
    }

    /**
     * 更新任务列表
     */
    final void updateTaskList() {
        // Tasks with status 2 get showDetail set. A title marker is inserted at index 0 of each
        // non-empty group, and the groups are appended newer first, then daily. For example, newer
        // [A(status 2), B(status 1)] and daily [C] give the rows newer_title, A with its detail
        // open, B, daily_title, C. A null or empty group adds no marker and no rows.
        if (taskInfo == null) return;
        tasks.clear();
        TaskInfo.TaskBean newTask = new TaskInfo.TaskBean();
        newTask.setTaskSort("newer_title");
        TaskInfo.TaskBean dailyTask = new TaskInfo.TaskBean();
        dailyTask.setTaskSort("daily_title");
        if (taskInfo.getNewerTask() != null && taskInfo.getNewerTask().size() > 0) {
            for (int i = 0; i < taskInfo.getNewerTask().size(); i++) {
                if (taskInfo.getNewerTask().get(i).getStatus() == 2) {
                    taskInfo.getNewerTask().get(i).setShowDetail(true);
                }
            }
            taskInfo.getNewerTask().add(0, newTask);
        }
        if (taskInfo.getDailyTask() != null && taskInfo.getDailyTask().size() > 0) {
            for (int i = 0; i < taskInfo.getDailyTask().size(); i++) {
                if (taskInfo.getDailyTask().get(i).getStatus() == 2) {
                    taskInfo.getDailyTask().get(i).setShowDetail(true);
                }
            }
            taskInfo.getDailyTask().add(0, dailyTask);
        }
        if (taskInfo.getNewerTask() != null)
            tasks.addAll(taskInfo.getNewerTask());
        if (taskInfo.getDailyTask() != null)
            tasks.addAll(taskInfo.getDailyTask());
        // The adapter always receives the same tasks list instance, cleared and refilled on each
        // call.
        adapter.setContent(tasks);
    }

    /**
     * 更新修改任务状态
     *
     * @param taskCode
     */
    void markTaskDone(String taskCode) {
        // Marks the first row whose code equals taskCode as status 1 and collapses its detail,
        // then pushes the list to the adapter. With no match the adapter is not touched. taskCode
        // must be non-null, because equals is called on it.
        if (tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                if (taskCode.equals(tasks.get(i).getTaskCode())) {
                    tasks.get(i).setStatus(1);
                    tasks.get(i).setShowDetail(false);
                    adapter.setContent(tasks);
                    break;
                }
            }
        }
    }

    /**
     * Removes the first task with the given code from the list.
     */
    final void removeTask(String taskCode) {
        // Skips rows with a null code, such as the title markers, which are only given a taskSort
        // here. Removes only the first match and refreshes the adapter; with no match nothing
        // changes.
        for (int i = 0; i < tasks.size(); i++) {
            TaskInfo.TaskBean taskBean = tasks.get(i);
            if (taskBean.getTaskCode() != null && taskBean.getTaskCode().equals(taskCode)) {
                tasks.remove(taskBean);
                adapter.setContent(tasks);
                return;
            }
        }
    }

    public void doBack(View v) {
        onBackPressed();
        // Applies a slide-right exit transition after the normal back handling.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Returns at once if the activity is already destroyed. Otherwise it shows a loading dialog,
     * created once and reused, and posts the reward request. TaskRequestCallback receives both the
     * bean and its code.
     */
    public void completeTask(TaskInfo.TaskBean taskBean) {
        if (JsonUtils.isActivityDestroyed(this))
            return;
        if (taskDialog == null)
            taskDialog = LoadingDialog.create(this);
        taskDialog.show();
        String taskCode = taskBean.getTaskCode();
        String user = AccountManager.getInstance(this).getAccid();
        // The fingerprint covers the account id followed directly by the task code; for example,
        // id u1 and code read are fingerprinted as u1read.
        String finger = AccountManager.computeFingerprint(user + taskCode);
        String url = AppConfig.rewardsUrl;
        url += "?UserName=" + user + "&TaskCode=" + taskCode
                + "&FingerPrint=" + finger;
        url += JsonUtils.getCommonParams();

        NetworkHelper.postRequest(this, url, null, String.class, false, true, new TaskRequestCallback(this, taskBean, taskCode));
    }

    /**
     * Records row geometry on every scroll and collapses or expands the top background once the
     * estimated scroll crosses scrollRange.
     */
    class TaskScrollListener implements AbsListView.OnScrollListener {
        final TaskActivity activity = TaskActivity.this;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int position, int count, int total) {
            // This position counts the header view as 0, matching the keys stored in itemOffsets.
            TaskActivity.this.firstVisibleItem = position;

            View firstChild = view.getChildAt(0);
            if (firstChild != null) {
                // Reuses the stored object for this position when one exists, then overwrites its
                // height and top with the current measurements.
                ItemOffset offset = (ItemOffset) itemOffsets.get(position);
                if (null == offset)
                    offset = new ItemOffset();

                offset.height = firstChild.getHeight();
                offset.top = firstChild.getTop();

                itemOffsets.append(position, offset);

                // At or below scrollRange the header is expanded, and beyond it the header is
                // collapsed. onScroll fires many times per gesture, so each branch returns early
                // when its state is already in place.
                float scrollY = getScrollY();
                if (scrollY <= scrollRange) {
                    // Returns when topBg is already back at translation 0 or is already flagged
                    // visible.
                    if(ViewCompat.getTranslationY(topBg) == 0||topBgVisible){
                        return;
                    }
                    // Expanded state: white title text and back arrow, with the title bar and tips
                    // strip faded out and topBg slid back to 0 and faded in over 200 ms.
                    SystemBarHelper.setTransparentStatusBar(TaskActivity.this, false);
                    SystemBarHelper.setFitsSystemWindows(TaskActivity.this, false);
                    usernameView.setTextColor(Color.WHITE);
                    titleView.setTextColor(Color.WHITE);
                    titleLine.setVisibility(View.INVISIBLE);
                    ViewCompat.setAlpha(usernameView, 0f);
                    ViewCompat.setAlpha(titleView, 0f);
                    ViewCompat.animate(usernameView)
                            .alpha(1f)
                            .setDuration(100)
                            .start();
                    ViewCompat.animate(titleView)
                            .alpha(1f)
                            .setDuration(100)
                            .start();
                    ViewCompat.animate(titleBar)
                            .alpha(0f)
                            .setDuration(100)
                            .start();
                    ViewCompat.animate(autoTextLayout)
                            .alpha(0f)
                            .setDuration(100)
                            .start();
                    // The flag is set before the animations finish, so the following onScroll
                    // calls return early instead of restarting them.
                    topBgVisible = true;
                    backButton.setImageResource(R.drawable.ic_arrow_back_white_24dp);
                    ViewCompat.animate(topBg)
                            .translationY(0f)
                            .alpha(1f)
                            .setDuration(200)
                            .setListener(new TopBgShowAnimListener(this))
                            .start();
                } else {
                    // Returns when topBg is already fully slid up by scrollRange or is already
                    // flagged hidden.
                    if(ViewCompat.getTranslationY(topBg)==-scrollRange||!topBgVisible){
                        return;
                    }
                    // Collapsed state: dark title text, a transparent status bar, and the title
                    // bar and tips strip faded in while topBg slides up by scrollRange and fades
                    // out in 100 ms.
                    usernameView.setTextColor(0xff222222);
                    titleView.setTextColor(0xff222222);
                    UiThreadRunner.applyStatusBarColor(TaskActivity.this, Color.TRANSPARENT);
                    ViewCompat.setAlpha(usernameView, 0f);
                    ViewCompat.setAlpha(titleView, 0f);
                    ViewCompat.animate(usernameView)
                            .alpha(1f)
                            .setDuration(200)
                            .start();
                    ViewCompat.animate(titleView)
                            .alpha(1f)
                            .setDuration(200)
                            .start();
                    ViewCompat.animate(autoTextLayout)
                            .alpha(1f)
                            .setDuration(200)
                            .start();
                    // Cleared before the animation ends, so repeated scroll callbacks skip this
                    // branch.
                    topBgVisible =false;
                    backButton.setImageResource(R.drawable.ic_arrow_back_black_24dp);
                    ViewCompat.animate(topBg)
                            .translationY(-scrollRange)
                            .alpha(0f)
                            .setDuration(100)
                            .setListener(new TaskAnimationListener(this))
                            .start();
                    ViewCompat.animate(titleBar)
                            .alpha(1f)
                            .setDuration(200)
                            .start();
                }
            }
        }
    }

    /**
     * Adds the stored heights of every row above the first visible one, then subtracts that row's
     * top, which is zero or negative. Example: rows 0 and 1 recorded as 300 and 120 px, with row 2
     * first and its top at -40, give 300 + 120 + 40 = 460. Positions with no record add 0.
     */
    private int getScrollY() {
        int height = 0;
        for (int i = 0; i < firstVisibleItem; i++) {
            ItemOffset itemOffsetBean = (ItemOffset) itemOffsets.get(i);
            if (itemOffsetBean != null) {
                height += itemOffsetBean.height;
            }
        }
        ItemOffset itemOffsetBean = (ItemOffset) itemOffsets.get(firstVisibleItem);
        if (itemOffsetBean == null) {
            itemOffsetBean = new ItemOffset();
        }
        return height - itemOffsetBean.top;
    }

    private void animateView(final View view) {
        // Posting puts the shake on the view's message queue, so it runs after the current UI
        // pass.
        view.post(new ShakeRunnable(this, view));
    }

    /**
     * -------------------- 宝箱 --------------------
     */

    final void fetchChestInfo(Activity activity, final boolean isFresh) {
        // ChestLoadCallback receives isFresh with the chest-state reply.
        NetworkHelper.postRequest(this, getChestUrl(), null, String.class, false, true, new ChestLoadCallback(this, isFresh));
    }

    /**
     * Turns the countdown view into a black open-chest label on a yellow background and makes the
     * whole chest area clickable. It then starts the shake on the chest image.
     */
    final void showChestButton() {
        TaskClickListener listener = new TaskClickListener(this);
        chestTimer.setTextColor(Color.BLACK);
        chestTimer.setText("开宝箱");
        chestTimer.setBackgroundResource(R.drawable.bg_yellow_btn_shape);
        chestLayout.setOnClickListener(listener);
        animateView(chestImage);
    }

    public void startChestTimer() {
        chestTimer.startTiming();
    }

    public void stopChestTimer() {
        chestTimer.stopTiming();
    }

    /**
     * Does nothing once the activity is destroyed. Any animator is cancelled before the open
     * request is posted, and ChestResultCallback handles the reply.
     */
    final void openChest() {
        if (JsonUtils.isActivityDestroyed(this))
            return;
        if (animator != null) {
            animator.cancel();
        }
        NetworkHelper.postRequest(this, getOpenChestUrl(), null, String.class, false, true, new ChestResultCallback(this));
    }

    /**
     * This URL and the two chest URLs below share one pattern: account id, a fingerprint of the id
     * alone, then the common parameters. Only the endpoint differs.
     */
    private String getTaskListUrl() {
        String userName = AccountManager.getInstance(this).getAccid();
        String finger = AccountManager.computeFingerprint(userName);
        return "http://www.appserver.example/api/GetTaskList.aspx?UserName=" + userName
                + "&FingerPrint=" + finger + JsonUtils.getCommonParams();
    }

    /**
     * Logged in: shows the nickname, or the account name when the nickname is null. The avatar
     * comes from a cached file if it exists, otherwise Glide loads the figure URL with a
     * placeholder for the gender and a circle crop. Logged out: a login prompt and the default
     * icon.
     */
    private void updateUserInfo() {
        AccountManager googleManage = AccountManager.getInstance(UiThreadRunner.getContext());
        if (googleManage.isLoggedIn()) {
            LoginInfo loginInfo = googleManage.loadLoginInfo(
                    UiThreadRunner.getContext());
            if (loginInfo.getNickname() != null) {
                usernameView.setText(loginInfo.getNickname());
            } else {
                usernameView.setText(loginInfo.getAccount());
            }
            String url = loginInfo.getFigureurl();
            // The cached avatar file is named by DeviceUtils.digestHex of the account plus .png
            // inside headIconDir.
            File file = new File(AppConfig.headIconDir, app.device.DeviceUtils.digestHex(loginInfo.getAccount()) + ".png");
            int gender = loginInfo.getSex();
            if (file.exists()) {
                headImage.setImageBitmap(Setting.decodeBitmap(file.getAbsolutePath()));
            } else {
                DrawableTypeRequest<String> request = Glide.with(this).load(url);
                request.placeholder(AccountManager.getInstance(this).getDefaultHeadIcon(gender));
                request.bitmapTransform(new Transformation[]{new CircleCropTransform(TaskActivity.this)});
                request.into(headImage);
            }
        } else {
            usernameView.setText("请登录 赚零花");
            headImage.setImageResource(R.drawable.headicon_default);
        }
        // Click listeners are attached in both login states and replaced on every call.
        usernameView.setOnClickListener(new MakeMoneyClickListener(this));
        headImage.setOnClickListener(new OpenMakeMoneyClickListener(this));
    }

    private String getOpenChestUrl() {
        String userName = AccountManager.getInstance(this).getAccid();
        String finger = AccountManager.computeFingerprint(userName);
        return "http://www.appserver.example/api/OpenChest.aspx?UserName=" + userName
                + "&FingerPrint=" + finger + JsonUtils.getCommonParams();
    }

    private String getChestUrl() {
        String userName = AccountManager.getInstance(this).getAccid();
        String finger = AccountManager.computeFingerprint(userName);
        return "http://www.appserver.example/api/GetChest.aspx?UserName=" + userName
                + "&FingerPrint=" + finger + JsonUtils.getCommonParams();
    }

    /**
     * Geometry of one row when it was last the first visible child. The zero defaults make a
     * missing entry neutral in getScrollY.
     */
    private class ItemOffset {
        int height = 0;
        int top = 0;
    }
}
