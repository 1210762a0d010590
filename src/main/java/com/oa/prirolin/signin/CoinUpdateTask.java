/*
 * Refreshes the sign-in page's coin figures from a LoginInfo. It compares the new total with the
 * static SignInPage.oldCoins to choose between animating a gain and setting the text directly. On
 * a gain it stores and persists the new total, then shows a coin dialog positioned at the coins
 * view; the dialog's callback starts the count-up. Otherwise it stores the total, updates the
 * money estimate and writes the count at once.
 */
package com.oa.prirolin.signin;

import android.text.Html;
import android.view.View;

import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.FontSizeTagHandler;

import java.text.DecimalFormat;

class CoinUpdateTask implements Runnable {

    final SignInPage owner;
    final LoginInfo info;

    CoinUpdateTask(SignInPage signInPage, LoginInfo info) {
        this.owner = signInPage;
        this.info = info;
    }

    @Override
    public void run() {
        int coin = info.getCurrentCoins();
        // Only a strict increase animates; an equal or lower total takes the plain branch.
        // Example: oldCoins 100 and coin 130 show +30 in the dialog and animate from 100 to 130.
        if (coin - SignInPage.oldCoins > 0) {
            int position[] = new int[2];
            owner.coinsView.getLocationOnScreen(position);
            // The previous value is captured before the static field is overwritten, because both
            // the dialog amount and the animation start need it. The money estimate is not touched
            // in this branch; it is refreshed later by updateCoinsAndMoney, after the animation
            // ends.
            int oldCoin = SignInPage.oldCoins;
            SignInPage.oldCoins = coin;
            // The key includes the account id, so each account keeps its own last coin total.
            Setting.saveIntParam(owner.context, AccountManager.getInstance(
                    null).getAccid() + "_sOldCoins", SignInPage.oldCoins);
            ToastUtils.showCoinDialogWithAmount(owner.context, (coin - oldCoin) + "", position[0], position[1], new
                    CoinAnimationStarter(this, oldCoin, coin));
        } else {
            SignInPage.oldCoins = coin;
            Setting.saveIntParam(owner.context, AccountManager.getInstance(
                    null).getAccid() + "_sOldCoins", coin);
            // With zero coins the money estimate is hidden instead of showing 0.00.
            if (info.getCurrentCoins() == 0) {
                owner.coinsToMoneyView.setVisibility(View.GONE);
            } else {
                owner.coinsToMoneyView.setVisibility(View.VISIBLE);
                // Example: 250 coins with a rate that parses to 100 gives 2.5, which is displayed
                // as 约2.50元.
                DecimalFormat df = new DecimalFormat("######0.00");
                owner.coinsToMoneyView.setText("约" + df.format(info.getCurrentCoins() / SettingParser.toDouble(info.getRate())) + "元");
            }
            owner.coinsView.setText(Html.fromHtml(
                    "<font color= '#222222'><big><b><size>" + SignInPage.oldCoins +
                            "</size></b></big></font><br>金币", null, new FontSizeTagHandler(17)));
        }
    }

}
