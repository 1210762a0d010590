/*
 * Refreshes the money figure on the sign-in page by comparing the parsed current money with the
 * static SignInPage.oldMoney. A strict increase stores and persists the new amount, then shows a
 * dialog with the formatted difference; the dialog's callback starts the count-up. Otherwise the
 * amount is persisted and written without animation.
 */
package com.oa.prirolin.signin;

import android.text.Html;

import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.FontSizeTagHandler;

class MoneyUpdateTask implements Runnable {

    final SignInPage owner;
    final LoginInfo info;

    MoneyUpdateTask(SignInPage signInPage, LoginInfo info) {
        this.owner = signInPage;
        this.info = info;
    }

    @Override
    public void run() {
        double money = SettingParser.toDouble(info.getCurrentMoney());
        // Example: oldMoney 1.5 and money 2.0 show formatMoney("0.5") in the dialog and animate
        // from 1.5 to 2.0.
        if (money - SignInPage.oldMoney > 0) {
            double oldMoney = SignInPage.oldMoney;
            SignInPage.oldMoney = money;
            // The key includes the account id, so each account keeps its own last amount. The
            // value is saved as a string because money is a double.
            Setting.saveParam(owner.context, AccountManager.getInstance(null)
                    .getAccid() + "_sOldMoneys", SignInPage.oldMoney+"");
            ToastUtils.showCoinDialog(owner.context, owner.formatMoney((money - oldMoney) + "") + "", new MoneyAnimationStarter(this, oldMoney, money));
        } else {
            // This branch persists the amount even when it is unchanged or lower, then displays it
            // without animation.
            Setting.saveParam(owner.context, AccountManager.getInstance(
                    null).getAccid() + "_sOldMoneys", money + "");
            owner.moneyView.setText(Html.fromHtml(
                    "<font color= '#222222'><big><b><size>" + owner.formatMoney(money + "") +
                            "</size></b></big></font><br>零钱", null, new FontSizeTagHandler(17)));
        }
    }

}
