/*
 * Routes a tap on an account-binding row to the matching bind flow in AccountManagementActivity.
 * The row's bean is looked up by position in the activity's accountItems, so that list must match
 * the rows the adapter shows.
 */
package com.prirolin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.AccountManagementInfo;

 class AccountItemClickListener implements AdapterView.OnItemClickListener {
         final AccountManagementActivity activity;

         AccountItemClickListener( AccountManagementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            AccountManagementInfo.LoginListBean bean =  activity.accountItems.get(position);
            // Rows already bound do nothing; only unbound rows start a flow.
            if (!bean.isHasBind()) {
                Intent intent;
                if ("Phone".equals(bean.getCode())) {
                    intent = new Intent();
                    // SmsVerifyActivity reads the "type" extra, and this path always passes 4.
                    intent.putExtra("type", 4);
                    intent.setClass(activity, SmsVerifyActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if ("Wechat".equals(bean.getCode())) {
                    // Social codes go through activity.authorize with the ShareSDK platform name;
                    // a code that matches none of the four branches is ignored.
                    activity.authorize(Wechat.NAME);
                } else if ("QQ".equals(bean.getCode())) {
                    activity.authorize(QQ.NAME);
                } else if ("Weibo".equals(bean.getCode())) {
                    activity.authorize(SinaWeibo.NAME);
                }
            }
        }
    }
