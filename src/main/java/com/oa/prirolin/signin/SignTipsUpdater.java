/*
 * Walks the page's sign list and decorates the grid cell at the same index as each entry. A cell
 * whose entry has isSign 2 gets a shake animation on its fl_content view. An entry with tips puts
 * its text in the shared inviteTipsView, positions the view by a right margin tied to that column
 * and shows it.
 */
package com.oa.prirolin.signin;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.entity.SignInfo;

class SignTipsUpdater implements Runnable {
    final SignInPage signPage;

    SignTipsUpdater(SignInPage signPage) {
        this.signPage = signPage;
    }

    @Override
    public void run() {
        if (this.signPage.signInfo != null && this.signPage.signInfo.getSignList() != null && this.signPage.signInfo.getSignList().size() > 0) {

            for (int i = 0; i < this.signPage.signInfo.getSignList().size(); ++i) {
                SignInfo.SignListBean signListBean = (SignInfo.SignListBean) this.signPage.signInfo.getSignList().get(i);
                View sign;
                if (signListBean.getIsSign() == 2) {
                    // getChildAt returns null when the grid has fewer children than the list has
                    // entries, so such cells are skipped.
                    sign = this.signPage.gridView.getChildAt(i);
                    if (sign != null) {
                        sign = sign.findViewById(R.id.fl_content);
                        this.signPage.startShakeAnimation(sign);
                    }
                }

                // The tips view is shared, so when several entries carry tips, the last one wins.
                if (!TextUtils.isEmpty(signListBean.getTips())) {
                    this.signPage.inviteTipsView.setText(signListBean.getTips());
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.signPage.inviteTipsView.getLayoutParams();
                    // Splits the width minus dp_20 into 7 columns and offsets the tips view by the
                    // columns to the right of i, plus dp_10. For example, with a width of 1080,
                    // dp_20 = 40 px and dp_10 = 20 px, a column is (1080-40)/7 = 148, and i = 2
                    // gives 148*4+20 = 612.
                    int marginRight = (BaseApplication.screenWidth2 - this.signPage.context.getResources().getDimensionPixelSize(R.dimen.dp_20)) / 7;
                    lp.rightMargin = (int) ((float) marginRight * (float) (6 - i)) + this.signPage.context.getResources().getDimensionPixelSize(R.dimen.dp_10);
                    this.signPage.inviteTipsView.setLayoutParams(lp);
                    this.signPage.inviteTipsView.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
