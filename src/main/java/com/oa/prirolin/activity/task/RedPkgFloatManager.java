/*
 * Places a red packet view on the given parent and runs its whole cycle. A tap or a released pull
 * on the rope calls fly(), the flight's listeners end in open(), and open() picks the offer from
 * the login state and the server's sign-in info. Dialog buttons hand control to listener objects
 * built with this manager, and a granted sign-in ends in rewarded(). The EventBus registration
 * made in the constructor must be paired with a call to destroy().
 */
package com.oa.prirolin.activity.task;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.account.TaskManager;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.entity.Sign;
import com.oa.prirolin.entity.SignInfo;
import com.oa.prirolin.entity.TaskInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.presenter.ItemClickListener;
import com.oa.prirolin.signin.TaskCompleteHelper;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.view.QuadraticBezierView;
import com.oa.prirolin.view.RebPkgAnimView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The red packet that hangs on its rope over the home page. Tapped, or its string pulled down and let go
 * (QuadraticBezierView), it flies up (CardAnimatorListener); out of sight it opens (TaskDoneAnimListener): signed out
 * it offers the login (LoginClickListener), signed in today's sign-in coins (RedPkgSignInfoCallback) or else the card of
 * the video task (TaskItemClickListener). The settings' red packet switch ("redpk_toggle") takes it off the page.
 */
public class RedPkgFloatManager implements View.OnClickListener, View.OnTouchListener {

    /**
     * Context for inflation, settings, account lookups and network calls; it stays held for this
     * manager's lifetime.
     */
    final Activity activity;
    final RelativeLayout layout;
    /**
     * The view that is tapped and that moves during the flight.
     */
    final View redpkgContainer;
    /**
     * The rope image: it is the touch target for pulling, and it fades out while the packet flies.
     */
    final ImageView shengziImage;
    /**
     * The drawn string, made visible only while a finger is on the rope.
     */
    final QuadraticBezierView bezierView;
    /**
     * Rain effect started by rewarded() and stopped in destroy().
     */
    final RebPkgAnimView rainView;
    final SpringAnimation translationSpring;
    final SpringAnimation rotationSpring;
    /**
     * Packet height in pixels, added to the flight distance so the packet fully clears the top
     * edge.
     */
    final int bubbleHeight;
    TaskCompleteHelper taskLoader;
    /**
     * The most recently shown dialog; its open button dismisses whatever this field holds at the
     * moment of the tap.
     */
    private Dialog dialog;

    public RedPkgFloatManager(Activity activity, ViewGroup parent) {
        this.activity = activity;
        // Inflated with attachToRoot false and then added by hand, so the parent's layout params
        // are applied but the RelativeLayout itself is returned.
        layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.layout_redpkg_float, parent, false);
        parent.addView(layout);
        redpkgContainer = layout.findViewById(R.id.rl_redpkg);
        shengziImage = (ImageView) layout.findViewById(R.id.iv_shengzi);
        bezierView = (QuadraticBezierView) layout.findViewById(R.id.bezier_view);
        rainView = (RebPkgAnimView) layout.findViewById(R.id.redpkg_rain);
        bubbleHeight = activity.getResources().getDimensionPixelSize(R.dimen.redpkg_height);
        translationSpring = new SpringAnimation(redpkgContainer, DynamicAnimation.TRANSLATION_Y, 0f);
        rotationSpring = new SpringAnimation(redpkgContainer, DynamicAnimation.ROTATION, 0f);
        redpkgContainer.setOnClickListener(this);
        shengziImage.setOnTouchListener(this);
        // Visibility is set from the settings before the bus registration, so the view starts in
        // the right state even if no event ever comes.
        refresh();
        EventBus.getDefault().register(this);
        // Only a signed-in account asks for the task list, which showTaskReward later searches
        // through TaskManager.
        if (AccountManager.getInstance(activity).isLoggedIn()) {
            TaskManager.getInstance().requestTaskList(activity);
        }
    }

    /**
     * Shown unless the settings' red packet switch is off (a missing value counts as on).
     */
    public void refresh() {
        // Example: no stored value gives true, so the layout is VISIBLE; a stored off gives GONE,
        // which removes it from layout and not just from sight.
        boolean on = SettingParser.toBoolean(Setting.getBooleanParam(activity, "redpk_toggle", true));
        layout.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /**
     * Every String posted on the bus reaches this method, but only the switch key acts; MAIN mode
     * changes visibility on the main thread whatever thread posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("redpk_toggle".equals(event)) {
            refresh();
        }
    }

    /**
     * Without this call the bus keeps a reference to this manager and, through it, to the
     * activity.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        rainView.stopAnimation();
    }

    @Override
    public void onClick(View v) {
        fly();
    }

    /**
     * The rope's string follows the finger; let go below its line, it shoots the packet up.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Alpha is forced to 1 on every event, so the string appears from the first DOWN.
        bezierView.setAlpha(1f);
        if (bezierView.handleTouch(event)) {
            fly();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release that did not throw hides the string again while the rope image stays.
            bezierView.setAlpha(0f);
        }
        // Returning true keeps the whole gesture here, so the later MOVE and UP events keep
        // arriving at this listener.
        return true;
    }

    /**
     * Throws the packet up past the top edge; CardAnimatorListener then opens it.
     */
    void fly() {
        // A Y translation despite the name. Example: screenHeight2 1920 and bubbleHeight 180 give
        // -2100, so the packet moves from 0 to -2100 px in 400 ms.
        float targetX = -BaseApplication.screenHeight2 - bubbleHeight;
        ObjectAnimator animator = ObjectAnimator.ofFloat(redpkgContainer, "translationY", 0f, targetX);
        animator.setDuration(400);
        animator.addListener(new CardAnimatorListener(this, targetX, 0f));
        animator.start();
        // The rope fades in 200 ms, half the flight time, alongside the packet.
        ViewCompat.animate(shengziImage).alpha(0f).setDuration(200).start();
    }

    /**
     * The packet flew out: it hangs back on its rope, and what it holds is offered.
     */
    void open() {
        // The position and rope are reset before branching, so every path below leaves the packet
        // hanging in place again.
        redpkgContainer.setTranslationY(0f);
        shengziImage.setAlpha(1f);
        if (!AccountManager.getInstance(activity).isLoggedIn()) {
            // Signed out, no request is made; only the login dialog is offered.
            showRedpkgDialog("登录领红包", "登录后每天签到、做任务领金币", new LoginClickListener(this));
            return;
        }
        String userName = AccountManager.getInstance(activity).getAccid();
        String url = "https://www.appserver.example/api/GetSignInfo.aspx?UserName=" + userName
                + "&FingerPrint=" + AccountManager.computeFingerprint(userName) + JsonUtils.getCommonParams();
        // The answer is parsed to SignInfo and handed to RedPkgSignInfoCallback on the main
        // thread. Since Answer ignores failures, a failed request shows nothing and the packet
        // simply hangs back.
        NetworkHelper.postRequest(activity, url, null, String.class, false, true, new Answer(new RedPkgSignInfoCallback(this)) {
            @Override
            Object parse(String result) {
                return JsonUtils.fromJson(SignInfo.class, result);
            }
        });
    }

    /**
     * Signs the account in for today; the coins come with the rain of the packet.
     */
    void requestSign() {
        String userName = AccountManager.getInstance(activity).getAccid();
        String url = "https://www.appserver.example/api/Sign.aspx?UserName=" + userName
                + "&FingerPrint=" + AccountManager.computeFingerprint(userName) + JsonUtils.getCommonParams();
        // The null listener is never read, because onData is overridden here.
        NetworkHelper.postRequest(activity, url, null, String.class, false, true, new Answer(null) {
            @Override
            Object parse(String result) {
                return JsonUtils.fromJson(Sign.class, result);
            }

            @Override
            void onData(Object data) {
                Sign sign = (Sign) data;
                if (sign != null && sign.getSuccess() == 1) {
                    // On success 1, the current time in milliseconds is stored under "sign_" plus
                    // the account id, so each account keeps its own sign time.
                    Setting.saveParam(activity, "sign_" + AccountManager.getInstance(null).getAccid(), System.currentTimeMillis() + "");
                    rewarded(sign.getTips());
                } else if (sign != null) {
                    // Any other parsed answer shows the server's message; an answer that parsed to
                    // null shows nothing.
                    com.oa.prirolin.mobiletool.ToastUtils.showBottomMessage(sign.getMessage());
                }
            }
        });
    }

    /**
     * Signed today already: the packet holds the card of the video task.
     */
    void showTaskReward() {
        TaskInfo.TaskBean task = TaskManager.getInstance().findTask("Watch_video_ads");
        if (task == null) {
            // Without a matching task, the user gets a toast and no dialog.
            com.oa.prirolin.mobiletool.ToastUtils.showBottomMessage("今天的红包已领完，明天再来吧");
            return;
        }
        // Example: a task worth 50 coins gets the title "+50金币" with the task's name below.
        showRedpkgDialog("+" + task.getCoins() + "金币", task.getName(), new TaskItemClickListener(this, task));
    }

    void showRedpkgDialog(String title, String subtitle, final ItemClickListener listener) {
        // Inflated with a null root, since the dialog supplies the window the view lives in.
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_redpkg, null);
        ((TextView) view.findViewById(R.id.tv_redpkg_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_redpkg_subtitle)).setText(subtitle);
        dialog = new Dialog(activity, R.style.comment_dialog);
        dialog.setContentView(view);
        view.findViewById(R.id.tv_redpkg_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so whatever the listener opens
                // appears with this dialog gone; the listener gets the open button and null.
                dialog.dismiss();
                listener.onItemClick(v, null);
            }
        });
        dialog.show();
    }

    /**
     * Coins came: the packet rains, the coin sound plays and the amount shows.
     */
    void rewarded(String tips) {
        rainView.start();
        // Posted to the layout, so the coin animation runs after the current pass on the UI thread
        // rather than inside it.
        layout.post(new CoinAnimationRunnable(activity, layout));
        ToastUtils.showCoinAnimation(activity, tips);
        // Subscribers to this key reload the user info after the coins come in.
        EventBus.getDefault().post(AppConfig.eventBusRefreshUserInfoKey);
    }

    /**
     * An answer of the coin server, parsed off the UI thread and handed on on it.
     */
    abstract static class Answer implements NetworkHelper.ResponseCallback<String> {
        /**
         * May be null when a subclass overrides onData, as requestSign does.
         */
        private final com.oa.prirolin.presenter.DataListener listener;

        Answer(com.oa.prirolin.presenter.DataListener listener) {
            this.listener = listener;
        }

        abstract Object parse(String result);

        void onData(Object data) {
            listener.onData(data);
        }

        @Override
        public void onSuccess(String result, String url) {
            // Parsing runs on the thread that delivered onSuccess; only the parsed object crosses
            // to the UI thread.
            final Object data = parse(result);
            UiThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onData(data);
                }
            });
        }

        /**
         * Failures end here silently: neither onData nor the listener is called.
         */
        @Override
        public void onFail(NetworkHelper.ErrorType errorType, String url, String message) {
        }

        @Override
        public void onStart(String url) {
        }

        @Override
        public void onStop(String url) {
        }
    }
}
