/*
 * Writes each animated coin count into the page's coins view as bold, enlarged HTML, with the 金币
 * label on the line below.
 */
package com.oa.prirolin.signin;

import android.animation.ValueAnimator;
import android.text.Html;

import com.oa.prirolin.util.FontSizeTagHandler;

class CoinAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final CoinAnimationStarter owner;

    CoinAnimatorListener(CoinAnimationStarter coinAnimationStarter) {
        this.owner = coinAnimationStarter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // An ofInt animator yields Integer values, so this cast is exact. FontSizeTagHandler(17)
        // receives the custom size tag that Html.fromHtml does not handle itself.
        int value = (int) animation.getAnimatedValue();
        owner.owner.owner.coinsView.setText(Html.fromHtml(
                "<font color= '#222222'><big><b><size>" + value +
                        "</size></b></big></font><br>金币", null, new FontSizeTagHandler(17)));
    }

}
