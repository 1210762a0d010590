/*
 * Click handler for one entry in the sign list. An isSign of 0 or 1 only shows a bottom message;
 * any other value triggers signing on the page that encloses the adapter.
 */
package com.oa.prirolin.signin;

import android.view.View;

import com.oa.prirolin.entity.SignInfo;
import com.oa.prirolin.mobiletool.ToastUtils;

class SignItemClickListener implements View.OnClickListener {

    final SignInPage.SignAdapter owner;
    final SignInfo.SignListBean bean;

    SignItemClickListener(SignInPage.SignAdapter signInPage, SignInfo.SignListBean bean) {
        this.owner = signInPage;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (bean.getIsSign() == 0) {
            ToastUtils.showBottomMessage("请等待签到时间到来");
        } else if (bean.getIsSign() == 1) {
            ToastUtils.showBottomMessage("您已签到");
        } else {
            owner.outer.sign();
        }
    }

}
