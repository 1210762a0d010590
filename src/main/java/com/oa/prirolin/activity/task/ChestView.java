/*
 * Drives the chest's cycle through the server: load asks for the time left and a
 * ChestResultCallback handles the answer. showOpenState turns the countdown into an open button,
 * and fetchPunctuality sends the open request, whose ChestFetchCallback calls load again. The same
 * inflated view is used throughout, and it has a click listener only in the open state. Both
 * requests go to chestUrl, signed with the account id's fingerprint.
 */
package com.oa.prirolin.activity.task;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.view.Anticlockwise;

/**
 * The time-slot reward chest of the home page: a countdown to the time the server lets the account open it
 * (ChestResultCallback, TimeRewardUpdateRunnable); then the chest shows its coins and a tap opens it once
 * (fetchPunctuality), after which the countdown starts anew from the server's time.
 */
class ChestView {

    /**
     * Told when there is no chest to show.
     */
    interface Callback {
        void onChestUnavailable();
    }

    /**
     * Told when the chest's state changed, so the page reloads what depends on it.
     */
    interface Callback2 {
        void onChestUpdated();
    }

    final Activity context;
    final View view;
    final Anticlockwise timerView;
    final TextView coinsView;
    com.oa.prirolin.entity.Chest chest;
    /**
     * Must be non-null whenever load can run signed out, as it is called there directly.
     */
    Callback listener;
    /**
     * May be null; ChestFetchCallback checks it before use.
     */
    final Callback2 callback2;

    ChestView(Activity context, Callback listener, Callback2 callback2) {
        this.context = context;
        this.listener = listener;
        this.callback2 = callback2;
        // Inflated with no parent; the caller adds getView to its own layout.
        view = LayoutInflater.from(context).inflate(R.layout.layout_chest, null);
        timerView = (Anticlockwise) view.findViewById(R.id.c_chest_timer);
        coinsView = (TextView) view.findViewById(R.id.tv_chest_coins);
    }

    View getView() {
        return view;
    }

    /**
     * Asks the server how long until the chest may be opened; animate restarts a countdown that runs already.
     * Signed out there is no chest.
     */
    void load(boolean animate) {
        if (!AccountManager.getInstance(context).isLoggedIn()) {
            timerView.stopTiming();
            listener.onChestUnavailable();
            return;
        }
        NetworkHelper.postRequest(context, chestUrl("GetChest"), null, String.class, false, true,
                new ChestResultCallback(this, animate));
    }

    /**
     * The countdown is over: the chest shows its coins and opens on a tap.
     */
    void showOpenState() {
        timerView.stopTiming();
        timerView.setText("开宝箱");
        // chest must be set before this runs, since its coins are read here; 50 coins shows "+50".
        coinsView.setText("+" + chest.getCoins());
        view.setOnClickListener(new OpenChestClickListener(this));
    }

    /**
     * Opens the chest on the server, which pays its coins when its time has come and says why not otherwise.
     */
    void fetchPunctuality() {
        // Cleared first so that further taps send no second open request while this one is
        // pending; showOpenState sets the listener again.
        view.setOnClickListener(null);
        NetworkHelper.postRequest(context, chestUrl("OpenChest"), null, String.class, false, true,
                new ChestFetchCallback(this));
    }

    private String chestUrl(String api) {
        String userName = AccountManager.getInstance(context).getAccid();
        // Signed out, the account id is "" and the URL's UserName is empty.
        return "http://www.appserver.example/api/" + api + ".aspx?UserName=" + userName
                + "&FingerPrint=" + AccountManager.computeFingerprint(userName) + JsonUtils.getCommonParams();
    }
}
