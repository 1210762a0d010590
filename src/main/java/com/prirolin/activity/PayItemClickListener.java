/*
 * Handles a tap on a payment-method row. The "Weichat" code opens WechatBindActivity with whatever
 * account details are known, and any other code opens the row's bind URL through CacheManager.
 */
package com.prirolin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.oa.prirolin.entity.PayWayInfo;
import com.oa.prirolin.util.CacheManager;

 class PayItemClickListener implements AdapterView.OnItemClickListener {
         final AccountManagementActivity activity;

        PayItemClickListener( AccountManagementActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows are looked up by position in payWayItems, which UpdateAccountListsTask keeps
            // equal to the adapter's content.
            PayWayInfo.PayListBean bean = activity.payWayItems.get(position);
            // getPayCode() must not be null, since equals is called on it.
            if (bean.getPayCode().equals("Weichat")) {
                Intent intent1 = new Intent(activity, WechatBindActivity.class);
                // Each extra is added only when its value is non-empty, so WechatBindActivity sees
                // missing details as absent extras rather than empty strings.
                if (!TextUtils.isEmpty(bean.getAccount())) {
                    intent1.putExtra("OpenId", bean.getAccount());
                }
                if (!TextUtils.isEmpty(bean.getNickName())) {
                    intent1.putExtra("NickName", bean.getNickName());
                }
                if (!TextUtils.isEmpty(bean.getName())) {
                    intent1.putExtra("RealName", bean.getName());
                }
                if (!TextUtils.isEmpty(bean.getHeadUrl())) {
                    intent1.putExtra("headPath", bean.getHeadUrl());
                }
                activity.startActivity(intent1);
            } else {
                CacheManager.openIntegralActivity(activity, bean.getBindUrl(), true);
            }
        }
    }
