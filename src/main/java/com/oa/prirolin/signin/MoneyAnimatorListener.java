/*
 * Writes each animated money value into the page's money view as bold, enlarged HTML, with the 零钱
 * label on the line below.
 */
package com.oa.prirolin.signin;

import android.animation.ValueAnimator;
import android.text.Html;

import com.oa.prirolin.util.FontSizeTagHandler;

class MoneyAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final MoneyAnimationStarter owner;

    MoneyAnimatorListener(MoneyAnimationStarter moneyAnimationStarter) {
        this.owner = moneyAnimationStarter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // An ofFloat animator yields Float values. Each one is turned into a string and passed
        // through the page's formatMoney, so display formatting stays with the page.
        float value = (Float) animation.getAnimatedValue();
        owner.owner.owner.moneyView.setText(Html.fromHtml(
                "<font color= '#222222'><big><b><size>" + owner.owner.owner.formatMoney("" + value) +
                        "</size></b></big></font><br>零钱", null, new FontSizeTagHandler(17)));
    }

}
